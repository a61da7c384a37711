/*
 * Non-resizable dialog that shows the application's title, version and vendor from the application
 * resource map. An initially empty logo label sits beside them, and a close button disposes the
 * dialog. Callers fill the logo through getLogoLabel().
 */
package com.jalvonor.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 关于对话框
 *
 */
public class AboutDialog extends javax.swing.JDialog {

	private JLabel logoLabel;

	public AboutDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		ResourceMap map = Application.getInstance().getContext().getResourceMap();

		logoLabel = new JLabel();
		logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The HTML label puts the three resource values on separate lines, with the title in bold.
		JLabel text = new JLabel("<html><b>" + map.getString("Application.title") + "</b><br>"
				+ map.getString("Application.version") + "<br>" + map.getString("Application.vendor") + "</html>");
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		// The button text comes from the message bundle, not the resource map; common.close must
		// exist there, or construction throws MissingResourceException.
		JButton closeButton = new JButton(java.util.ResourceBundle.getBundle("com/jalvonor/resources/message")
				.getString("common.close"));
		closeButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(closeButton);

		getContentPane().add(logoLabel, BorderLayout.WEST);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter activates the close button.
		getRootPane().setDefaultButton(closeButton);
		pack();
	}

	/**
	 * The label is created without icon or text, so whatever it shows must be set by the caller
	 * after construction.
	 */
	public JLabel getLogoLabel() {
		return logoLabel;
	}
}
