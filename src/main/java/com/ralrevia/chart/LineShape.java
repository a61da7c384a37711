package com.ralrevia.chart;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;

/**
 * 线段形状: 每两个顶点一条线段, 带顶点颜色
 */
public final class LineShape extends Shape3D {

	/**
	 * @param xyz 顶点坐标 (x, y, z) 依次排列
	 * @param rgb 顶点颜色 (r, g, b) 依次排列
	 * @param width 线宽
	 */
	public LineShape(float[] xyz, float[] rgb, float width) {
		LineArray lines = new LineArray(xyz.length / 3, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
		lines.setCoordinates(0, xyz);
		lines.setColors(0, rgb);

		LineAttributes attributes = new LineAttributes();
		attributes.setLineWidth(width);
		attributes.setLineAntialiasingEnable(true);
		Appearance appearance = new Appearance();
		appearance.setLineAttributes(attributes);

		this.setGeometry(lines);
		this.setAppearance(appearance);
	}
}
