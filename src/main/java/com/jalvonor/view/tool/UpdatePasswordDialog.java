/*
 * Password change dialog with fields for the old and new password and OK and Cancel buttons, all
 * captioned from the message bundle. The fields and buttons are public and no listeners are
 * attached here, so the caller handles them. main only schedules a launcher on the event dispatch
 * thread.
 */
package com.jalvonor.view.tool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * 修改密码
 */
public class UpdatePasswordDialog extends JDialog {

	public JButton okButton;
	public JButton cancelButton;
	public JPasswordField oldPasswordField;
	public JPasswordField newPasswordField;

	public UpdatePasswordDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		// Closing disposes the dialog rather than hiding it, so each use needs a new instance.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(bundle.getString("password.update.title"));
		setResizable(false);

		okButton = new JButton(bundle.getString("common.ok"));
		cancelButton = new JButton(bundle.getString("common.cancel"));
		oldPasswordField = new JPasswordField(16);
		newPasswordField = new JPasswordField(16);

		// Two rows, each holding a label and its field.
		JPanel fieldPanel = new JPanel(new GridLayout(2, 2, 5, 5));
		fieldPanel.add(new JLabel(bundle.getString("password.update.old")));
		fieldPanel.add(oldPasswordField);
		fieldPanel.add(new JLabel(bundle.getString("password.update.new")));
		fieldPanel.add(newPasswordField);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		content.add(fieldPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);
		// Sized once to its content, since the dialog is not resizable.
		pack();
	}

	/**
	 * 程序入口
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new UpdatePasswordDialogLauncher());
	}
}
