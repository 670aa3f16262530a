/*
 * Draws a three-part banner for a widget each frame: one bitmap at the widget's right edge, a
 * second rotated about its own centre at the top-left corner, and a third at the rotating icon's
 * centre column, twenty pixels above the widget's bottom. The angle is kept in the instance and
 * grows by five on every draw call, so the spin speed follows the frame rate.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

public final class Banner extends DebugPainter {
	EncodedBitmap titleIcon;

	EncodedBitmap rotatingIcon;

	EncodedBitmap footerIcon;

	int spinAngle;

	public Banner(Widget widget) {
		super(widget);
		titleIcon = PlaneGameView.getBitmap(245);
		rotatingIcon = PlaneGameView.getBitmap(247);
		footerIcon = PlaneGameView.getBitmap(246);
		spinAngle = 0;
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		int left = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x;
		int top = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y;
		painter.drawImage(titleIcon, widget.layout.size.x + left, top,
				24);
		CanvasPainter.drawBitmapRotatedWithPaint(painter.getCanvas(), rotatingIcon,
				rotatingIcon.getWidth() / 2, rotatingIcon.getHeight() / 2, spinAngle, left,
				top, painter.getPaintValue());
		spinAngle += 5;
		painter.drawImage(footerIcon, rotatingIcon.getWidth() / 2 + left,
				widget.layout.size.y + top - 20, 33);
	}
}
