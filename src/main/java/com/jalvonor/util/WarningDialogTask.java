/*
 * Keeps a message and title from construction, then shows them in a warning message box over the
 * application view's frame when run.
 */
package com.jalvonor.util;

import com.jalvonor.HtyclientView;

import javax.swing.JOptionPane;

/**
 * 警告信息框显示任务，在事件分发线程中运行
 */
final class WarningDialogTask implements Runnable {
	private String message = null;
	private String title = null;

	WarningDialogTask(String msg, String tit) {

		message = msg;
		title = tit;
	}

	@Override
	public final void run() {
		// The warning message type selects the warning icon, which sets this dialog apart from the
		// error one.
		JOptionPane.showMessageDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.WARNING_MESSAGE);
	}
}
