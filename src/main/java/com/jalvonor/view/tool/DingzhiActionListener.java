/*
 * Forwards every action event to the dialog's jianceidanweiActionPerformed method, letting that
 * dialog method act as a listener.
 */
package com.jalvonor.view.tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DingzhiActionListener implements ActionListener {
	private DingzhiDialog dialog;

	DingzhiActionListener(DingzhiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.jianceidanweiActionPerformed(evt);
	}
}
