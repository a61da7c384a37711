/*
 * Ends the whole JVM with status 0 as soon as a user asks to close an attached window.
 */
package com.ralrevia.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 当窗口关闭时，退出程序
 */
final class ExitOnCloseListener extends WindowAdapter {
	@Override
	public final void windowClosing(WindowEvent event) {
		// Other open windows and running threads stop too, not just this window.
		System.exit(0);
	}
}
