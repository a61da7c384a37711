package com.ralrevia.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 弹出菜单监听器
 * 
 * 处理弹出菜单相关事件
 */
final class ChartPopupListener extends MouseAdapter {
	/**
	 * 构造函数
	 * @param view					所属的3D视图
	 */
	ChartPopupListener(Chart3DView view) {
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mousePressed(MouseEvent event) {
		// Does only what MouseAdapter does; the view given to the constructor is not kept.
		super.mousePressed(event);
	}
}
