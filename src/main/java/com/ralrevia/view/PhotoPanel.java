package com.ralrevia.view;

import com.ralrevia.object.GoujianObject;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 构件照片: 最多三张照片及其备注
 */
public class PhotoPanel extends JPanel {

	private static final int SIZE = 320;

	public PhotoPanel(GoujianObject goujian) {
		super(new GridLayout(1, 3, 10, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		addPhoto(goujian.getPhotoPath1(), goujian.getPhotoremark1());
		addPhoto(goujian.getPhotoPath2(), goujian.getPhotoremark2());
		addPhoto(goujian.getPhotoPath3(), goujian.getPhotoremark3());
	}

	private void addPhoto(final String path, String remark) {
		if (path == null || path.trim().length() == 0) {
			return;
		}
		JPanel cell = new JPanel(new BorderLayout());
		final JLabel image = new JLabel(path, SwingConstants.CENTER);
		cell.add(image, BorderLayout.CENTER);
		cell.add(new JLabel(remark == null ? "" : remark, SwingConstants.CENTER), BorderLayout.SOUTH);
		add(cell);
		// 照片可能在网络上, 在后台线程中读取
		new Thread(new Runnable() {
			public void run() {
				try {
					String p = path.trim();
					BufferedImage img = p.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(p).exists()
							? ImageIO.read(new URL(p)) : ImageIO.read(new File(p));
					if (img == null) {
						return;
					}
					double scale = Math.min(1.0, (double) SIZE / Math.max(img.getWidth(), img.getHeight()));
					final ImageIcon icon = new ImageIcon(img.getScaledInstance((int) (img.getWidth() * scale),
							(int) (img.getHeight() * scale), Image.SCALE_SMOOTH));
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							image.setText(null);
							image.setIcon(icon);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
