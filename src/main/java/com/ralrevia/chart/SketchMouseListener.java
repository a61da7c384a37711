/*
 * Edits a DrawSketch with the mouse. A press selects the square under the pointer, storing its
 * index in the sketch's currentSquareIndex, or adds a new square when indexAt returns a negative
 * index. A double click removes whichever index the preceding press stored, so it relies on press
 * events arriving before click events.
 */
package com.ralrevia.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 草图编辑器的鼠标事件监听器
 * 
 * 处理方块的添加、删除
 */
final class SketchMouseListener extends MouseAdapter {
	/**
	 * 草图编辑器
	 */
	private DrawSketch sketch;

	/**
	 * 构造函数
	 * 
	 * @param sketch
	 *            父草图编辑器
	 */
	SketchMouseListener(DrawSketch sketch) {
		super();

		this.sketch = sketch;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		
		sketch.currentSquareIndex = sketch.indexAt(x, y);
		
		// A negative index means no square was found under the pointer, and only then is a square
		// added.
		if (sketch.currentSquareIndex < 0) sketch.add(x, y);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getClickCount() >= 2) {
			// Click counts of 2 or more all remove the square.
			sketch.remove(sketch.currentSquareIndex);
		}
	}
}
