/*
 * Ends the whole Java process with status 0 as soon as the watched window starts closing.
 */
package com.jalvonor.view.tool;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class UpdateHtyDialogCloseListener extends WindowAdapter {
	UpdateHtyDialogCloseListener() {
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
