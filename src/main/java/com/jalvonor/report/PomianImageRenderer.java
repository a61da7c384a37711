/*
 * Draws a DiagramChart built from the list given to the constructor into the area JasperReports
 * supplies. Each render call paints on a copy of the graphics context, shifted to the area's
 * corner, and overwrites the width and height fields with that area's size.
 */
package com.jalvonor.report;

import com.ralrevia.chart.DiagramChart;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.renderers.AbstractRenderToImageAwareRenderer;
import net.sf.jasperreports.renderers.Graphics2DRenderable;

public class PomianImageRenderer extends AbstractRenderToImageAwareRenderer implements Graphics2DRenderable{

	
	private List cequ;
	private int width = 0;
	private int height = 0;
	public PomianImageRenderer(List cequ)
	{
		this.cequ = cequ;	
	}
	
	@Override
	public void render(JasperReportsContext jrContext, Graphics2D grx,Rectangle2D rectangle)
	{
		// A copy is used so the translation does not change the caller's context; the finally
		// block disposes of it even if painting throws.
		Graphics2D g = (Graphics2D)grx.create();
		try{
			g.translate(rectangle.getX(), rectangle.getY());
			// The casts truncate, so a width of 120.7 becomes 120.
			width = (int) rectangle.getWidth();
			height = (int) rectangle.getHeight();
			DiagramChart chart = new DiagramChart(cequ);
			chart.paint(g,width, height,10,null);
		}
		finally
		{
			g.dispose();
		}
	}
}
