/*
 * Panel with a header row above a scrolled table: import-time and count labels plus up and down
 * buttons. The labels, buttons and table are public fields that the caller fills and wires. All
 * texts come from the main view's resource bundle, which must be available when the panel is
 * constructed.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 构件列表界面
 */
public class GoujianListPanel extends JPanel {

	public JTable jTable1 = new JTable();

	public JButton upButton;

	public JButton downButton;

	public JLabel daorushijian = new JLabel();

	public JLabel goujianzongshu = new JLabel();

	public GoujianListPanel() {
		super(new BorderLayout());
		// gj.list.up, gj.list.down, gj.list.time and gj.list.total must all exist in this bundle,
		// or getString throws MissingResourceException.
		ResourceBundle rb = HtyclientView.getView().getResourceBundle();
		upButton = new JButton(rb.getString("gj.list.up"));
		downButton = new JButton(rb.getString("gj.list.down"));

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 4));
		top.add(new JLabel(rb.getString("gj.list.time")));
		top.add(daorushijian);
		top.add(new JLabel(rb.getString("gj.list.total")));
		top.add(goujianzongshu);
		top.add(upButton);
		top.add(downButton);

		add(top, BorderLayout.NORTH);
		add(new JScrollPane(jTable1), BorderLayout.CENTER);
	}
}
