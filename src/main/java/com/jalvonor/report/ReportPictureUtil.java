/*
 * Turns chart data into report images. Each method paints one chart onto an in-memory RGB image of
 * the requested size, encodes it as JPEG and returns the bytes as a stream. The two methods differ
 * only in the chart class used.
 */
package com.jalvonor.report;

import com.ralrevia.chart.DiagramChart;
import com.ralrevia.chart.RowMarkerChart;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

public class ReportPictureUtil
{
	/**
	 * 绘制图表并以 JPEG 流返回，写出失败时返回 null
	 * 
	 * @param cequ1 包含左边图片的实体
	 * @param cequ2 包含右边图片的实体
	 * @see    com.ralrevia.chart.RowMarkerChart
	 */
	public static InputStream createFushiChart(List cequ1, List cequ2,
			int width, int height)
	{
		// RGB without alpha, since JPEG has no transparency channel.
		BufferedImage bf = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = (Graphics2D) bf.getGraphics();
		RowMarkerChart rmc = new RowMarkerChart(cequ1, cequ2);
		rmc.paint(g2d, width, height, 0, null);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try
		{
			ImageIO.write(bf, "jpg", os);
		}
		catch (IOException ex)
		{
			return null;
		}
		// The whole encoded image is held in memory, and the returned stream needs no closing.
		return new ByteArrayInputStream(os.toByteArray());
	}

	/**
	 * 绘制剖面图并以 JPEG 流返回，写出失败时返回 null
	 * 
	 * @param cequ 包含图片的实体
	 */
	public static InputStream createPoumianChart(List cequ, int width, int height)
	{
		BufferedImage bf = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = (Graphics2D) bf.getGraphics();
		DiagramChart chart = new DiagramChart(cequ);
		chart.paint(g2d, width, height ,0, null);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try
		{
			ImageIO.write(bf, "jpg", os);
		}
		catch (IOException ex)
		{
			return null;
		}
		return new ByteArrayInputStream(os.toByteArray());
	}

}
