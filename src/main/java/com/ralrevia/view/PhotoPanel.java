/*
 * Lays out up to three photo cells in one row, each with its remark beneath.
 */
package com.ralrevia.view;

import com.ralrevia.object.GoujianObject;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 构件照片: 最多三张照片及其备注
 */
public class PhotoPanel extends JPanel {

	public PhotoPanel(GoujianObject goujian) {
		super(new GridLayout(1, 3, 10, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		addPhoto(goujian.getPhotoPath1(), goujian.getPhotoremark1());
		addPhoto(goujian.getPhotoPath2(), goujian.getPhotoremark2());
		addPhoto(goujian.getPhotoPath3(), goujian.getPhotoremark3());
	}

	private void addPhoto(String path, String remark) {
		// A blank or null path adds no cell. Because rows are fixed at 1, the grid computes its
		// columns from the cell count, so the remaining photos share the width.
		if (path == null || path.trim().length() == 0) {
			return;
		}
		JPanel cell = new JPanel(new BorderLayout());
		// The label shows the path as text until PhotoLoader swaps in the icon.
		JLabel image = new JLabel(path, SwingConstants.CENTER);
		cell.add(image, BorderLayout.CENTER);
		cell.add(new JLabel(remark == null ? "" : remark, SwingConstants.CENTER), BorderLayout.SOUTH);
		add(cell);
		new PhotoLoader(path, image).execute();
	}
}
