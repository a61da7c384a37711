/*
 * Base class for chart views that keeps the currently active view in one static field shared by
 * all subclasses.
 */
package com.ralrevia.chart;

import java.awt.image.BufferedImage;

/**
 * 三维图表视图基类，记录当前显示的视图
 *
 */
public abstract class ChartView {

	protected static ChartView activeView;

	public static ChartView getInstance() {
		return activeView;
	}

	/** 拍照 */
	public void capture() {
		captureImage();
	}

	/** 复位 */
	public void resetView() {
		refresh();
	}

	public abstract BufferedImage captureImage();

	public abstract void refresh();
}
