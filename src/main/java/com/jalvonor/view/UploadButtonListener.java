/*
 * Forwards button clicks to AllowScopeDialog.uploadButtonActionPerformed with the event unchanged;
 * the dialog is set once at construction.
 */
package com.jalvonor.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 允许偏差对话框: 上传到钢筋仪按钮
 */
final class UploadButtonListener implements ActionListener {
	private AllowScopeDialog dialog;

	UploadButtonListener(AllowScopeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.uploadButtonActionPerformed(e);
	}
}
