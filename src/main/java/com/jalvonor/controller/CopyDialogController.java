/*
 * Drives the dialog that copies the source component's gcxx object onto the components listed
 * after it. The constructor stores its inputs, disables the combo box and count field, then sets
 * labels, listeners and the combo model in initView before showing the dialog. The listener
 * classes reach back into the dialog, source, lastIndex and confirmed fields. The OK listener sets
 * confirmed once the copy is done, and callers read it through isConfirmed.
 */
package com.jalvonor.controller;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.CopyDialog;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * @ClassName: CopyDialogController
 * @Description: 复制后续构件信息控制器
 * 
 */
public class CopyDialogController {
	CopyDialog dialog = null;
	GoujianObject source;
	/**
	 * Ends as the combo model size minus one; stays -1 when no later component is listed.
	 */
	int lastIndex = -1;
	private String sourceName;
	private String itemLabel;
	private List siblings;
	boolean confirmed;

	public CopyDialogController(List siblings, GoujianObject source, String title, String sourceName,
			String itemLabel) {
		dialog = new CopyDialog(HtyclientView.getView().getFrame(), true);
		this.siblings = siblings;
		this.source = source;
		this.sourceName = sourceName;
		this.itemLabel = itemLabel;
		dialog.upToItemComboBox.setEnabled(false);
		dialog.countField.setEnabled(false);
		confirmed = false;
		ClientUtils.setCurrentContext(dialog);
		initView();
		dialog.setVisible(true);
	}

	private void initView() {
		dialog.allRadioButton.setSelected(true);
		dialog.questionLabel.setText(new StringBuilder("<html>您是否要把").append(sourceName).append("信息复制到后续").append(itemLabel)
				.append("中？</html>").toString());
		dialog.allRadioButton.setText(new StringBuilder("复制到全部后续").append(itemLabel).toString());
		dialog.upToItemRadioButton.setText(new StringBuilder("依次复制到").append(itemLabel).toString());
		dialog.countUnitLabel.setText(new StringBuilder("个").append(itemLabel).toString());
		dialog.okButton.addActionListener(new CopyOkListener(this));
		dialog.cancelButton.addActionListener(new CopyCancelListener(this));
		RadioSelectionListener radioListener = new RadioSelectionListener(this);
		dialog.allRadioButton.addItemListener(radioListener);
		dialog.upToItemRadioButton.addItemListener(radioListener);
		dialog.countRadioButton.addItemListener(radioListener);
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		if (siblings != null) {
			boolean start = false;
			for (Object object : siblings) {
				GoujianObject goujian = (GoujianObject) object;
				// Entries up to and including the first one whose id matches source are skipped,
				// and deleted ones after it are left out, so for [A, source, B, deleted C, D] the
				// model holds B and D and lastIndex is 1.
				if (!start && goujian.getId().equals(source.getId())) {
					start = true;
					continue;
				}
				if (start) {
					if (!goujian.isDeleted()) {
						model.addElement(goujian);
						lastIndex++;
					}
				}
			}
		}
		dialog.upToItemComboBox.setModel(model);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	final void hideDialog() {
		dialog.setVisible(false);
	}
}
