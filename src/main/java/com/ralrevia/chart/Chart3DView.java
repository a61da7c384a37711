/*
 * Builds and shows a Java 3D scene with a translucent slab, three coloured reference lines and one
 * grey line segment per CequObject from the goujian's two lists. Mouse rotate, translate and
 * wheel-zoom behaviours all drive one rotator TransformGroup. The constructor builds the scene,
 * attaches it to a SimpleUniverse through an on-screen Canvas3D, and adds an off-screen canvas to
 * the same View so that captureImage can render the identical scene into a BufferedImage. refresh
 * detaches the scene root and rebuilds it from the lists read in the constructor.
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
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Material;
import javax.media.j3d.Screen3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * 显示图构3DView
 */
public final class Chart3DView extends ChartView {
	/**
	 * Canvas3D对象
	 */
	private Canvas3D canvas3d = null;
	
	/**
	 * 离屏Canvas3D对象
	 */
	private OffScreenCanvas offScreenCanvas;

	/**
	 * 场景根节点
	 */
	private BranchGroup sceneBG;
	
	/**
	 * 显示宇宙
	 */
	private SimpleUniverse simpleU = null;
	
	/**
	 * 常压数据
	 */
	private List cequs = null;
	
	/**
	 * 异压数据
	 */
	private List ycequs = null;

	/**
	 * 图构类
	 */
	private final GoujianObject goujian;
	
	/**
	 * 用于行标识的数据
	 */
	private static int[] rowCenters = { 100, 300, 500, 700, 900 };

	/**
	 * 构造函数
	 */
	public Chart3DView(GoujianObject goujian) {
		super();
		
		this.goujian = goujian;
		
		// With no goujian both lists stay null, and addDataBars returns before drawing any
		// segments.
		if (goujian != null)
		{
			// 取常压合格率数据
			this.cequs = goujian.getCequs();
			// 取异压合格率数据
			this.ycequs = goujian.getYcequs();
		}
		
		// The scene root must exist before addBranchGraph, and it is kept so refresh can detach it
		// later.
		this.sceneBG = buildScene();
		
        GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
        canvas3d = new Canvas3D(config);
        this.simpleU = new SimpleUniverse(canvas3d);
        // The nominal viewing transform moves the viewer back so that roughly the -1 to 1 region
        // around the origin is in view.
        this.simpleU.getViewingPlatform().setNominalViewingTransform();
		this.simpleU.addBranchGraph(sceneBG);
		
		//-----------------------------------------------------------------------
		// |	off-screen	render-time	image generation	|
		// -----------------------------------------------------------------------
		//	Create	a	GraphicsConfigTemplate3D to	use for	the	canvas3D
		GraphicsConfigTemplate3D template3D = new GraphicsConfigTemplate3D();
		//	We	always	request	to	be	single-buffered
		//	Since	we	will	not	be	double-buffering	the	off-screen
		template3D.setDoubleBuffer(GraphicsConfigTemplate3D.UNNECESSARY);
		//
		//	now	use	the	template	to	get	a	valid	graphics	config
		//
		GraphicsEnvironment	env	=	GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The best configuration for the single-buffer template is taken from the default screen
		// device.
		GraphicsConfiguration	gfx	=	env.getDefaultScreenDevice().getBestConfiguration(template3D);
		offScreenCanvas = new OffScreenCanvas(gfx, true);
		
		// Set a	size
		Screen3D sOn = canvas3d.getScreen3D();
		Screen3D sOff =	offScreenCanvas.getScreen3D();
		Dimension dim = sOn.getSize();
		// The off-screen Screen3D gets the on-screen size and physical dimensions. Java 3D needs
		// these set before it can render off-screen, and matching them keeps the captured image's
		// projection the same as the visible one.
		sOff.setSize(dim);
		sOff.setPhysicalScreenWidth(sOn.getPhysicalScreenWidth());
		sOff.setPhysicalScreenHeight(sOn.getPhysicalScreenHeight());
		
		// Adding the second canvas to the same View means both canvases render the same scene from
		// the same viewpoint.
		this.simpleU.getViewer().getView().addCanvas3D(offScreenCanvas); 
		
		this.canvas3d.addMouseListener(new ChartPopupListener(this));
	}
	
	/**
	 * 取Canvas3D对象
	 * @return Canvas3D对象
	 */
	public final Canvas3D getCanvas() {
		// Calling this getter also makes this view the active one, as a side effect.
		activeView = this;
		return this.canvas3d;
	}
	
	/**
	 * 截取一个快照
	 * @return BufferedImage对象
	 */
	@Override
	public final BufferedImage captureImage() {
		// AWT only gives a screen location for a component that is showing, so capture works only
		// once the canvas is on screen.
		java.awt.Point point = this.canvas3d.getLocationOnScreen();
		this.offScreenCanvas.setOffScreenLocation(point);

		Dimension dim = this.canvas3d.getSize();

		// The image is rendered at the on-screen canvas's current pixel size.
		BufferedImage bImage = this.offScreenCanvas.renderImage(dim.width, dim.height);

		new ImageDisplayer(bImage);
		
		return bImage;
	}
	
	/**
	 * 加入数据显示线条图像
	 */
	private void addDataBars(TransformGroup rotator) {
		// The largest ranks are taken from the last element of each list, so both lists are
		// expected to be in ascending getWy order.
		int maxX = -1, extent = -1;
		
		if (this.goujian == null || this.goujian.getCds() == 0) {
			return;
		}
		
		// 取常压最大数
		if (this.cequs != null && !this.cequs.isEmpty()) {
			CequObject object = (CequObject) cequs.get(this.cequs.size()-1);
			maxX = object.getWy();
		}
		else {
			maxX = 0;
		}
		
		// If the first list is missing, empty or ends at 0, nothing is drawn, including the second
		// list's segments.
		if (maxX == 0) return;
		
		// 取异压最大数
		int maxY = 0;
		if (this.ycequs != null && !this.ycequs.isEmpty()) {
			CequObject object = (CequObject) this.ycequs.get(this.ycequs.size()-1);
			maxY = object.getWy();
		}
		
		// The scale is the larger of 1000 and the second list's maximum; maxX does not enter into
		// it. For example, with maxY 1200, a getWy of 600 maps to 600 / 1200 = 0.5.
		if (1000 < maxY) extent = maxY;
		else extent = 1000;
		
		// 取最大厚度
		int maxHd = this.goujian.getMaxHd();
		
		if (this.cequs != null) {
			Point3f[] pt3f = new Point3f[2];
			Color3f[] cr3f = new Color3f[2];
			Iterator iterator = this.cequs.iterator();
			while (iterator.hasNext()) {
				CequObject object = (CequObject) iterator.next();
				float x = (1.0f * object.getWy())/extent;
				// Thickness is scaled so that getMaxHd maps to 0.21. After y = -(y - 0.15), a
				// thickness of 0 sits at 0.15, which is the slab's front face, and the maximum
				// sits at -0.06.
				float y = maxHd	==	0 ? 0.0f : (float) ((object.getHdd().doubleValue()	*	0.21f)/maxHd);
				// getRow must be 0 to 4 to index rowCenters. For row 2 with extent 1000, the two
				// ends get z of 0.4 and 0.6, which become 0.1 and -0.1 after z = -(z - 0.5).
				float z = (1.0f *	rowCenters[object.getRow()] -	100.0f)	/ extent;
				
				x -= 0.5f;
				y = -(y -0.15f);
				z = -(z -0.5f);				
				
				// The axes are swapped so the row band becomes scene y and the thickness becomes
				// depth. Each segment is therefore vertical, at x = getWy / extent - 0.5, which
				// maps 0 to extent across the slab's width from -0.5 to 0.5.
				float x0 = x, y0 = z, z0 = y;
				
				x = (1.0f * object.getWy())/extent;
				y = maxHd	== 0	? 0.0f : (float) ((object.getHdd().doubleValue()	* 0.21f)/maxHd);
				z = (1.0f *	rowCenters[object.getRow()] +	100.0f)	/ extent;
				
				// 调整
				x -= 0.5f;
				y = -(y -0.15f);
				z = -(z -0.5f);
				
				float x1 = x, y1 = z, z1 = y;
								
				pt3f[0] = new Point3f(new float[] {x0, y0, z0});
				pt3f[1] = new Point3f(new float[] {x1, y1, z1});
				
				cr3f[0] = new Color3f(Color.GRAY);
				cr3f[1] = new Color3f(Color.GRAY);
				
				// Each segment is a separate shape built from two new points with both ends grey.
				rotator.addChild(new PolylineShape(pt3f, cr3f));
			}
		}
		
		if (this.ycequs != null) {
			Point3f[] pt3f = new Point3f[2];
			Color3f[] cr3f = new Color3f[2];
			Iterator iterator = this.ycequs.iterator();
			while (iterator.hasNext()) {
				CequObject object = (CequObject) iterator.next();
				float x = (1.0f * object.getWy())/extent;
				float y = maxHd	==	0 ? 0.0f : (float) ((object.getHdd().doubleValue()	*	0.21f)/maxHd);
				float z = (1.0f *	rowCenters[object.getRow()] -	100.0f)	/ extent;
				
				z -= 0.5f;
				x = -(x -0.5f);
				y = -(y -0.15f);
				
				// Here the row band becomes scene x and getWy becomes scene y, so each segment is
				// horizontal. For example, row 0 runs x from -0.5 to -0.3, and getWy 250 with
				// extent 1000 gives y = -(0.25 - 0.5) = 0.25.
				float x0 = z, y0 = x, z0 = y;
				
				x = (1.0f * object.getWy())/extent;
				y = maxHd	== 0	? 0.0f : (float) ((object.getHdd().doubleValue()	* 0.21f)/maxHd);
				z = (1.0f *	rowCenters[object.getRow()] +	100.0f)	/ extent;
				
				// 调整
				z -= 0.5f;
				x = -(x -0.5f);
				y = -(y -0.15f);
				
				float x1 = z, y1 = x, z1 = y;
								
				pt3f[0] = new Point3f(new float[] {x0, y0, z0});
				pt3f[1] = new Point3f(new float[] {x1, y1, z1});
				
				cr3f[0] = new Color3f(Color.GRAY);
				cr3f[1] = new Color3f(Color.GRAY);
				
				rotator.addChild(new PolylineShape(pt3f, cr3f));
			}
		}
	}

	/**
	 * 生成场景
	 * @return BranchGroup对象（场景根节点）
	 */
	private BranchGroup buildScene() {
		BranchGroup scene = new BranchGroup();
		// Detach permission is what allows refresh to remove this root from the live universe.
		scene.setCapability(BranchGroup.ALLOW_DETACH);

		TransformGroup rotator = new TransformGroup();
		// Both transform capabilities are needed because the mouse behaviours read and write this
		// group's transform while it is live.
		rotator.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		rotator.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		rotator.setTransform(new Transform3D());
		scene.addChild(rotator);

		//-----------------------------
		// This	time	for	Cube
		//-----------------------------
		// Create	appearance
		Appearance ap1 = new Appearance();

		// The default material is	shlny but	has	no color
		Material mat1 = new Material();
		mat1.setCapability(Material.ALLOW_COMPONENT_WRITE);
		mat1.setDiffuseColor(new Color3f(Color.lightGray));

		// Set Emissive Color
		mat1.setEmissiveColor(new Color3f(Color.GRAY));

		// Set Material
		ap1.setMaterial(mat1);

		TransparencyAttributes ta = new TransparencyAttributes();
		ta.setTransparencyMode(TransparencyAttributes.SCREEN_DOOR);
		// Screen-door transparency of 0.2 stipples the slab so it stays mostly opaque while data
		// lines behind it show through in part.
		ta.setTransparency(0.2f);
		ap1.setTransparencyAttributes(ta);

		// Box(float xDim, float yDim,	float zDim,	Appearance appearance)
		Transform3D centerT = new Transform3D();
		TransformGroup tg2 = new TransformGroup(centerT);
		tg2.setTransform(centerT);
		// Box takes half-extents, so this is a 1 x 1 x 0.3 slab centred on the origin with its
		// front face at z = 0.15.
		tg2.addChild(new Box(0.5f, 0.5f, 0.15f, ap1));

		rotator.addChild(tg2);

		// 设置坐标轴上色
		// coord range -1.0 to +1.0 	
		float[] vertices2 = {
			-0.5f, 0.5f, 0.15f,
			1f, 0.5f, 0.15f,
			-0.5f, 0.5f, 0.15f,
			-0.5f, -1f, 0.15f,
			-0.5f, 0.5f, 0.15f,
			-0.5f, 0.5f, -0.5f};	
		// The vertices alternate between the slab's top-left front corner and points along +x, -y
		// and -z, each vertex taking one colour triple.
		float[] colors2 = {
			0.0f, 0.5f, 1f,
			0.0f, 0.5f, 1f,
			0.0f, 0.8f, 2.f,
			1f, 0.0f, 0.3f,
			0.0f, 1.0f, 0.3f,
			0.3f, 0.8f, 0.0f};	

		rotator.addChild(new LineShape(vertices2,	colors2, 4.0f));
		
		// 画数据
		addDataBars(rotator);
		
		//-----------------------------
		// BOUND FOR EVENT INTERACT
		//-----------------------------
		BoundingSphere	bounds	=	new	BoundingSphere(new	Point3d(0.0,	0.0,	0.0),	100.0);

		//-----------------------------
		// Set	BACKGROUND COLOR
		//-----------------------------
		// black
		Color3f	bgColor	=	new	Color3f(Color.BLACK);
		Background bg	=	new	Background(bgColor);
		bg.setApplicationBounds(bounds);
		scene.addChild(bg);

		//-----------------------------
		// Mouse Interact	1:	rotation
		//-----------------------------
		MouseRotate mr =	new	MouseRotate();
		mr.setTransformGroup(rotator);
		// The behaviours hang under the rotator and move it, so the slab, reference lines and data
		// segments all turn, pan and zoom together.
		rotator.addChild(mr);
		mr.setSchedulingBounds(bounds);

		//----------------------------
		//	Mouse Interact	2:	translation
		//----------------------------
		MouseTranslate mt =	new	MouseTranslate();
		mt.setTransformGroup(rotator);
		rotator.addChild(mt);
		mt.setSchedulingBounds(bounds);

		//----------------------------
		//	Mouse Interact	3:	zoom
		//----------------------------
		MouseWheelZoom mz =	new	MouseWheelZoom();
		mz.setTransformGroup(rotator);
		rotator.addChild(mz);
		mz.setSchedulingBounds(bounds);

		// DIRECTION LIGHT1
		Color3f	light1Color	=	new	Color3f(Color.WHITE);
		Vector3f light1Direction =	new	Vector3f(0.0f, 0.0f, -10.0f);
		// The light points along -z, into the screen, lighting the slab's front face.
		DirectionalLight light1	= new DirectionalLight(light1Color,	light1Direction);
		light1.setInfluencingBounds(bounds);
		scene.addChild(light1);

		return scene;
	}

	/**
	 * 显示图构接口
	 */
	@Override
	public final void refresh() {
		// Because the rebuilt rotator starts with an identity transform, any rotation, pan or zoom
		// made with the mouse is discarded.
		this.sceneBG.detach();
		this.sceneBG = buildScene();
		this.simpleU.getViewingPlatform().setNominalViewingTransform();
		this.simpleU.addBranchGraph(sceneBG);
	}
}
