package com.jalvonor;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * 忙碌时覆盖对话框，屏蔽鼠标和键盘输入
 *
 */
public class BusyGlassPane extends JComponent {

	public BusyGlassPane() {
		addMouseListener(new MouseAdapter() {
		});
		addMouseMotionListener(new MouseAdapter() {
		});
		addKeyListener(new KeyAdapter() {
		});
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void start() {
		setVisible(true);
		requestFocusInWindow();
	}

	public void stop() {
		setVisible(false);
	}
}
