/*
 * Panel with a header label and a public count label above a scrolled table. Callers fill the
 * table and the count through the public fields.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 已删除构件列表界面
 */
public class GoujianDeletedPanel extends JPanel {

	public JTable jTable1 = new JTable();

	public JLabel goujianzongshu = new JLabel();

	public GoujianDeletedPanel() {
		super(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 4));
		// HtyclientView.getView() must return the view when this panel is constructed, since the
		// header text is looked up through it.
		top.add(new JLabel(HtyclientView.getView().getResource("gj.list.deleted")));
		top.add(goujianzongshu);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(jTable1), BorderLayout.CENTER);
	}
}
