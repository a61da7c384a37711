/*
 * Progress dialog built in initComponents: a message label, a progress bar, and retry and cancel
 * buttons laid out with GroupLayout. No behaviour is attached to the buttons here; callers wire
 * them through the public fields. Closing the window only clicks cancel, so whatever the cancel
 * listeners do also runs on close.
 */
package com.jalvonor.view;

import java.util.ResourceBundle;

/**
 * 通过数据接入模块从手机导入构件窗口
 *
 */
public class GoujianImportFromPhone extends javax.swing.JDialog {

	public GoujianImportFromPhone(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {

		messageLabel = new javax.swing.JLabel();
		progressBar = new javax.swing.JProgressBar();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		// 关闭窗口等同于取消（停止导入并关闭串口）
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// The listener keeps a reference to cancelButton, so the button has to be created before
		// this line, as it is above.
		addWindowListener(new CancelOnCloseListener(cancelButton));
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		setTitle(bundle.getString("gj.import.phone.title"));
		setResizable(false);

		// A single space rather than empty text gives the label its text height, so the layout
		// does not shift when the first message is set.
		messageLabel.setText(" ");
		okButton.setMnemonic('R');
		okButton.setText(bundle.getString("gj.import.phone.retry"));
		cancelButton.setMnemonic('C');
		cancelButton.setText(bundle.getString("common.cancel"));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The label and bar stretch from a preferred width of 480 px, and the button row is
		// right-aligned.
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
						.addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addComponent(okButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton)))
				.addContainerGap());
		// Both buttons take the width of the wider one.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});
		// A gap of preferred 30 px that can grow keeps the buttons at the bottom when the dialog
		// is taller than needed.
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
				.addComponent(messageLabel)
				.addGap(12)
				.addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(okButton).addComponent(cancelButton))
				.addContainerGap());
		// The bar keeps its space even while hidden, so showing or hiding it does not resize the
		// dialog.
		layout.setHonorsVisibility(progressBar, false);

		pack();
	}

	// 变量声明
	public javax.swing.JLabel messageLabel;
	/**
	 * These fields are public so the code driving the import can set the message, the progress and
	 * the button listeners.
	 */
	public javax.swing.JProgressBar progressBar;
	public javax.swing.JButton okButton;
	public javax.swing.JButton cancelButton;
}
