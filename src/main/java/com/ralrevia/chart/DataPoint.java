package com.ralrevia.chart;

import com.ralrevia.object.CequObject;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * 数据点（用于显示单个常/异压）
 * 
 * 用于作标识符
 * 
 */
public final class DataPoint {
	/**
	 * 标识器可用
	 */
	public static boolean enabled = false;

	/**
	 * 刻度长度
	 */
	public static int TICK_LENGTH = 5;

	/**
	 * 直径
	 */
	public static int DIAMETER = 15;

	/**
	 * 外形
	 */
	private Ellipse2D.Float shape = null;
	
	/**
	 * 构造函数
	 */
	public DataPoint(CequObject object) {
		super();
		
		shape = new Ellipse2D.Float(0, 0, DIAMETER, DIAMETER);
	}
	
	/**
	 * 设定位置
	 * @param x						X坐标
	 * @param y						Y坐标
	 */
	public final void setPosition(int x, int y) {
		shape.x = x;
		shape.y = y;
	}
	
	/**
	 * 设定大小
	 * @param size					新大小
	 */
	public final void setSize(int size) {
		shape.width = size;
		shape.height = size;
	}
	
	/**
	 * 画标识
	 * @param g2 
	 */
	public final void draw(Graphics2D g2) {
		g2.fill(shape);
	}
	
	/**
	 * 确定点是否在标识里面
	 * @param x						X坐标
	 * @param y						Y坐标
	 * @return						若在里面，返回true，否则返回false
	 */
	public final boolean contains(int x, int y) {
		return shape.contains(x, y);
	}
}
