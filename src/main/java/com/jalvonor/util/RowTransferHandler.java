/*
 * Lets a JTable reorder its rows by drag and drop. The dragged selection is exported as
 * newline-separated row indexes; on an insert-style drop, the first index, the row count and the
 * adjusted target gap go to the ScopeChangeListener, which performs the move. exportDone does
 * nothing, so the handler removes no rows itself.
 */
package com.jalvonor.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import com.jalvonor.controller.ScopeChangeListener;

/** Transfer handler for rows reordering. */
public final class RowTransferHandler extends TransferHandler {
	
	/** Receives the row moves. */
	private ScopeChangeListener controller;

	/** @param c Receives the row moves. */
	public RowTransferHandler(final ScopeChangeListener c) {
		this.controller = c;
	}

	@Override
	public final boolean canImport(final TransferSupport info) {
		if ( !info.isDataFlavorSupported(DataFlavor.stringFlavor)) { return false; }
		return true;
	}

	@Override
	protected final Transferable createTransferable(final JComponent c) {
		return new StringSelection(selectedRowsAsText(c));
	}

	@Override
	public final int getSourceActions(final JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public final boolean importData(final TransferSupport info) {
		if ( !info.isDrop()) { return false; }

		final JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
		int index = dl.getRow();

		boolean insertRow = dl.isInsertRow();
		// Get the string that was dropped
		final Transferable t = info.getTransferable();
		final String data;
		int length;
		int old;
		try {
			data = (String) t.getTransferData(DataFlavor.stringFlavor);
			length = data.split("\n").length;
			// An empty selection exports "", so parseInt fails here and the drop is refused.
			old = Integer.parseInt(data.split("\n")[0]);
		} catch (final Exception e) {
			return false;
		}
		if (insertRow) {
			// Dropping into the gap just before or just after the first dragged row would change
			// nothing, so it is refused.
			if (old == index || old == index - 1) {
				System.out.println("ig");
				return false;
			} else if (old < index) {
				// Drops inside the dragged block, from its top gap to the gap just below it, are
				// refused as well.
				if (index >= old && index <= old + length) {
					System.out.println("ig2");
					return false;
				}
				// Moving down: account for the rows taken out above the target
				index--;
				index -= length - 1;
			}
			// Example: rows 2 and 3 dropped at gap 6 give onScopeChanged(2, 2, 4), which is that
			// gap's position once the two rows are taken out; a move upward, such as 5 to gap 1,
			// keeps the index as it is.
			controller.onScopeChanged(old, length, index);
		}

		// Drops onto a row rather than between rows are accepted without any move.
		return true;
	}

	@Override
	protected final void exportDone(final JComponent c, final Transferable data,
		final int action) {
		return;
	}

	/** @param table
	 * @return selected row indexes, one per line. */
	private String selectedRowsAsText(final JComponent table) {
		// Example: selected rows {2, 3} become "2\n3", with no trailing newline.
		final int[] ids = ((JTable) table).getSelectedRows();
		final StringBuffer sb = new StringBuffer();
		for (int pos = 0; pos < ids.length; pos++) {
			final Integer id = ids[pos];
			sb.append(id == null ? "" : id.toString());
			if (pos != ids.length - 1) {
				sb.append("\n");
			}
		}
		return String.valueOf(sb);
	}
}
