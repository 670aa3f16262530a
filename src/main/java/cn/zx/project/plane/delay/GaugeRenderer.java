/*
 * Paints a Gauge widget as a white rectangle over its whole bounds, using the gauge's current
 * frame as the alpha.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;

public final class GaugeRenderer extends DebugPainter {
	public GaugeRenderer(Widget widget) {
		super(widget);
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		// The widget must be a Gauge, or this cast throws ClassCastException.
		Gauge panel = (Gauge) widget;
		int alpha = painter.getAlpha();

		painter.setColor(0xFFFFFF);
		painter.setAlpha(panel.getFrame());
		painter.fillRect(widget.originX + widget.hitOffsetX
				+ widget.layout.position.x,
				widget.originY + widget.hitOffsetY
						+ widget.layout.position.y,
				widget.layout.size.x, widget.layout.size.y);
		// Restores the alpha read on entry, so painters that run later are not faded by the gauge.
		painter.setAlpha(alpha);
	}
}
