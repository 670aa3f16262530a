/*
 * Variant of Indicator that draws the current ring entry only while idle and draws nothing during
 * a slide. updateState still runs each frame, so cursor directions are consumed and slide timing
 * matches Indicator; with the one-argument constructor no end action is fired.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

public final class StaticIndicator extends Indicator {
	public StaticIndicator(Widget widget) {
		super(widget);
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		updateState();
		int curX = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x + widget.layout.size.x
				/ 2;
		int curY = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y + widget.layout.size.y
				/ 2;
		currentIcon = PlaneGameView.getBitmap(model.ring[model.index]);

		if (state == 0) {
			painter.drawImage(currentIcon, curX, curY, 3);
		}
	}
}
