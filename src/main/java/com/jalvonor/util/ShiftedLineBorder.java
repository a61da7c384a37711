/*
 * Fills the ring between an outer shape and an inner shape inset by the thickness, using even-odd
 * winding, to paint a one-pixel line border; the caller's color is restored afterwards.
 */
package com.jalvonor.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.LineBorder;

/** A line border drawn as the area between an outer and an inner shape. */
public final class ShiftedLineBorder extends LineBorder {
	
	/**@param c Color.
	 * @param r Ignored; the thickness is always 1. */
	public ShiftedLineBorder(final Color c, final int r) {
		// Thickness is always 1, and this LineBorder constructor leaves roundedCorners false.
		super(c, 1);
	}

	@Override
	public final void paintBorder(final Component comp, final Graphics g,
		final int x, final int y, final int width, final int height) {
		if (thickness <= 0 || !(g instanceof Graphics2D))
			return;
		final Graphics2D g2d = (Graphics2D) g;
		final Color oldColor = g2d.getColor();
		g2d.setColor(lineColor);
		final int t = thickness, twot = 2 * t;
		RectangularShape o, i;
		if (roundedCorners) {
			// The arc size is thrice the thickness, e.g. 3 when the thickness is 1.
			final int arc2 = twot + t;
			o = new RoundRectangle2D.Float(x, y, width, height, arc2, arc2);
			i = new RoundRectangle2D.Float(x + t, y + t, width - twot, height
				- twot, arc2, arc2);
		} else {
			o = new Rectangle2D.Float(x, y, width, height);
			i = new Rectangle2D.Float(x + t, y + t, width - twot, height - twot);
		}
		// Under even-odd winding the overlap of both shapes stays empty, e.g. a 60x20 area gets
		// only the ring outside its 58x18 inner rectangle.
		final Path2D path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
		path.append(o, false);
		path.append(i, false);
		g2d.fill(path);
		g2d.setColor(oldColor);
	}

}
