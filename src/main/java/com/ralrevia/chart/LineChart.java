/*
 * Draws a square grid chart. Each element of seriesA becomes a thick vertical line at its getWy,
 * and each element of seriesB a thick horizontal line. Both axes share one scale, aMax, which is
 * the larger of the two lists' last getWy values. Eleven labelled ticks run along the top and left
 * edges, and the chart stops after the background and white plot area when seriesA is missing,
 * empty or ends at 0.
 */
package com.ralrevia.chart;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIManager;

/**
 * 线状图
 */
public final class LineChart implements ChartPainter {
	/**
	 * 线状图A（X轴上的）
	 */
	private List seriesA = null;
	
	/**
	 * 线状图B（Y轴上的）
	 */
	private List seriesB = null;
	
	/**
	 * 线宽
	 */
	private BasicStroke stroke = null;
	
	/**
	 * 构造函数
	 * @param a						线状图A（X轴上的）
	 * @param b						线状图B（Y轴上的）
	 */
	public LineChart(List a, List b) {
		super();
		
		this.seriesA = a;
		this.seriesB = b;
		this.stroke = new BasicStroke(5.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	}

	/**
	 * 构造函数
	 * @param goujian						图构对象
	 */
	public LineChart(GoujianObject goujian) {
		super();
		
		if (goujian != null)
		{
			// 取常压合格率数据
			this.seriesA = goujian.getCequs();
			// 取异压合格率数据
			this.seriesB = goujian.getYcequs();
		}
		
		this.stroke = new BasicStroke(5.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	}

	/* (non-Javadoc)
	 * @see com.ralrevia.chart.ChartPainter#paint(java.awt.Graphics, int, int, int, java.awt.Color)
	 */
	@Override
	public final void paint(Graphics g, int width, int height, int margin, Color back) {
		Graphics2D g2 = (Graphics2D)g;
	      
		if	(back ==	null)	{
			// A null background falls back to the Swing look-and-feel's label background colour.
			back	=	UIManager.getDefaults().getColor("Label.background");
		}
	      
		g2.setColor(back);
		g2.fillRect(0,0,width,height);
		
		Rectangle2D	bounds1	=	g2.getFontMetrics().getStringBounds("1000", g2);
		
		// Room is reserved for a four-digit label plus 7 pixels on the left and top.
		int xOffset = (int)(margin + bounds1.getWidth() + 7);
		int yOffset = (int)(margin + bounds1.getHeight() + 7);

		//		Get width & height of plot
		int w = width - xOffset - (int)bounds1.getWidth()/2;
		int h = height - yOffset - 10;

		// 让绘制区域成为正方形
		if	(w	>	h)	w	= h;
		else if	(h	>	w)	h	= w;

		g2.translate(xOffset,	yOffset);

		g2.setColor(Color.WHITE);
		g2.fillRect(0,0,w,h);

		g2.setColor(Color.BLACK);

		int aMax = 0;

		if (this.seriesA != null && !this.seriesA.isEmpty()) {
			CequObject object = (CequObject) this.seriesA.get(this.seriesA.size()-1);
			aMax = object.getWy();
		}
		
		if (aMax == 0) return;
				
		int bMax = 0;
		if (this.seriesB != null && !this.seriesB.isEmpty()) {
			CequObject object = (CequObject) this.seriesB.get(this.seriesB.size()-1);
			bMax = object.getWy();
		}

		// Both series share the larger maximum, so equal getWy values land at the same distance on
		// either axis.
		if (aMax < bMax) aMax =	bMax;
		
		// The last tick sits 50 pixels before the plot edge.
		int axisLength = w - 50;

		g2.drawLine(0,0,w,0);

		for (int i=0; i<11; ++i) {
			// The division by 10 truncates first. For example, aMax 1234 with axisLength 450 puts
			// tick 10 at 450 * 1230 / 1234 = 448. Any aMax below 10 puts every tick at 0, labelled
			// 0.
			int tickPos = axisLength * ((aMax / 10 * i)) /	aMax;

			g2.drawLine(tickPos,0,tickPos,-5);

			//			求字符串的占用的尺寸
			String s = String.valueOf(aMax/10 * i);
			Rectangle2D r	=	g2.getFontMetrics().getStringBounds(s, g2);
			double width1	=	r.getWidth();
			
			g2.drawString(s, (int)(tickPos - width1 /2.0), -7);
		}

		for (int i=0; i<11; ++i) {
			int tickPos = axisLength * ((aMax / 10 * i)) /	aMax;
			g2.drawLine(0, tickPos, -5, tickPos);
			//			求字符串的占用的尺寸
			String s = String.valueOf(aMax/10 * i);
			Rectangle2D r	=	g2.getFontMetrics().getStringBounds(s, g2);
			double width1	=	r.getWidth();
			double height1 = r.getHeight();

			g2.drawString(String.valueOf(aMax/10 * i),	(int)(0	- width1 - 7),	(int)(tickPos + height1 / 2));
		}

		g2.drawLine(0,0,0,h);   

		g2.setStroke(this.stroke);

		Iterator it = this.seriesA.iterator();
		while (it.hasNext()) {
			CequObject op = (CequObject) it.next();
			// Values use the same scale as the ticks, so a getWy equal to aMax lands on the last
			// tick.
			int linePos = (axisLength * op.getWy()) /	aMax;

			g2.drawLine(linePos, 0, linePos, h);
		}

		// Skips the horizontal lines when seriesB is missing, empty or ends at 0, which also keeps
		// a null seriesB from being iterated.
		if (bMax == 0) return;

		it = this.seriesB.iterator();
		while (it.hasNext()) {
			CequObject op = (CequObject) it.next();
			int linePos = (axisLength * op.getWy()) /	aMax;

			g2.drawLine(0, linePos, w, linePos);
		}
	}
}
