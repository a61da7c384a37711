/*
 * Disposes the calendar popup as soon as its window is deactivated, so clicking elsewhere closes
 * it without a choice.
 */
package com.jalvonor.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 日历弹出窗口失去焦点时关闭
 */
final class CalendarCloseListener extends WindowAdapter {

	private JCalendarPopup popup;

	CalendarCloseListener(JCalendarPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void windowDeactivated(WindowEvent e) {
		popup.dispose();
	}
}
