/*
 * Dialog that wraps a DanweixinxiPanel with OK and Cancel buttons. Text fields that are direct
 * children of the panel are made editable. The getters hand out the panel's own fields, so callers
 * read and fill values through them. The buttons get no listeners here, so callers wire them
 * through the public fields.
 */
package com.jalvonor.view.tool;

import com.ralrevia.view.DanweixinxiPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * 定制单位信息对话框
 *
 */
public class DingzhiDialog extends javax.swing.JDialog {

	public JButton okButton;
	public JButton cancelButton;
	private DanweixinxiPanel panel;

	public DingzhiDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		// HIDE_ON_CLOSE keeps the dialog and its field contents after closing, so the same
		// instance can be shown again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		panel = new DanweixinxiPanel();
		// Only direct children are visited; text fields nested inside sub-panels keep their own
		// editable setting.
		for (Component c : panel.getComponents()) {
			if (c instanceof JTextField) {
				((JTextField) c).setEditable(true);
			}
		}
		// Pressing Enter in this field fires DingzhiActionListener, which is built with this
		// dialog. Because the field has an action listener, Enter there goes to that listener, not
		// to the default OK button.
		panel.getJianceidanwei().addActionListener(new DingzhiActionListener(this));

		okButton = new JButton(bundle.getString("common.ok"));
		cancelButton = new JButton(bundle.getString("common.cancel"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	void jianceidanweiActionPerformed(ActionEvent evt) {
	}

	/**
	 * The getters return the live panel fields, so text read or set through them is exactly what
	 * the dialog shows.
	 */
	public JTextField getJianceidanwei() {
		return panel.getJianceidanwei();
	}

	public JTextField getDanweidizhi() {
		return panel.getDanweidizhi();
	}

	public JTextField getLianxidianhua() {
		return panel.getLianxidianhua();
	}

	public JTextField getYouzhengbianma() {
		return panel.getYouzhengbianma();
	}

	public JTextField getJiandudianhua() {
		return panel.getJiandudianhua();
	}

	public JTextField getJiandudanwei() {
		return panel.getJiandudanwei();
	}

	public JTextField getJiliangrenzhengtou() {
		return panel.getJiliangrenzhengtou();
	}

	public JTextField getJiliangrenzhengbianhao() {
		return panel.getJiliangrenzhengbianhao();
	}

	public JTextField getTujianyijizhizhizhenghao() {
		return panel.getTujianyijizhizhizhenghao();
	}

	public JTextField getRenkehao() {
		return panel.getRenkehao();
	}
}
