/*
 * Forwards button clicks to AllowScopeDialog.cancelButtonActionPerformed with the event unchanged;
 * the dialog is fixed at construction.
 */
package com.jalvonor.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 允许偏差对话框: 取消按钮
 */
final class CancelButtonListener implements ActionListener {
	private AllowScopeDialog dialog;

	CancelButtonListener(AllowScopeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.cancelButtonActionPerformed(e);
	}
}
