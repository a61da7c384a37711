/*
 * Shows an UpdateHtyDialog under a new, never-shown JFrame, and exits the process when it is
 * closed.
 */
package com.jalvonor.view.tool;

import javax.swing.JFrame;

final class UpdateHtyDialogLauncher implements Runnable {
	@Override
	public final void run() {
		UpdateHtyDialog dialog = new UpdateHtyDialog(new JFrame(), true);
		dialog.addWindowListener(new UpdateHtyDialogCloseListener());
		dialog.setVisible(true);
	}
}
