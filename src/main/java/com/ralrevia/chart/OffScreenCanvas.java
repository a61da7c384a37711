package com.ralrevia.chart;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;

/**
 * 오프스크린 렌더링용 캔버스
 */
final class OffScreenCanvas extends Canvas3D {
	/** 
	 *  오프스크린 캔버스 생성자 (항상 오프스크린으로 생성)
	 */
	OffScreenCanvas(GraphicsConfiguration graphicsConfiguration, boolean offScreen) {
		super(graphicsConfiguration, true);
	}

	/**
	 * 이미지를 렌더링
	 */
	final BufferedImage renderImage(int width, int height) {
		// width and height must be positive for BufferedImage.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		ImageComponent2D buffer = new ImageComponent2D(ImageComponent.FORMAT_RGBA, image);
		setOffScreenBuffer(buffer);
		renderOffScreenBuffer();
		// Blocks until rendering has finished, so the image read next is complete.
		waitForOffScreenRendering();
		image = getOffScreenBuffer().getImage();

		// The buffer is detached after each call; every render sets a new one.
		this.setOffScreenBuffer(null);
		return image;
	}

	/** 
	 * 버퍼 교환 후 아무 작업도 하지 않습니다.
	 */
	public final void postSwap() {}
}
