/*
 * Builds one continuous 3D polyline through the given points, coloring each vertex from the same
 * index in colors and drawing it three pixels wide with antialiasing.
 */
package com.ralrevia.chart;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/** 
 * 初始化曲线形状对象
 */
public final class PolylineShape extends Shape3D {

	/** 
	 * 曲线对象构造方法
	 */
	public PolylineShape(Point3f[] points, Color3f[] colors) {
		// A single strip holding every point joins each point to the next, so the points form one
		// unbroken line rather than separate segments.
		int[] stripCounts = new int[1];		
		stripCounts[0] = points.length;
		// 점마다 정점 하나, 좌표와 색상 형식
		LineStripArray line  = new LineStripArray(points.length, GeometryArray.COORDINATES | GeometryArray.COLOR_3, stripCounts);
		line.setCoordinates(0, points);
		line.setColors(0, colors);
		
		// 선의 두께, 안티 앨리어싱 세부 사항을 설정합니다.
		LineAttributes attributes = new LineAttributes();
		attributes.setLineWidth(3.0f);
		attributes.setLineAntialiasingEnable(true);		
		// 외모 설정
		Appearance appearance  = new Appearance();
		appearance.setLineAttributes(attributes);
		// 형상 설정
		this.setGeometry(line);
		this.setAppearance(appearance);
	}
}
