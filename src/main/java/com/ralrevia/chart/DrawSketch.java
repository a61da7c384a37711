/*
 * Component that keeps a list of 10-pixel squares and draws them as outlines. A mouse listener in
 * the package calls indexAt, add and remove, and currentSquareIndex points to the last added
 * square until a removal resets it to -1.
 */
package com.ralrevia.chart;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * 草图编辑器: 单击空白处添加方块, 双击方块删除
 */
public final class DrawSketch extends JComponent {

	private static final int SIDE = 10;

	private final List<Rectangle> squares = new ArrayList<Rectangle>();

	/** 当前选中的方块, -1 表示没有 */
	int currentSquareIndex = -1;

	public DrawSketch() {
		addMouseListener(new SketchMouseListener(this));
	}

	/**
	 * @return 包含该点的方块序号, 没有时返回 -1
	 */
	int indexAt(int x, int y) {
		for (int i = 0; i < squares.size(); i++) {
			if (squares.get(i).contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	void add(int x, int y) {
		// Centres the square on the click: a click at (50, 40) gives a square from (45, 35) to
		// (55, 45).
		squares.add(new Rectangle(x - SIDE / 2, y - SIDE / 2, SIDE, SIDE));
		currentSquareIndex = squares.size() - 1;
		repaint();
	}

	@Override
	public void remove(int index) {
		// Out-of-range indexes, such as the -1 returned by indexAt, are ignored; this overrides
		// Container.remove(int), so it does not remove child components.
		if (index >= 0 && index < squares.size()) {
			squares.remove(index);
			currentSquareIndex = -1;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		for (Rectangle r : squares) {
			g.drawRect(r.x, r.y, r.width, r.height);
		}
	}
}
