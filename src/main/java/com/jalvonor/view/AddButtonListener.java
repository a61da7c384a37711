package com.jalvonor.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 允许偏差对话框: 保存按钮
 */
final class AddButtonListener implements ActionListener {
	private AllowScopeDialog dialog;

	AddButtonListener(AllowScopeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.addButtonActionPerformed(e);
	}
}
