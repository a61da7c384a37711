package com.jalvonor.controller;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RadioSelectionListener implements ItemListener {
	private CopyDialogController owner;

	RadioSelectionListener(CopyDialogController owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();
		owner.dialog.jComboBox1.setEnabled(false);
		owner.dialog.jTextField1.setEnabled(false);
		if (source == owner.dialog.jRadioButton2) {
			owner.dialog.jComboBox1.setEnabled(true);
		} else if (source == owner.dialog.jRadioButton3) {
			owner.dialog.jTextField1.setEnabled(true);
		}
	}
}
