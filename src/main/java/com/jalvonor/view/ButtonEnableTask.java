/*
 * Runnable that sets a button's enabled state, for posting to the event dispatch thread from
 * another thread.
 */
package com.jalvonor.view;

import javax.swing.JButton;

/**
 * 按钮状态任务，在事件分发线程中启用或禁用按钮
 */
final class ButtonEnableTask implements Runnable {
	private JButton button = null;
	private boolean enabled = false;

	ButtonEnableTask(JButton btn, boolean enable) {
		button = btn;
		enabled = enable;
	}

	@Override
	public final void run() {
		button.setEnabled(enabled);
	}
}
