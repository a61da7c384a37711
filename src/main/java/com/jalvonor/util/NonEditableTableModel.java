/*
 * Table model that reports every cell as read-only, so JTable never starts in-place editing.
 */
package com.jalvonor.util;

import javax.swing.table.DefaultTableModel;

/**
 * All non editable table model.
 */
final class NonEditableTableModel extends DefaultTableModel {
	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return false;
	}
}
