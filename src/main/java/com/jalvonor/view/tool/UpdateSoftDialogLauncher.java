/*
 * Shows an UpdateSoftDialog under a new, never-shown JFrame, and exits the process when it is
 * closed.
 */
package com.jalvonor.view.tool;

import javax.swing.JFrame;

final class UpdateSoftDialogLauncher implements Runnable {
	@Override
	public final void run() {
		UpdateSoftDialog dialog = new UpdateSoftDialog(new JFrame(), true);
		dialog.addWindowListener(new UpdateSoftCloseListener());
		dialog.setVisible(true);
	}
}
