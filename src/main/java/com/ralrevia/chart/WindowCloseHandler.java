package com.ralrevia.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 
 * 捕获视图窗口关闭事件
 */
final class WindowCloseHandler extends WindowAdapter {
	/**
	 * 子窗口视图接口
	 */
	private ImageDisplayer displayer;

	/**
	 * 构造方法
	 * @param displayer ImageDisplayer 子窗口视图接口
	 */
	WindowCloseHandler(ImageDisplayer displayer) {
		this.displayer = displayer;
	}

	/** 
	 * 视图关闭事件处理器
	 * @param evt WindowEvent
	 */
	@Override
	public final void windowClosing(WindowEvent evt) {
		displayer.close();
	}

}
