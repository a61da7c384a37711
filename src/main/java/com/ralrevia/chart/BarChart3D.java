/*
 * Shows a grid-scan component as a Java 3D scene on a grey base, with one bar per measuring point.
 * Points from getCequs run along the x axis and points from getYcequs along the y axis; a bar's
 * position follows the point's getWy and its height follows getHdd, and it is green when isHg
 * holds and red otherwise. The whole scene hangs under one transform group that the mouse
 * behaviours rotate, move and zoom. A second, off-screen canvas on the same view renders snapshots
 * for captureImage, and refresh swaps in a newly built scene.
 */
package com.ralrevia.chart;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseWheelZoom;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Screen3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * 网格扫描的三维柱状图: X 方向测点沿 x 轴, Y 方向测点沿 y 轴, 柱高与保护层厚度成正比
 */
public final class BarChart3D extends ChartView {

	private final GoujianObject goujian;

	private Canvas3D canvas3d;

	private OffScreenCanvas offScreenCanvas;

	private SimpleUniverse universe;

	private BranchGroup sceneBG;

	public BarChart3D(GoujianObject goujian) {
		this.goujian = goujian;
		canvas3d = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		universe = new SimpleUniverse(canvas3d);
		universe.getViewingPlatform().setNominalViewingTransform();
		sceneBG = buildScene();
		universe.addBranchGraph(sceneBG);

		// 离屏画布, 用于拍照 (同 Chart3DView)
		GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
		// The snapshot canvas renders off screen, so it needs no double buffer.
		template.setDoubleBuffer(GraphicsConfigTemplate3D.UNNECESSARY);
		offScreenCanvas = new OffScreenCanvas(GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getBestConfiguration(template), true);
		Screen3D on = canvas3d.getScreen3D();
		Screen3D off = offScreenCanvas.getScreen3D();
		// Java 3D needs the off-screen Screen3D size and physical dimensions set before rendering;
		// copying them from the on-screen canvas keeps the snapshot's scale equal to the displayed
		// one.
		off.setSize(on.getSize());
		off.setPhysicalScreenWidth(on.getPhysicalScreenWidth());
		off.setPhysicalScreenHeight(on.getPhysicalScreenHeight());
		universe.getViewer().getView().addCanvas3D(offScreenCanvas);
	}

	public Canvas3D getCanvas() {
		// Marks this chart as the active view each time its canvas is handed out.
		activeView = this;
		return canvas3d;
	}

	@Override
	public BufferedImage captureImage() {
		// The snapshot uses the on-screen canvas's position and current size, so that canvas must
		// be showing.
		offScreenCanvas.setOffScreenLocation(canvas3d.getLocationOnScreen());
		Dimension dim = canvas3d.getSize();
		BufferedImage image = offScreenCanvas.renderImage(dim.width, dim.height);
		// The image is also shown in an ImageDisplayer before it is returned.
		new ImageDisplayer(image);
		return image;
	}

	@Override
	public void refresh() {
		// Detaching is allowed by the ALLOW_DETACH capability set in buildScene; the new scene
		// starts from the default tilt again, because the mouse behaviours only moved the old
		// transform group.
		sceneBG.detach();
		sceneBG = buildScene();
		universe.getViewingPlatform().setNominalViewingTransform();
		universe.addBranchGraph(sceneBG);
	}

	private BranchGroup buildScene() {
		BranchGroup scene = new BranchGroup();
		scene.setCapability(BranchGroup.ALLOW_DETACH);

		TransformGroup rotator = new TransformGroup();
		// The read and write capabilities let the mouse behaviours change this transform while the
		// scene is live.
		rotator.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		rotator.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		scene.addChild(rotator);

		// 底板
		rotator.addChild(box(0f, 0f, -0.01f, 0.5f, 0.5f, 0.01f, Color.GRAY));
		// 坐标轴 x 红, y 绿, z 蓝
		float[] axes = { -0.5f, -0.5f, 0f, 0.6f, -0.5f, 0f, -0.5f, -0.5f, 0f, -0.5f, 0.6f, 0f,
				-0.5f, -0.5f, 0f, -0.5f, -0.5f, 0.5f };
		// Two RGB triples per axis, one for each end of its segment, matching the six points in
		// axes.
		float[] colors = { 1f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 0.5f, 1f, 0f, 0.5f, 1f };
		rotator.addChild(new LineShape(axes, colors, 2.0f));

		// Both maxima start at 1, so empty or all-zero data never divides by zero and values below
		// 1 are not stretched to full size.
		double maxWy = 1, maxHd = 1;
		// The maxima are taken over both directions together, so x and y bars share one scale.
		for (List<CequObject> list : new List[] { goujian.getCequs(), goujian.getYcequs() }) {
			if (list != null) {
				for (CequObject c : list) {
					maxWy = Math.max(maxWy, c.getWy());
					maxHd = Math.max(maxHd, c.getHdd());
				}
			}
		}
		addBars(rotator, goujian.getCequs(), true, maxWy, maxHd);
		addBars(rotator, goujian.getYcequs(), false, maxWy, maxHd);

		// The background and the mouse behaviours act only within 100 units of the origin.
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);
		Background bg = new Background(new Color3f(Color.BLACK));
		bg.setApplicationBounds(bounds);
		scene.addChild(bg);

		// 鼠标: 左键旋转, 右键平移, 滚轮缩放
		MouseRotate mr = new MouseRotate();
		mr.setTransformGroup(rotator);
		mr.setSchedulingBounds(bounds);
		rotator.addChild(mr);
		MouseTranslate mt = new MouseTranslate();
		mt.setTransformGroup(rotator);
		mt.setSchedulingBounds(bounds);
		rotator.addChild(mt);
		MouseWheelZoom mz = new MouseWheelZoom();
		mz.setTransformGroup(rotator);
		mz.setSchedulingBounds(bounds);
		rotator.addChild(mz);

		// 初始视角: 向后倾斜
		Transform3D tilt = new Transform3D();
		// Tilts the scene back 45 degrees about the x axis, so the bars, which rise along z, are
		// seen at an angle.
		tilt.rotX(-Math.PI / 4);
		rotator.setTransform(tilt);
		return scene;
	}

	/**
	 * 每个测点一个柱, 合格绿色, 不合格红色
	 */
	private static void addBars(TransformGroup parent, List<CequObject> cequs, boolean x, double maxWy, double maxHd) {
		if (cequs == null) {
			return;
		}
		for (CequObject c : cequs) {
			// Maps the offset across the base: with maxWy 500, an offset of 250 gives 0.5 - 0.5 =
			// 0, the centre, and offsets run from -0.5 at 0 to 0.5 at the maximum.
			float pos = (float) (c.getWy() / maxWy) - 0.5f;
			// h is a half height, and the box centre sits at z = h, so the bar spans z from 0 to
			// 2h. With getHdd equal to maxHd, h = 0.2 + 0.001 and the bar reaches about 0.4; the
			// 0.001 keeps a zero reading visible as a thin slab.
			float h = (float) (0.4 * c.getHdd() / maxHd) / 2 + 0.001f;
			// x bars stand on the line y = -0.45 and y bars on x = -0.45, just inside the base
			// edge at -0.5.
			parent.addChild(box(x ? pos : -0.45f, x ? -0.45f : pos, h, 0.012f, 0.012f, h,
					c.isHg() ? Color.GREEN : Color.RED));
		}
	}

	/**
	 * Box takes half extents, so dx, dy and dz are half widths and (x, y, z) is the box centre.
	 */
	private static TransformGroup box(float x, float y, float z, float dx, float dy, float dz, Color color) {
		Appearance ap = new Appearance();
		ap.setColoringAttributes(new ColoringAttributes(new Color3f(color), ColoringAttributes.SHADE_FLAT));
		Transform3D t = new Transform3D();
		t.setTranslation(new Vector3f(x, y, z));
		TransformGroup tg = new TransformGroup(t);
		tg.addChild(new Box(dx, dy, dz, ap));
		return tg;
	}
}
