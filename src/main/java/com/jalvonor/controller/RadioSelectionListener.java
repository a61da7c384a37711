/*
 * Enables only the input that belongs to the radio button firing the event: the combo box for
 * up-to-item, the count field for count, and neither for all.
 */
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
		owner.dialog.upToItemComboBox.setEnabled(false);
		owner.dialog.countField.setEnabled(false);
		if (source == owner.dialog.upToItemRadioButton) {
			owner.dialog.upToItemComboBox.setEnabled(true);
		} else if (source == owner.dialog.countRadioButton) {
			owner.dialog.countField.setEnabled(true);
		}
	}
}
