/*
 * Draws a chart into a graphics context of the given size, margin and background color.
 */
package com.ralrevia.chart;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 图表绘制接口
 *
 */
public interface ChartPainter {

	void paint(Graphics g, int width, int height, int margin, Color background);
}
