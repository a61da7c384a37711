/*
 * Draws a square plot on a fixed 0 to 1000 scale, with labelled ticks every 100 along the top and
 * left edges. Each seriesA element becomes a thick vertical segment at its getWy, spanning the
 * band of its row. Each seriesB element becomes a thick horizontal segment at its getWy, spanning
 * its row band in x. The row bands are rowCenters plus or minus 100. Either list may be null and
 * is then skipped.
 */
package com.ralrevia.chart;

import com.ralrevia.object.CequObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIManager;

/**
 * 行标记图
 */
public final class RowMarkerChart implements ChartPainter {
	/**
	 * 常压合格率曲线数据（List-CequObject对象）
	 */
	private List seriesA;
	
	/**
	 * 异压合格率曲线数据
	 */
	private List seriesB;
	
	/**
	 * 线宽
	 */
	private BasicStroke stroke;

	/**
	 * 行位置数据
	 */
	private static int[] rowCenters = {100, 300, 500,	700, 900};
	
	/**
	 * 构造函数
	 * @param a						常压合格率曲线数据（List-CequObject对象）
	 * @param b						异压合格率曲线数据
	 */
	public RowMarkerChart(List a, List b) {
		super();
		
		this.seriesA = a;
		this.seriesB = b;
		this.stroke = new BasicStroke(5.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	}

	/* (non-Javadoc)
	 * @see com.ralrevia.chart.ChartPainter#paint(java.awt.Graphics, int, int, int, java.awt.Color)
	 */
	@Override
	public final void paint(Graphics g, int width, int height, int margin, Color back) {
		Graphics2D g2 = (Graphics2D)g;
		
	    Rectangle2D bounds1 = g2.getFontMetrics().getStringBounds("1000", g2);
	      
	    int xOffset = (int)(margin + bounds1.getWidth() + 7);
	    int yOffset = (int)(margin + bounds1.getHeight() + 7);
	    
	    if (back == null) {
	    	// A null background falls back to the Swing look-and-feel's label background colour.
	    	back = UIManager.getDefaults().getColor("Label.background");
	    }
	    
	    g2.setColor(back);
	    g2.fillRect(0,0,width,height);
	    
	    g2.setColor(Color.BLACK);

	    //	Get width & height of plot
	    int w = width - xOffset - (int)bounds1.getWidth()/2;
	    int h = height - yOffset - 10;
		
	    // 让绘制区域成为正方形
	    if (w > h) {
	    	// After squaring, w equals h, which is why the data segments below scale both
	    	// directions by w alone.
	    	w = h;
	    }
	    else if (h > w) {
	    	h = w;
	    }
	    	
	    g2.translate(xOffset, yOffset);
	    
	    g2.setColor(Color.WHITE);
	    g2.fillRect(0,0,w,h);
	    
	    g2.setColor(Color.BLACK);
	    
	    g2.drawLine(0,0,w,0);
	    g2.drawLine(0,0,0,h);

	    int pos = 0;

	    int dx,dy;
	      
	    int tickPos;
	    
	    //	Draw	horizontal	borders
		for (int i=0; i<=10; ++i)
	    {
			// For example, w 400 and i 3 give 400 * 300 / 1000 = 120.
			tickPos = w * (i*100) / 1000;
			
			g2.drawLine(tickPos,0,tickPos,-5);
			
			// Get	width&height	of	string
			String s = String.valueOf(i*100);
			Rectangle2D	r =	g2.getFontMetrics().getStringBounds(s, g2);
			double width1 = r.getWidth();
			double height1 = r.getHeight();

			// A top label is drawn only if it is more than its own width plus 10 pixels past the
			// last drawn label, so crowded ticks go unlabelled. Left-axis labels below are always
			// drawn.
			if	(tickPos	- pos >	width1 + 10) {
					dx = (int)(tickPos - width1 /2.0);
					dy = -7;
					g2.drawString(s, dx, dy);
					pos = tickPos;
			}
			
			// 画纵坐标刻度
			tickPos = h * (i*100) / 1000;

			g2.drawLine(0, tickPos, -5, tickPos);
			dx = (int)(0 - width1 - 7);
			dy = (int)(tickPos + height1 / 2);
			g2.drawString(s, dx, dy);
	    }

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.setStroke(this.stroke);
		
		// 绘制常压合格率曲线
		if (this.seriesA != null) {
			Iterator it = this.seriesA.iterator();
			while (it.hasNext()) {
				CequObject object = (CequObject) it.next();
				int row = object.getRow();
				// getRow must be 0 to 4. For example, w 400, row 1 and getWy 250 give x = 100 and
				// a segment from y 80 to y 160.
				int x = w * object.getWy() / 1000;
				g2.drawLine(x, w * (rowCenters[row] - 100) /	1000,	x, w * (rowCenters[row] + 100) /	1000);
			}
		}
		
		// 绘制异压合格率曲线
		if (this.seriesB != null) {
			Iterator it = this.seriesB.iterator();
			while (it.hasNext()) {
				CequObject object = (CequObject) it.next();
				int row = object.getRow();
				int y = w * object.getWy() / 1000;
				// The same row band is used here, but across x, at a height given by getWy.
				g2.drawLine(w *	(rowCenters[row] - 100) /	1000, y, w *	(rowCenters[row] + 100) /	1000, y);
			}	  
		}
	}
}
