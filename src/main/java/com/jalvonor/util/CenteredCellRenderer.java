/*
 * Default table cell renderer that centres its text horizontally in every cell it draws.
 */
package com.jalvonor.util;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 居中显示的表格单元
 *
 */
public class CenteredCellRenderer extends DefaultTableCellRenderer {

	public CenteredCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
