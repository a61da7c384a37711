/*
 * Covers its window while busy: enabling mouse, motion and key events makes the visible pane
 * receive them instead of the components below, and start() also takes keyboard focus.
 */
package com.jalvonor;

import java.awt.AWTEvent;
import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * 忙碌时覆盖对话框，屏蔽鼠标和键盘输入
 *
 */
public class BusyGlassPane extends JComponent {

	public BusyGlassPane() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void start() {
		setVisible(true);
		requestFocusInWindow();
	}

	public void stop() {
		setVisible(false);
	}
}
