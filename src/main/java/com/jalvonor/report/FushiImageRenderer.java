/*
 * Draws a chart of measurement data into the area JasperReports passes at render time, choosing a
 * painter from chartType: 3 uses LineChart, 0 uses BarChart with only the x values, and any other
 * value uses RowMarkerChart. The two-argument constructor sets 4, which therefore uses
 * RowMarkerChart.
 */
package com.jalvonor.report;

import com.ralrevia.chart.BarChart;
import com.ralrevia.chart.ChartPainter;
import com.ralrevia.chart.LineChart;
import com.ralrevia.chart.RowMarkerChart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.renderers.AbstractRenderToImageAwareRenderer;
import net.sf.jasperreports.renderers.Graphics2DRenderable;

/**
 * 在报表中按图表类型绘制测量数据图
 */
public class FushiImageRenderer extends AbstractRenderToImageAwareRenderer implements Graphics2DRenderable {
	private final List xValues;
	private final List yValues;
	private final int chartType;

	public FushiImageRenderer(List xValues, List yValues) {
		this.xValues = xValues;
		this.yValues = yValues;
		chartType = 4;
	}

	public FushiImageRenderer(int chartType, List xValues, List yValues) {
		this.xValues = xValues;
		this.yValues = yValues;
		this.chartType = chartType;

	}

	/**
	 * The painter draws on a copy of the graphics translated to the area's origin, so it can paint
	 * from 0,0. Width and height are truncated to int, so 10.7 becomes 10. The copy is disposed in
	 * finally, even if painting throws.
	 */
	@Override
	public void render(JasperReportsContext jasperReportsContext, Graphics2D graphics, Rectangle2D area) {

		// Create a copy of the Graphics. We will modify this copy (ex: moving to another position) and we don't want the original Graphics to be changed.
		Graphics2D g2 = (Graphics2D) graphics.create();

		try {
			g2.translate(area.getX(), area.getY());
			int w = (int) area.getWidth();
			int h = (int) area.getHeight();
			ChartPainter painter;
			if (chartType == 3) {
				painter = new LineChart(xValues, yValues);
			} else if (chartType == 0) {
				painter = new BarChart(xValues);
			} else {
				painter = new RowMarkerChart(xValues, yValues);
			}
			painter.paint(g2, w, h, 0, Color.WHITE);
		} finally {
			g2.dispose();
		}
	}
}
