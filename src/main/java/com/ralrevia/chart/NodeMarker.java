package com.ralrevia.chart;

import com.ralrevia.object.CequObject;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** 
 * 마커 적용을위한 클래스
 */
public final class NodeMarker {
	/**
	 * 차트 여백을 설정합니다.
	 */
	public static int margin = 35;
	/**
	 * 포인트 크기를 설정합니다.
	 */
	public static int dotSize = 15;
	/**
	 * 마커 모양
	 */
	private Ellipse2D.Float ellipse = null;

	/**
	 * 마커 초기화
	 */
	public NodeMarker(CequObject object) {
		// The object is not kept. The marker starts at dotSize and at the origin until setCenter
		// is called.
		ellipse = new Ellipse2D.Float(0, 0, dotSize, dotSize);
	}

	/**
	 * 중심 좌표로 마커 위치 설정
	 */
	public final void setCenter(int x, int y) {
		// Uses the current width, so setDiameter must run before setCenter. Example: width 18
		// gives x - 9.
		ellipse.x = x - ((int) ellipse.width / 2);
		ellipse.y = y - ((int) ellipse.height / 2);
	}

	/**
	 * 마커 지름 설정
	 */
	public final void setDiameter(int diameter) {
		ellipse.width = diameter;
		ellipse.height = diameter;
	}

	/**
	 * 그림
	 */
	public final void paint(Graphics2D canvas) {
		canvas.fill(ellipse);
	}

	/**
	 * x, y 점이 마커 안에 있는지 판정
	 */
	public final boolean contains(int x, int y) {
		return ellipse.contains(x, y);
	}

}
