/*
 * Builds a fixed-size dialog with one address text field and OK and Cancel buttons, with all
 * captions taken from the message bundle. The components are public fields, so outside code can
 * attach button listeners and read the typed address.
 */
package com.jalvonor.view.tool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * 设置服务器地址
 */
public class SetServerDialog extends JDialog {

	public JTextField ipField;
	public JButton okButton;
	public JButton cancelButton;

	public SetServerDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		// Closing hides the dialog rather than disposing it, so the dialog and its typed text
		// remain for the next time it is shown.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setTitle(bundle.getString("server.set.title"));
		setResizable(false);

		ipField = new JTextField(28);
		okButton = new JButton(bundle.getString("common.ok"));
		cancelButton = new JButton(bundle.getString("common.cancel"));

		JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldPanel.add(new JLabel(bundle.getString("server.set.address")));
		fieldPanel.add(ipField);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		content.add(fieldPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);
		// Sizes the dialog to the packed content, and because the dialog is not resizable, that
		// size stays.
		pack();
	}
}
