/*
 * Opens a window that shows one image in a scroll pane, centered on screen and made visible by the
 * constructor itself.
 */
package com.ralrevia.chart;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * 显示三维图快照的窗口
 */
public final class ImageDisplayer extends JFrame {

	public ImageDisplayer(BufferedImage image) {
		super("3D");
		// The default close action is disabled, so closing is left to the WindowCloseHandler added
		// next.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseHandler(this));
		getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(image))));
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * 关闭窗口
	 */
	public void close() {
		dispose();
	}
}
