/*
 * Forwards the save button's action event to the allowed-deviation dialog's
 * saveButtonActionPerformed.
 */
package com.jalvonor.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 允许偏差对话框: 保存按钮
 */
final class SaveButtonListener implements ActionListener {
	private AllowScopeDialog dialog;

	SaveButtonListener(AllowScopeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.saveButtonActionPerformed(e);
	}
}
