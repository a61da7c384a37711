/*
 * Keeps a message and title from construction, then shows them in an error message box over the
 * application view's frame when run.
 */
package com.jalvonor.util;

import com.jalvonor.HtyclientView;

import javax.swing.JOptionPane;

/**
 * 错误信息框显示任务，在事件分发线程中运行
 */
final class ErrorDialogTask implements Runnable {
	private String message = null;
	private String title = null;

	ErrorDialogTask(String msg, String tit) {
		message = msg;
		title = tit;
	}

	@Override
	public final void run() {
		// The dialog is modal, so this call blocks until the user dismisses it.
		JOptionPane.showMessageDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.ERROR_MESSAGE);
	}
}
