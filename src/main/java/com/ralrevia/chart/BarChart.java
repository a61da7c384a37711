/*
 * Draws one dot per CequObject in `data`, not bars. The dots sit at evenly spaced columns along a
 * top axis, and each dot's downward offset is proportional to getHdd() against the largest value
 * seen. Each paint rebuilds `items` as DataPoint markers in the same order as `data` and positions
 * them. findIndexAt then hit-tests against the positions from the most recent paint and stores the
 * hit in selectedIndex, which the next paint draws enlarged in blue. The getters expose layout
 * values computed by the last paint, so they read zero before the first one.
 */
package com.ralrevia.chart;

import com.ralrevia.object.CequObject;
import com.jalvonor.HtyclientView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>柱状图</p>
 */
public final class BarChart implements ChartPainter {
	/**
	 * 数据，由CequObject对象组成
	 */
	private List data = null;
	
	/**
	 * 当前选中的项目（数据）索引
	 */
	private int selectedIndex = -1;
	
	/**
	 * 绘图区域总长
	 */
	private int plotWidth = 0;
	
	/**
	 * 每个数据条宽度
	 */
	private int barSpacing = 0;
	
	/**
	 * 柱形高度
	 */
	private int plotHeight = 0;
	
	/**
	 * 最大数据值
	 */
	private double maxValue = 0;
	
	/**
	 * 显示的内容
	 */
	private List items;
	
	/**
	 * 构造函数
	 * @param data		数据
	 */
	public BarChart(List data) {
		super();
		
		this.data = data;
		this.items = new ArrayList();
	}

	/* (non-Javadoc)
	 * @see com.ralrevia.chart.ChartPainter#paint(java.awt.Graphics, int, int, int, java.awt.Color)
	 */
	@Override
	public final void paint(Graphics g, int width, int height, int margin, Color back) {
		Graphics2D g2 = (Graphics2D)g;
	    
	    g2.setColor(Color.WHITE);
	    
	    String s = HtyclientView.getView().getResource("gj.diagram.bhg");
		Rectangle2D bounds = g2.getFontMetrics().getStringBounds(s, g2);
		// Left offset is two margins, plus the width of two dots, plus the width of the
		// not-qualified legend label. For example, margin 10 and DIAMETER 15 with a 40-pixel label
		// give 10 + 30 + 10 + 40 = 90.
		int xStart = margin + (DataPoint.DIAMETER << 1)+ margin + (int)bounds.getWidth();
	    
		g2.fillRect(0,0,width,height);
		
		// An empty list leaves only the white background. This return also guards the division by
		// data.size() in the spacing calculation below.
		if (this.data.size() == 0) {return;}
		
		// 最大数据值
		{
			// 每次绘制重新生成数据点
			items.clear();
			Iterator iterator = data.iterator();
			while (iterator.hasNext()) {
				// maxValue is a field that is only raised here, so the vertical scale covers the
				// largest value of this paint and of every earlier one.
				CequObject object = (CequObject) iterator.next();
				DataPoint point = new DataPoint(object);
				items.add(point);
				// 记录最大值
				if (object.getHdd() > maxValue) maxValue = object.getHdd();
			}
		}
		
		// 画横竖两个轴
		g2.setColor(Color.BLACK);
		
		// 用于绘制区域的窗口坐标
		int plotw = width - 70;
		// Seventy pixels are reserved in total, matching the 35-pixel translate applied on each
		// side below.
		int ploth = height - 70;
		
		// 实际绘图区域的大小
		this.plotWidth = plotw - xStart;
		
		// 一个柱形条所占宽度
		this.barSpacing = (this.plotWidth - 20) / this.data.size();
		
		// 柱形最大高度
		this.plotHeight = (int)(0.75 * ploth);
		
		// Every coordinate from here on, including the stored DataPoint positions, is relative to
		// this shifted origin.
		g2.translate(35, 35);

		// The horizontal axis runs along the top and the vertical axis down the left edge, so
		// larger values are drawn lower on screen.
		g2.drawLine(0, 0, plotWidth, 0);
		g2.drawLine(0, 0, 0, ploth);
		
		// 图例：合格
		g2.setColor(Color.GREEN);
		// The legend sits 10 pixels right of the plot, with its text starting 20 pixels further
		// on.
		g2.fill(new Ellipse2D.Float(plotWidth + 10, -4.0f, DataPoint.DIAMETER, DataPoint.DIAMETER));
		g2.drawString(HtyclientView.getView().getResource("gj.diagram.hg"), plotWidth + 10 + 20, 8);
		
		// 图例：不合格
		g2.setColor(Color.RED);
		g2.fillOval(plotWidth + 10, 15, DataPoint.DIAMETER, DataPoint.DIAMETER);
		g2.drawString(HtyclientView.getView().getResource("gj.diagram.bhg"), plotWidth + 10 + 20, 28);
		
		g2.setColor(Color.BLACK);

		// 写横轴坐标值

		if (this.data != null) {
			int x = 0;
			// 上一次写坐标时使用的x值
			int x0 = 0;

			// 取坐标值占用的长度
			String s1 = String.valueOf(this.data.size());
			// The widest label is the one for the item count, so its width sets the minimum gap
			// between labels.
			Rectangle2D rect = g2.getFontMetrics().getStringBounds(s1, g2);

			// Runs size + 1 times, drawing ticks 0 through size, one column apart.
			for (int index = 0; index <= this.data.size(); index++) {
				// 写一个竖线坐标
				g2.drawLine(x, 0, x, -DataPoint.TICK_LENGTH);

				// 显示坐标值
				s = String.valueOf(index);
				int xs = (int) g2.getFontMetrics().getStringBounds(s, g2).getWidth();
				
				int xt = x - xs / 2;
				
				// A label is drawn only if it is the first one or its left edge is more than the
				// widest label width plus 10 past the last drawn label. With 120-pixel columns
				// every tick is labelled; with 10-pixel columns and a 14-pixel widest label, only
				// about every third tick is.
				if (x0 == 0 || xt - x0 > rect.getWidth() + 10) {
					g2.drawString(String.valueOf(index), xt, -10);
					x0 = xt;
				}
				
				x += this.barSpacing;
			}
		}

		// Y 坐标
		g2.drawLine(0, 0, -DataPoint.TICK_LENGTH, 0);
		g2.drawLine(0, plotHeight, -DataPoint.TICK_LENGTH, plotHeight);

		g2.drawString("0", -14, DataPoint.TICK_LENGTH);
		// The maximum value is labelled at plotHeight, which is where a value equal to maxValue
		// lands.
		g2.drawString(String.valueOf((int)this.maxValue), -22, plotHeight + DataPoint.TICK_LENGTH);

		// 画柱形图
		int index = 1;
		// `index` starts at 1, so item i is drawn at tick i + 1 and column 0 stays empty.
		for (int i = 0; i < this.data.size(); i++) {
			// 获取数据
			CequObject object = (CequObject) this.data.get(i);
			// This depends on `items` having just been rebuilt in the same order as `data`.
			DataPoint item = (DataPoint)this.items.get(i);

			// 对于不满足合格率条件的项目，用红色显示
			if (object.isHg()) g2.setColor(Color.GREEN);
			else g2.setColor(Color.RED);
			
			// Selection overrides the pass/fail colour and enlarges the dot to (int)(15 * 1.2) =
			// 18 pixels.
			if (this.selectedIndex == i) {
				g2.setColor(Color.BLUE);
				item.setSize((int)(DataPoint.DIAMETER * 1.2));
			}
			else item.setSize(DataPoint.DIAMETER);
			
			// 写合格率值
			String s1 = object.getHdStr();
			int xs = (int) g2.getFontMetrics().getStringBounds(s1, g2).getWidth();
			// The label goes 20 pixels below the dot's offset. For example, plotHeight 300, value
			// 50 and maxValue 200 give 300 * 50 / 200 + 20 = 95.
			g2.drawString(s1, index * this.barSpacing - xs/2, this.maxValue == 0 ? 0 : (int) (this.plotHeight * object.getHdd().doubleValue()/this.maxValue) + 20);
			// 画一个圆点
			item.setPosition((index * barSpacing)-DataPoint.DIAMETER/2, this.maxValue == 0 ? 0 : (int) (this.plotHeight * object.getHdd().doubleValue()/this.maxValue) - DataPoint.DIAMETER/2);
			
			item.draw(g2);

			index++;

			// Black is restored so the next item's colour choice starts from a known state.
			g2.setColor(Color.BLACK);
		}
	}
	
	/**
	 * 从合格率数据中找到指定布点所在的索引
	 * @param x						X坐标
	 * @param y						Y坐标
	 * @return						指定布点在合格率数据列表中的索引，若找不到，返回-1
	 */
	public final int findIndexAt(int x, int y) {
		// Reset first, so a click that hits nothing clears the selection. Coordinates must be in
		// the plot space after the 35-pixel translate used by paint.
		this.selectedIndex = -1;
		
		for (int i = 0; i < this.items.size(); i++) {
			DataPoint point = (DataPoint) this.items.get(i);
			if (point.contains(x, y)) {
				// Dots are searched in list order, and the first one containing the point wins.
				this.selectedIndex = i;
				
				break;
			}
		}
		
		return this.selectedIndex;
	}

	/**
	 * @return the items
	 */
	public final List getItems() {
		// Returns the field itself, which paint clears and refills on every call.
		return items;
	}

	/**
	 * @return the barSpacing
	 */
	public final int getBarSpacing() {
		return barSpacing;
	}

	/**
	 * @return the plotHeight
	 */
	public final int getPlotHeight() {
		return plotHeight;
	}

	/**
	 * @return the maxValue
	 */
	public final double getMaxValue() {
		return maxValue;
	}
}
