/*
 * Lays out the dialog for importing components from a server. At the top is a login row; the
 * middle is a split pane with a two-column table on the left and a five-column component table on
 * the right; the bottom row holds a progress bar and delete, import and cancel buttons. Captions
 * come from the message bundle. Every interactive widget is a public field with no listener
 * attached here, so the controlling code wires up login, selection and import and fills both
 * tables. Closing only hides the dialog, so its contents remain when it is shown again.
 */
package com.ralrevia.view;

import com.jalvonor.util.ClientUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * 从服务器导入构件：登录、委托编号列表、构件列表
 */
public class GoujianImportFromServerLogin extends JDialog {

	public JTextField userNameTextField;
	public JPasswordField passwordField;
	public JCheckBox rememberMeCheckBox;
	public JButton okButton;
	public JButton cancelButton;
	public JButton importButton;
	public JButton deleteButton;
	public JTable wtbhTable;
	public JTable goujianTable;
	public JProgressBar progressBar;

	public GoujianImportFromServerLogin(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		userNameTextField = new JTextField(12);
		passwordField = new JPasswordField(12);
		rememberMeCheckBox = new JCheckBox(bundle.getString("gj.import.cloud.remember"));
		okButton = new JButton(bundle.getString("gj.import.cloud.login"));
		JPanel loginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		loginPanel.add(new JLabel(bundle.getString("gj.import.cloud.username")));
		loginPanel.add(userNameTextField);
		loginPanel.add(new JLabel(bundle.getString("gj.import.cloud.password")));
		loginPanel.add(passwordField);
		loginPanel.add(rememberMeCheckBox);
		loginPanel.add(okButton);

		wtbhTable = new JTable();
		// The left table gets its two column captions from the gj.import.cloud.wtbh and
		// gj.import.cloud.count keys.
		ClientUtils.setupTable(new String[] { bundle.getString("gj.import.cloud.wtbh"),
				bundle.getString("gj.import.cloud.count") }, wtbhTable);
		// Only one row of the left table can be selected at a time.
		wtbhTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		goujianTable = new JTable();
		// The right table gets five columns, captioned from the gjbh, gjmc, jcfs, zhgl and jcrq
		// keys.
		ClientUtils.setupTable(new String[] { bundle.getString("gj.import.cloud.gjbh"),
				bundle.getString("gj.import.cloud.gjmc"), bundle.getString("gj.import.cloud.jcfs"),
				bundle.getString("gj.import.cloud.zhgl"), bundle.getString("gj.import.cloud.jcrq") }, goujianTable);
		JScrollPane wtbhScroll = new JScrollPane(wtbhTable);
		// The preferred sizes set the starting split: 240 pixels for the left table and 560 for
		// the right, both 360 high.
		wtbhScroll.setPreferredSize(new Dimension(240, 360));
		JScrollPane goujianScroll = new JScrollPane(goujianTable);
		goujianScroll.setPreferredSize(new Dimension(560, 360));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, wtbhScroll, goujianScroll);

		// The range is 0 to 100, so callers set a percentage.
		progressBar = new JProgressBar(0, 100);
		deleteButton = new JButton(bundle.getString("gj.import.cloud.delete"));
		importButton = new JButton(bundle.getString("gj.import.cloud.import"));
		cancelButton = new JButton(bundle.getString("common.cancel"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(deleteButton);
		buttonPanel.add(importButton);
		buttonPanel.add(cancelButton);
		JPanel bottomPanel = new JPanel(new BorderLayout());
		// The progress bar takes the spare width of the bottom row, while the buttons keep their
		// own width on the right.
		bottomPanel.add(progressBar, BorderLayout.CENTER);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		content.add(loginPanel, BorderLayout.NORTH);
		content.add(split, BorderLayout.CENTER);
		content.add(bottomPanel, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
	}
}
