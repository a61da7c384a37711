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

	public JComboBox jComboBox1 = new JComboBox();

	public JTextField jTextField1 = new JTextField(4);

	public JLabel jLabel1 = new JLabel();

	public JLabel jLabel2 = new JLabel();

	public JRadioButton jRadioButton1 = new JRadioButton();

	public JRadioButton jRadioButton2 = new JRadioButton();

	public JRadioButton jRadioButton3 = new JRadioButton("依次复制到后续");

	public ButtonGroup buttonGroup1 = new ButtonGroup();

	public JButton okButton = new JButton(HtyclientView.getView().getResource("common.ok"));

	public JButton cancelButton = new JButton(HtyclientView.getView().getResource("common.cancel"));

	public CopyDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("复制");
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup1.add(jRadioButton3);

		JPanel content = new JPanel(new GridLayout(5, 1, 4, 4));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(jLabel1);
		content.add(jRadioButton1);
		JPanel row2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		row2.add(jRadioButton2);
		row2.add(jComboBox1);
		content.add(row2);
		JPanel row3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		row3.add(jRadioButton3);
		row3.add(jTextField1);
		row3.add(jLabel2);
		content.add(row3);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		content.add(buttons);
		setContentPane(content);
		getRootPane().setDefaultButton(okButton);
		setResizable(false);
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// 文字由控制器设置, 显示前重新计算大小
			pack();
			ClientUtils.centerOnFrame(this);
		}
		super.setVisible(b);
	}
}
