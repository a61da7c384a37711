/*
 * Loads and shrinks a photo off the event thread, then shows it on the label.
 */
package com.ralrevia.view;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

/**
 * 照片可能在网络上, 在后台线程中读取并缩小, 然后显示在标签上
 */
final class PhotoLoader extends SwingWorker<ImageIcon, Void> {

	private static final int SIZE = 320;

	private final String path;

	private final JLabel image;

	PhotoLoader(String path, JLabel image) {
		this.path = path.trim();
		this.image = image;
	}

	@Override
	protected ImageIcon doInBackground() throws Exception {
		BufferedImage img = path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(path).exists()
				? ImageIO.read(new URL(path)) : ImageIO.read(new File(path));
		// ImageIO returns null for unreadable formats, and the label then keeps showing the path
		// text.
		if (img == null) {
			return null;
		}
		// The scale is capped at 1, so 1280x960 becomes 320x240 but 200x100 is not enlarged.
		double scale = Math.min(1.0, (double) SIZE / Math.max(img.getWidth(), img.getHeight()));
		return new ImageIcon(img.getScaledInstance((int) (img.getWidth() * scale),
				(int) (img.getHeight() * scale), Image.SCALE_SMOOTH));
	}

	@Override
	protected void done() {
		try {
			ImageIcon icon = get();
			if (icon != null) {
				image.setText(null);
				image.setIcon(icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
