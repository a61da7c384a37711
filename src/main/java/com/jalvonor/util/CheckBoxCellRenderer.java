/*
 * A single check box is reused to draw every cell. It is ticked only for Boolean.TRUE; null or any
 * other value shows unticked. It takes the table's selection background or normal background.
 */
package com.jalvonor.util;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * 以复选框显示Boolean值的表格单元
 *
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	public CheckBoxCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setSelected(Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// The same instance is returned for each cell, so only the state set above changes between
		// cells.
		return this;
	}
}
