/*
 * Draws a vertical rail of fixed length centred on a widget. A body tile repeats downward from
 * topGap, a centre mark and top cap sit at the top, and a bottom cap sits at top plus length. Each
 * piece except the centre mark is drawn twice at the centre column, with different transform and
 * anchor codes. mirrored switches the top cap's transform codes and flipped does the same for the
 * bottom cap.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;

public final class RailPanel extends DebugPainter {
	EncodedBitmap topCap = null;

	EncodedBitmap bottomCap = null;

	EncodedBitmap bodyTile = null;

	EncodedBitmap centerMark = null;

	/**
	 * Total rail height in pixels, also written into the widget's layout height.
	 */
	int length = 0;

	/**
	 * Set to false in the constructor and not changed anywhere in this class, so the bottom cap
	 * takes the transform 0 and 2 branch.
	 */
	boolean flipped = false;

	boolean mirrored = false;

	public int topGap = 60;

	public int endTrim = 20;

	public RailPanel(Widget widget, EncodedBitmap[] images, int totalLength) {
		this(widget, images, totalLength, 60, 20, false);
	}

	public RailPanel(Widget widget, EncodedBitmap[] images, int totalLength,
			int topGap, int endTrim, boolean mirror) {
		super(widget);
		// images needs at least four entries in the order top cap, bottom cap, centre mark, body
		// tile; bottomCap must be non-null.
		topCap = images[0];
		bottomCap = images[1];
		bodyTile = images[3];
		centerMark = images[2];
		length = totalLength;

		// Overrides the widget's layout: width becomes twice the bottom cap width and height
		// becomes totalLength.
		int capWidth = bottomCap.getWidth();
		widget.layout.size.x = 2 * capWidth;
		widget.layout.size.y = totalLength;

		// topGap is the gap above the body; endTrim is the amount trimmed from the body's end.
		this.topGap = topGap;
		this.endTrim = endTrim;
		mirrored = mirror;
		flipped = false;
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		int left = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x;
		int top = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y;
		int centreX = left + widget.layout.size.x / 2;

		int tileStep;
		int remainder;

		if (bodyTile != null) {
			// Step is the tile height rounded down to a multiple of 10, for example 47 gives 40.
			// The tile must be at least 10 pixels tall, or the step is 0 and the division below
			// throws ArithmeticException.
			tileStep = bodyTile.getHeight() / 10 * 10;
			// Body spans from topGap to length minus endTrim. Example: length 300, topGap 60,
			// endTrim 20 and step 40 give 220, which is five full tiles with 20 pixels left over
			// for the partial tile below.
			remainder = length - topGap - endTrim;
			int repeatCount = remainder / tileStep;

			for (int index = 0; index < repeatCount; index++) {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bodyTile, 0, 0, bodyTile.getWidth(), tileStep, 0,
						centreX, topGap + top + index * tileStep, 24, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bodyTile, 0, 0, bodyTile.getWidth(), tileStep, 2,
						centreX, topGap + top + index * tileStep, 20, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			}

			remainder %= tileStep;

			// Only the first rows of the tile are drawn, so the body ends exactly at length minus
			// endTrim.
			if (remainder != 0) {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bodyTile, 0, 0, bodyTile.getWidth(), remainder, 0,
						centreX, topGap + top + repeatCount * tileStep, 24,
						null, widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bodyTile, 0, 0, bodyTile.getWidth(), remainder, 2,
						centreX, topGap + top + repeatCount * tileStep, 20,
						null, widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			}
		}

		// Centre mark and caps are drawn after the body, so they cover its ends.
		if (centerMark != null) {
			CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
					centerMark, 0, 0, centerMark.getWidth(),
					centerMark.getHeight(), 0, centreX, top, 17, null,
					widget.getTouchX(), widget.getTouchY(),
					widget.getScaleX(), widget.getScaleY());
		}

		if (topCap != null) {
			// mirrored selects transform codes 1 and 3 for the top cap in place of 0 and 2, with
			// the same anchors.
			if (mirrored) {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						topCap, 0, 0, topCap.getWidth(),
						topCap.getHeight(), 1, centreX, top, 24, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						topCap, 0, 0, topCap.getWidth(),
						topCap.getHeight(), 3, centreX, top, 20, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			} else {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						topCap, 0, 0, topCap.getWidth(),
						topCap.getHeight(), 0, centreX, top, 24, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						topCap, 0, 0, topCap.getWidth(),
						topCap.getHeight(), 2, centreX, top, 20, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			}
		}

		if (bottomCap != null) {
			// Bottom cap sits at top plus the full length, independent of endTrim, so the trimmed
			// part of the body is the room left for it.
			int bottom = top + length;

			if (flipped) {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bottomCap, 0, 0, bottomCap.getWidth(),
						bottomCap.getHeight(), 1, centreX, bottom, 40, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bottomCap, 0, 0, bottomCap.getWidth(),
						bottomCap.getHeight(), 3, centreX, bottom, 36, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			} else {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bottomCap, 0, 0, bottomCap.getWidth(),
						bottomCap.getHeight(), 0, centreX, bottom, 40, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
						bottomCap, 0, 0, bottomCap.getWidth(),
						bottomCap.getHeight(), 2, centreX, bottom, 36, null,
						widget.getTouchX(), widget.getTouchY(),
						widget.getScaleX(), widget.getScaleY());
			}
		}
	}
}
