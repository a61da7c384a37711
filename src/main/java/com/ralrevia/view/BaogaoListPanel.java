/*
 * Lays out a top row with a bundle caption followed by the baogaozongshu label, and below it the
 * jTable1 table in a scroll pane that fills the rest. Both components are public, so callers set
 * the count text and the table model.
 */
package com.ralrevia.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 报告列表面板：报告总数和报告表格
 */
public class BaogaoListPanel extends JPanel {

	public JTable jTable1 = new JTable();

	public JLabel baogaozongshu = new JLabel();

	public BaogaoListPanel() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		setLayout(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(bundle.getString("bg.list.total")));
		top.add(baogaozongshu);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(jTable1), BorderLayout.CENTER);
	}
}
