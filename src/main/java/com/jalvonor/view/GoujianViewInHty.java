/*
 * Import dialog built in initComponents with GroupLayout. It holds a message label, an all/some
 * radio pair with a from–to pair of text fields, an initially hidden progress bar, and refresh, ok
 * and cancel buttons. Texts and mnemonics come from the message bundle, but no listeners are
 * registered here, so the code that opens the dialog drives every control through the public
 * fields. No window listener is added here either, so the close setting below decides what the
 * frame's close button does.
 */
package com.jalvonor.view;

import java.util.ResourceBundle;

/**
 * 从钢筋仪导入构件窗口
 *
 */
public class GoujianViewInHty extends javax.swing.JDialog {

	public GoujianViewInHty(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	private void initComponents() {

		messageLabel = new javax.swing.JLabel();
		allGoujianRadioButton = new javax.swing.JRadioButton();
		someGoujianRadioButton = new javax.swing.JRadioButton();
		fromLabel = new javax.swing.JLabel();
		// Five columns set the preferred width of the range fields; the layout below pins them at
		// that size, so they do not stretch.
		fromTextField = new javax.swing.JTextField(5);
		toLabel = new javax.swing.JLabel();
		toTextField = new javax.swing.JTextField(5);
		progressBar = new javax.swing.JProgressBar();
		refreshButton = new javax.swing.JButton();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		// With DO_NOTHING_ON_CLOSE and no window listener added in this class, the frame's close
		// button leaves the dialog open unless a caller adds handling.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		setTitle(bundle.getString("gj.import.hty.title"));
		setResizable(false);

		messageLabel.setText(" ");
		// The group makes the two radios mutually exclusive. Neither starts selected, so
		// isSelected() is false for both until one is chosen.
		javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
		group.add(allGoujianRadioButton);
		group.add(someGoujianRadioButton);
		allGoujianRadioButton.setText(bundle.getString("gj.import.hty.all"));
		someGoujianRadioButton.setText(bundle.getString("gj.import.hty.some"));
		fromLabel.setText(bundle.getString("gj.import.hty.from"));
		toLabel.setText(bundle.getString("gj.import.hty.to"));
		// The bar starts hidden; because of setHonorsVisibility(false) below, its space is
		// reserved anyway.
		progressBar.setVisible(false);

		refreshButton.setMnemonic('R');
		refreshButton.setText(bundle.getString("gj.import.hty.refresh"));
		okButton.setMnemonic('O');
		okButton.setText(bundle.getString("gj.import.hty.ok"));
		cancelButton.setMnemonic('C');
		cancelButton.setText(bundle.getString("common.cancel"));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the label, the radio/range row, the bar and the button row share one
		// column. The label and bar stretch from a preferred 420 px, the range row stays at
		// preferred sizes, and the buttons align right.
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup().addComponent(allGoujianRadioButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(someGoujianRadioButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(fromLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(fromTextField, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(toLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(toTextField, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addComponent(refreshButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(okButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton)))
				.addContainerGap());
		// Vertically, the order is: message, a 12 px gap, and the radio/range row aligned on
		// baselines. Then come another 12 px gap, the bar, a gap of at least 20 px that absorbs
		// any extra height, and finally the buttons.
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
				.addComponent(messageLabel)
				.addGap(12)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(allGoujianRadioButton).addComponent(someGoujianRadioButton)
						.addComponent(fromLabel)
						.addComponent(fromTextField, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(toLabel)
						.addComponent(toTextField, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(12)
				.addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(refreshButton).addComponent(okButton).addComponent(cancelButton))
				.addContainerGap());
		// The hidden bar's height is reserved, so making the bar visible later does not change the
		// dialog's size or move the buttons.
		layout.setHonorsVisibility(progressBar, false);

		// pack() sizes the dialog once from preferred sizes. Since it is not resizable, this size
		// holds unless the dialog is packed again.
		pack();
	}

	// 变量声明
	public javax.swing.JLabel messageLabel;
	public javax.swing.JRadioButton allGoujianRadioButton;
	public javax.swing.JRadioButton someGoujianRadioButton;
	public javax.swing.JLabel fromLabel;
	/**
	 * The range bounds are plain text fields, so callers have to parse and check what is typed.
	 */
	public javax.swing.JTextField fromTextField;
	public javax.swing.JLabel toLabel;
	public javax.swing.JTextField toTextField;
	public javax.swing.JProgressBar progressBar;
	public javax.swing.JButton refreshButton;
	public javax.swing.JButton okButton;
	public javax.swing.JButton cancelButton;
}
