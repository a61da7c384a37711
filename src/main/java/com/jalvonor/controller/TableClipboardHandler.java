/*
 * Base for table clipboard handlers: it binds Ctrl+C and Ctrl+V on the focused table to the
 * subclass's actionPerformed with the commands Copy and Paste, grabs the system clipboard, and
 * adds a right-click menu that routes through the same handler.
 */
package com.jalvonor.controller;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * @ClassName: TableClipboardHandler
 * @Description: 表格复制处理类，用来绑定按键
 * 
 */
public abstract class TableClipboardHandler implements ActionListener {
	protected Clipboard clipboard;
	protected StringSelection selection;
	protected JTable table;

	public TableClipboardHandler(JTable table) {
		this.table = table;

		// 'C' widens to its key code, and false makes the stroke fire on press rather than
		// release.
		KeyStroke copy = KeyStroke.getKeyStroke('C', ActionEvent.CTRL_MASK, false);
		KeyStroke paste = KeyStroke.getKeyStroke('V', ActionEvent.CTRL_MASK, false);

		this.table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
		this.table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
		this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		this.table.addMouseListener(new TableContextMenuListener(this));
	}
}
