/*
 * Copies table cells to the system clipboard as tab-separated text, one line per row.
 */
package com.jalvonor.controller;

import com.jalvonor.HtyclientView;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * @ClassName: TableCopyAction
 * @Description: 表格复制Action
 * 
 */
public final class TableCopyAction extends AbstractAction {
	private JTable table;

	/**
	 * The name comes from the view's common.copy resource and the icon from a classpath image.
	 */
	public TableCopyAction(JTable table) {
		this.table = table;
		putValue(NAME, HtyclientView.getView().getResource("common.copy"));
		putValue(SMALL_ICON,
				new ImageIcon(getClass().getClassLoader().getResource("com/jalvonor/resources/copy_table.png")));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if ((!this.table.getRowSelectionAllowed()) && (!this.table.getColumnSelectionAllowed()))
			return;
		int[] allRows;
		// When rows cannot be selected every row is used; columns are handled the same way below,
		// so a column-only selection copies whole selected columns.
		if (!this.table.getRowSelectionAllowed()) {
			int rowCount = this.table.getRowCount();
			allRows = new int[rowCount];
			for (int i = 0; i < rowCount; i++) {
				allRows[i] = i;
			}
		} else {
			allRows = this.table.getSelectedRows();
		}
		int[] allColumns;
		if (!this.table.getColumnSelectionAllowed()) {
			int columnCount = this.table.getColumnCount();
			allColumns = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				allColumns[i] = i;
			}
		} else {
			allColumns = this.table.getSelectedColumns();
		}
		// Nothing is copied when either list is empty, which also keeps the deleteCharAt calls
		// below from running on an empty buffer.
		if ((allRows == null) || (allColumns == null) || (allRows.length == 0) || (allColumns.length == 0))
			return;
		StringBuffer displayBuffer = new StringBuffer();
		StringBuffer buf = new StringBuffer();
		buf.append("<html>\n<body>\n<table>\n");
		for (int i = 0; i < allRows.length; i++) {
			buf.append("<tr>\n");
			for (int j = 0; j < allColumns.length; j++) {
				Object value = this.table.getValueAt(allRows[i], allColumns[j]);
				// Null cells become empty strings, so each line keeps the same number of
				// tab-separated fields.
				String text = value == null ? "" : value.toString();
				displayBuffer.append(text + "\t");
				buf.append("  <td>" + text + "</td>\n");
			}
			// Swaps the row's trailing tab for a newline; the final newline is then dropped, so
			// cells a,b over c,d give a\tb\nc\td.
			displayBuffer.deleteCharAt(displayBuffer.length() - 1).append("\n");
			buf.append("</tr>\n");
		}
		displayBuffer.deleteCharAt(displayBuffer.length() - 1);
		buf.append("</table>\n</body>\n</html>");
		StringSelection ss = new StringSelection(displayBuffer.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection is passed as its own clipboard owner.
		clipboard.setContents(ss, ss);
	}
}
