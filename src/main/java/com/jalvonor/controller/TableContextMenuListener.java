/*
 * On right click, builds a popup menu with two items whose action commands, Copy and Remove, go to
 * the clipboard handler's actionPerformed, and shows it at the click point over the handler's
 * table.
 */
package com.jalvonor.controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class TableContextMenuListener extends MouseAdapter {
	private TableClipboardHandler handler;

	TableContextMenuListener(TableClipboardHandler clipboardHandler) {
		this.handler = clipboardHandler;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (SwingUtilities.isRightMouseButton(event)) {
			// A new menu is created on every click, so no menu state carries over between clicks.
			JPopupMenu menu = new JPopupMenu();
			JMenuItem menuItem = null;
			menuItem = new JMenuItem();
			menuItem.setText("复制");
			menuItem.setActionCommand("Copy");
			menuItem.addActionListener(this.handler);
			menu.add(menuItem);
			menuItem = new JMenuItem();
			menuItem.setText("删除测区");
			menuItem.setActionCommand("Remove");
			menuItem.addActionListener(this.handler);
			menu.add(menuItem);
			menu.show(this.handler.table, event.getX(), event.getY());
		}
	}
}
