/*
 * Dialog for copying to the following components, with three exclusive choices: all, up to a
 * chosen item, or a given count. Every widget is public, and the question, two radio captions, the
 * unit label and the combo box are left empty here, so the controller fills them and listens to
 * the buttons. Closing only hides the dialog, so it can be shown again.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * 复制到后续构件对话框
 */
public class CopyDialog extends JDialog {

	public JComboBox upToItemComboBox = new JComboBox();

	public JTextField countField = new JTextField(4);

	public JLabel questionLabel = new JLabel();

	public JLabel countUnitLabel = new JLabel();

	public JRadioButton allRadioButton = new JRadioButton();

	public JRadioButton upToItemRadioButton = new JRadioButton();

	public JRadioButton countRadioButton = new JRadioButton("依次复制到后续");

	/**
	 * Groups the three radio buttons so that at most one is selected; none is selected at first.
	 */
	public ButtonGroup buttonGroup = new ButtonGroup();

	public JButton okButton = new JButton(HtyclientView.getView().getResource("common.ok"));

	public JButton cancelButton = new JButton(HtyclientView.getView().getResource("common.cancel"));

	public CopyDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("复制");
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		buttonGroup.add(allRadioButton);
		buttonGroup.add(upToItemRadioButton);
		buttonGroup.add(countRadioButton);

		// Five rows: the question, all, up to item, count, and the buttons.
		JPanel content = new JPanel(new GridLayout(5, 1, 4, 4));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(questionLabel);
		content.add(allRadioButton);
		JPanel row2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		row2.add(upToItemRadioButton);
		row2.add(upToItemComboBox);
		content.add(row2);
		JPanel row3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		row3.add(countRadioButton);
		row3.add(countField);
		row3.add(countUnitLabel);
		content.add(row3);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		content.add(buttons);
		setContentPane(content);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		setResizable(false);
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// 文字由控制器设置, 显示前重新计算大小
			pack();
			// Centred after pack, so the new size is used.
			ClientUtils.centerOnFrame(this);
		}
		super.setVisible(b);
	}
}
