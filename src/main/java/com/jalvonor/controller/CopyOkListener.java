/*
 * Handles OK in the copy dialog: it works out how many leading combo entries to fill, then copies
 * the source's gcxx properties into each of them with BeanUtils, creating an empty target where
 * one is missing. Bad count input shows an error and keeps the dialog open; any other exception is
 * shown as an error message.
 */
package com.jalvonor.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

import org.apache.commons.beanutils.BeanUtils;

import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ClientUtils;

final class CopyOkListener implements ActionListener {
	private CopyDialogController owner;

	CopyOkListener(CopyDialogController owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			int index = 0;
			DefaultComboBoxModel model = (DefaultComboBoxModel) owner.dialog.upToItemComboBox.getModel();
			if (model.getSize() == 0) {
				ClientUtils.showWarning("该构件是最后一个构件，无法进行复制操作！");
				owner.hideDialog();
				return;
			}
			if (owner.dialog.countRadioButton.isSelected()) {
				try {
					// The count is 1-based, so with two entries (lastIndex 1) inputs 1 and 2 give
					// index 0 and 1, and anything else is rejected below.
					index = Integer.parseInt(owner.dialog.countField.getText()) - 1;
				} catch (NumberFormatException e) {
					ClientUtils.showError(new StringBuilder("请输入1到").append(owner.lastIndex + 1).append("之间的整数")
							.toString());
					return;
				}
				if ((index < 0) || (index >= owner.lastIndex + 1)) {
					ClientUtils.showError(new StringBuilder("请输入1到").append(owner.lastIndex + 1).append("之间的整数")
							.toString());
					return;
				}
			} else if (owner.dialog.upToItemRadioButton.isSelected()) {
				index = owner.dialog.upToItemComboBox.getSelectedIndex();
			} else if (owner.dialog.allRadioButton.isSelected()) {
				// All maps to the last model index, so every listed component is filled.
				index = model.getSize() - 1;
			}
			for (int i = 0; i <= index; i++) {
				GoujianObject goujian = (GoujianObject) model.getElementAt(i);
				if (goujian.getGcxx() == null) {
					goujian.setGcxx(new GongChengObject());
				}
				BeanUtils.copyProperties(goujian.getGcxx(), owner.source.getGcxx());
			}
			owner.confirmed = true;
			owner.dialog.setVisible(false);
		} catch (Exception e) {
			ClientUtils.showError(e.getMessage());
		}
	}
}
