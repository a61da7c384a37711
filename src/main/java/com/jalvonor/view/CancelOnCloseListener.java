/*
 * Turns a window-closing request into a programmatic click of the given cancel button. Closing the
 * window therefore runs the same listeners as pressing the button.
 */
package com.jalvonor.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * 关闭窗口等同于按下取消按钮
 */
final class CancelOnCloseListener extends WindowAdapter {

	private JButton cancelButton;

	CancelOnCloseListener(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		cancelButton.doClick();
	}
}
