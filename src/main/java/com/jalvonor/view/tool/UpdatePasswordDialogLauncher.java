/*
 * Shows an UpdatePasswordDialog under a new, never-shown JFrame, and exits the process when it is
 * closed.
 */
package com.jalvonor.view.tool;

import javax.swing.JFrame;

final class UpdatePasswordDialogLauncher implements Runnable {
	@Override
	public final void run() {
		UpdatePasswordDialog dialog = new UpdatePasswordDialog(new JFrame(),
				true);
		dialog.addWindowListener(new UpdatePasswordCloseListener());
		dialog.setVisible(true);
	}
}
