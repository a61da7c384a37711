package com.ralrevia.chart;

import com.ralrevia.object.CequObject;
import com.jalvonor.HtyclientView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 선형 차트 클래스
 */
public final class DiagramChart implements ChartPainter {
	/**
	 * 생산 개체
	 */
	private List objects = null;
	/**
	 * 개체와 관련된 마커
	 */
	private List markers;
	/**
	 *  플롯 선택
	 */
	private int selectedIndex = -1;
	/**
	 * 개체의 최대 HDD 값
	 */
	private double maxHdd = 0;

	/**
	 * 가로축 100 단위당 픽셀 수
	 */
	private int xScale = 0;

	/** 
	 * 최대 HDD 값에 해당하는 세로 좌표
	 */
	private int plotHeight = 0;

	/**
	 * 가로축 확대 / 축소 비율
	 */
	private double scale;

	/**
	 * 가로축 원점 오프셋
	 */
	private int offsetX;

	/**
	 * 선형 차트 생성자
	 */
	public DiagramChart(List objects) {
		super();
		/*
		 * a) 개체 설정
		 * b) 확장 비율 자체를 기본값으로 1로 설정하십시오.
		 * c) 마커 개체 집합을 만들고 새 인스턴스 적용
		 * d) 물체를 컬렉션 관련 마커에 적용
		 * e) 각 개체에서 최대 HDD 값을 가져옵니다.
		 */
		this.objects = objects;
		this.scale = 1.0;
		markers = new ArrayList();
		if (this.objects != null) {
			for (Iterator iterator = objects.iterator(); iterator
					.hasNext();) {
				CequObject c = (CequObject) iterator.next();
				NodeMarker marker = new NodeMarker(c);
				markers.add(marker);
				if (c.getHdd() > maxHdd) {
					maxHdd = c.getHdd();
				}
			}
		}
	}

	/**
	 * 선형 차트와 hg / bhg 범례를 그립니다.
	 */
	@Override
	public final void paint(Graphics gfx, int width, int height,
			int margin, Color forecolor) {
		Graphics2D canvas = (Graphics2D) gfx;
		/*
		 * a) 선형 차트 영역의 배경색을 흰색으로 설정하고 영역을 채 웁니다.
		 * b) 데이터 개체가 없으면 그리지 않습니다.
		 * c) 마커에 객체 적용
		 * d) 확장 / 축소 비율이 기본값 1이면 원점 오프셋을 0으로 설정합니다.
		 * e) 차트 경계선과 눈금 간격을 계산합니다.
		 * f) 각 개체와 관련하여 표시기와 값을 그리고 적용
		 * g) 다음 선 길이와 거리 설명의 파선 표현
		 * h) hgbhg의 범례와 범례 설명이 나타납니다.
		 */
		canvas.setColor(Color.WHITE);
		canvas.fillRect(0, 0, width, height);
		// Nothing but the white background is drawn when there are no objects.
		if (objects == null || objects.size() == 0) {
			return;
		}
		CequObject c;
		NodeMarker marker;
		// Markers are rebuilt on every paint in list order, so a marker index always matches the
		// object's position in the list. maxHdd is never reset here, so it can only grow across
		// paints.
		markers.clear();
		for (Iterator iterator = objects.iterator(); iterator
				.hasNext();) {
			c = (CequObject) iterator.next();
			marker = new NodeMarker(c);
			markers.add(marker);
			maxHdd = Math.max(maxHdd, c.getHdd().doubleValue());
		}
		// 확장 / 축소 비율이 기본값 1이면 오프셋을 초기화합니다.
		if (scale == 1f) {
			offsetX = 0;
		}
		canvas.setColor(Color.BLACK);
		int innerHeight = height - (NodeMarker.margin << 1);

		// 이미지와 텍스트가 차지하는 공간을 계산합니다.
		String hgFlag = HtyclientView.getView().getResource("gj.diagram.hg");
		String bhgFlag = HtyclientView.getView().getResource("gj.diagram.bhg");
		// The wider of the two legend labels sets the legend width, so both labels fit.
		if (hgFlag.length() < bhgFlag.length()) {
			hgFlag = bhgFlag; // 긴 문자열로 범례 너비를 계산합니다.
		}
		int txtLength = (int) canvas.getFontMetrics()
				.getStringBounds(hgFlag, canvas).getWidth();
		int txtHeight = (int) canvas.getFontMetrics()
				.getStringBounds(hgFlag, canvas).getHeight();
		// Example: dotSize 15, margin 10 and text 40 give 15 + 5 + 40 + 10 = 70 pixels.
		int legend = NodeMarker.dotSize + margin / 2 + txtLength
				+ margin; // 범례 자체가 차지하는 가로 공간
		// 플롯 영역에서 수평으로 차지되는 공간
		int axisw = (int) ((width - legend - NodeMarker.margin) * scale);
		int axish = innerHeight - 40;
		// 표시할 최대 wy 값
		int wy = 0;
		// The maximum wy is taken up to and including the first object with isHh. Later objects
		// are ignored, as in the drawing loop.
		for (Iterator iterator = objects.iterator(); iterator
				.hasNext();) {
			c = (CequObject) iterator.next();
			wy = Math.max(wy, c.getWy());
			if (c.isHh()) {
				break;
			}
		}
		// With wy 0, tickCount would be 0 and the xScale division would fail.
		if (wy == 0) {
			return;
		}
		// Rounds up to whole hundreds: wy 250 gives 3 ticks.
		int tickCount = wy / 100;
		if (wy % 100 != 0) {
			tickCount++;
		}
		// 100 단위당 가로 픽셀 수
		xScale = (axisw - 20) / tickCount;
		// 최대 HDD 값의 세로 좌표
		this.plotHeight = (int) (innerHeight * .75);
		// 플롯 원점으로 좌표계를 이동합니다.
		canvas.translate(NodeMarker.margin, NodeMarker.margin + 40);
		canvas.drawLine(0, 0, axisw, 0); // 가로로 그려 보세요.
		canvas.drawLine(0, 0, 0, axish); // 세로로 그려 보세요.
		// 원점 눈금
		canvas.drawLine(0, 0, -5, 0);
		// 최대 HDD 값 눈금
		canvas.drawLine(0, plotHeight, -5, plotHeight);
		canvas.drawString("0", -14, 5);
		canvas.drawString(String.valueOf((int) maxHdd), -22,
				this.plotHeight + 5);

		// 각 개체의 마커와 보조선을 그립니다.
		CequObject preCequObject = null;
		int preX = 0;
		int x = 0, y, index = 0; // x, y: 각 개체의 마커 좌표,
		// index : 좌표점 색인
		// 여기에있는 의미는리스트의 일련 번호가 사용됩니다.
		String vstr; // 그릴 숫자 문자열
		// Saved so the connecting line below can be drawn solid and not dashed.
		Stroke storedStroke = canvas.getStroke(); // 이 부분을 저장해야합니다.
		// 눈금선의 파선 설정 개체를 정의합니다.
		BasicStroke dashStroke = new BasicStroke(1.2f,
				BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 3.5f,
				new float[] { 5f, 5f }, 0f);
		canvas.setStroke(dashStroke);

		for (Iterator iterator = objects.iterator(); iterator
				.hasNext();) {
			c = (CequObject) iterator.next();
			marker = (NodeMarker) markers.get(index);
			// 적격 여부에 따라 마커를 그리기위한 색상 설정
			if (c.isHg()) {
				canvas.setColor(Color.GREEN);
			} else {
				canvas.setColor(Color.RED);
			}
			// 선택된 값을 확대하여 쉽게 클릭 할 수 있습니다.
			if (this.selectedIndex == index) {
				canvas.setColor(Color.BLUE);
				marker.setDiameter((int) (NodeMarker.dotSize * 1.2));
			} else {
				marker.setDiameter(NodeMarker.dotSize);
			}
			// Example: xScale 200 and wy 250 give x = 500 before the offset.
			x = xScale * c.getWy() / 100; // x 각 보조 지점 좌표
			x += this.offsetX; // 오프셋 적용
			// Guards the division when every HDD is 0.
			y = this.maxHdd == 0 ? 0
					: (int) (this.plotHeight * c.getHdd() / this.maxHdd);
			marker.setCenter(x, y);

			// 값을 그립니다.
			String v = c.getHdStr();
			int vlen = (int) canvas.getFontMetrics()
					.getStringBounds(v, canvas).getWidth();
			// 가로축 위치에 있으면 레이블을 표시합니다.
			if (x > 0) {
				canvas.drawString(v, x - (vlen / 2), y
						+ NodeMarker.dotSize + margin / 2 + 4);
				marker.paint(canvas);// 그려보세요
			}

			canvas.setColor(Color.BLACK);
			if (index == 0) {
				// 첫 번째 개체의 왼쪽 보조선
				canvas.drawLine(3, y - 7, 3, -70);
			}
			// 이전 개체와의 wy 차이를 두 보조선 사이 가운데에 표시합니다.
			wy = c.getWy();
			// The first segment runs from the axis origin at 0 to the first object.
			int midX = x / 2; // 첫 번째 구간의 가운데
			if (preCequObject != null) {
				wy -= preCequObject.getWy();
				midX = preX + (x - preX) / 2; // 나머지 구간의 가운데
			}
			vstr = String.valueOf(wy);
			vlen = (int) canvas.getFontMetrics().getStringBounds(
					vstr, canvas).getWidth();
			canvas.setColor(Color.BLACK);
			// 문자열이 두 보조선 사이에 들어갈 때만 그립니다.
			if (midX - vlen / 2 > 0 && x > (midX + vlen / 2)) {
				canvas.drawString(vstr, midX - (vlen / 2), -50);
			}
			if (x > 0) {
				canvas.drawLine(x, y - 7, x, -70);
			}
			canvas.setColor(Color.BLACK);
			index++;
			preCequObject = c;
			preX = x;
			// Drawing stops after the first isHh object, matching the wy scan above.
			if (c.isHh()) {
				break;
			}
		}
		// 보조선 사이의 가로선을 실선으로 그립니다.
		canvas.setStroke(storedStroke); // 저장된 선 속성 복원
		// x here is the position of the last object drawn.
		canvas.drawLine(3, -45, x, -45);
		canvas.setStroke(dashStroke);

		// 가로축 눈금과 값
		int tickX;
		int lastRight = 0; // 마지막으로 그린 눈금 값의 오른쪽 끝
		if (objects != null) {
			tickX = this.offsetX; // 눈금의 x 좌표
			// Draws tickCount + 1 ticks, labelled 0 to tickCount * 100.
			for (int i = 0; i <= tickCount; i++) {
				vstr = String.valueOf(i * 100);
				Rectangle2D r = canvas
						.getFontMetrics().getStringBounds(vstr, canvas);
				int vlen = (int) r.getWidth();
				int x1 = tickX - vlen / 2;
					// 이전 값과 겹치지 않을 때만 그립니다.
					if (x1 > lastRight) {
						canvas.setColor(Color.BLACK);
						// 눈금선을 계산하고 눈금을 그린다.
						canvas.drawLine(tickX, 0, tickX, -5);
						canvas.setColor(Color.WHITE);
						// 배경을 지우고 값을 그립니다.
						if (x1 > 0) {
							canvas.fillRect(x1, -20, (int) r.getWidth(),
									(int) r.getHeight());
							canvas.setColor(Color.BLACK);
							canvas.drawString(vstr, x1, -10);
						}
						// 영역 정보를 그렸 으므로 다음 좌표가 이동합니다.
						lastRight = tickX + vlen / 2;
					}
					tickX += this.xScale; // 다음 눈금 좌표
			}
		}
		// 좌표계 복원
		canvas.translate(-NodeMarker.margin, -(NodeMarker.margin + 40));
		// 범례 설명을 나타냅니다.
		int left = width - legend;
		int top = margin;
		canvas.setColor(Color.white);
		// Clears the legend strip over any part of the plot drawn into it.
		canvas.fillRect(width - legend, 0, legend, height);
		canvas.setColor(Color.GREEN);
		canvas.fillOval(left, top, NodeMarker.dotSize,
				NodeMarker.dotSize);
		canvas.drawString(HtyclientView.getView()
				.getResource("gj.diagram.hg"), left
				+ NodeMarker.dotSize + margin / 2, top + txtHeight);
		// 빨간색 점과 설명
		canvas.setColor(Color.RED);
		int left2 = left;
		int top2 = top + margin + NodeMarker.dotSize;
		canvas.fillOval(left2, top2, NodeMarker.dotSize,
				NodeMarker.dotSize);
		canvas.drawString(HtyclientView.getView().getResource(
				"gj.diagram.bhg"), left2 + NodeMarker.dotSize
				+ margin / 2, top2 + txtHeight);
	}

	/**
	 * 주어진 좌표의 마커를 선택하고 그 색인을 반환합니다. 없으면 -1.
	 */
	public final int hitTest(int x, int y) {
		// The selection is cleared first. The first marker that contains the point wins.
		this.selectedIndex = -1;
		int index = 0;
		for (Iterator iterator = markers.iterator(); iterator
				.hasNext();) {
			if (((NodeMarker) iterator.next()).contains(x, y)) {
				this.selectedIndex = index;
				break;
			}
			index++;
		}
		return this.selectedIndex;
	}

	public final List getMarkers() {
		return markers;
	}

	public final int getXScale() {
		return xScale;
	}

	public final int getPlotHeight() {
		return plotHeight;
	}

	public final double getMaxHdd() {
		return maxHdd;
	}

	public final void setScale(double scale) {
		this.scale = scale;
	}

	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

}
