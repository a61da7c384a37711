/*
 * Builds a panel of three rows: a template combo box, three print checkboxes, and right-aligned OK
 * and Cancel buttons. Nothing is wired here; getters expose each control so other code can fill
 * the combo box, read the checkboxes and attach button actions.
 */
package com.ralrevia.view;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 报表设置面板（由 ReportSettingController 放入对话框）：报表模板目录、打印内容
 */
public class ReportSettingDialog extends JPanel {

	private final JComboBox reportPath = new JComboBox();

	private final JCheckBox printBaogaoTitle = new JCheckBox("打印封面");

	private final JCheckBox printBaogao = new JCheckBox("打印报告正文");

	private final JCheckBox printTestRecord = new JCheckBox("打印检测记录");

	private final JButton okButton = new JButton("确定");

	private final JButton cancelButton = new JButton("取消");

	public ReportSettingDialog(Frame parent, boolean modal) {
		// GridLayout gives each row the same height, taken from the tallest row.
		setLayout(new GridLayout(3, 1));
		setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel("报表模板："));
		// A prototype value fixes the combo box's width from this string instead of from its
		// items, so long or missing entries do not resize the row.
		reportPath.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXXXXXX");
		row.add(reportPath);
		add(row);
		row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(printBaogaoTitle);
		row.add(printBaogao);
		row.add(printTestRecord);
		add(row);
		row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		row.add(okButton);
		row.add(cancelButton);
		add(row);
	}

	public JComboBox getReportPath() {
		return reportPath;
	}

	public JCheckBox getPrintBaogaoTitle() {
		return printBaogaoTitle;
	}

	public JCheckBox getPrintBaogao() {
		return printBaogao;
	}

	public JCheckBox getPrintTestRecord() {
		return printTestRecord;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
}
