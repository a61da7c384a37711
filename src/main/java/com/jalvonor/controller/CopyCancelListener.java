/*
 * Action listener that asks its owning CopyDialogController to hide the dialog on every action
 * event.
 */
package com.jalvonor.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyCancelListener implements ActionListener {
	private CopyDialogController owner;

	CopyCancelListener(CopyDialogController owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.hideDialog();
	}
}
