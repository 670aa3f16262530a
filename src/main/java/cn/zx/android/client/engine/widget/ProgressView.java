/*
 * Paints a LoadingPage as two text lines, its label and its progress as a percentage, above a
 * 10-pixel bar. The bar is filled in proportion to the progress and outlined at full width.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.GameConfig;

public final class ProgressView extends DebugPainter {

	LoadingPage page = null;

	public ProgressView(Widget _target) {
		super(_target);
	}

	@Override
	public final void draw(CanvasPainter g, Widget _target) {
		// The target must be a LoadingPage, since the label and progress are read through this
		// cast.
		page = (LoadingPage) _target;
		g.setColor(0);
		g.setTextSize(GameConfig.headingFontSize);
		g.drawText(
				page.getText(),
				page.originX + page.hitOffsetX + page.layout.position.x + (page.layout.size.x / 2),
				page.originY + page.hitOffsetY + page.layout.position.y + 5,
				17);
		g.drawText(
				"" + (page.getProgress()) + "%",
				page.originX + page.hitOffsetX + page.layout.position.x + (page.layout.size.x / 2),
				page.originY + page.hitOffsetY + page.layout.position.y + g.getTextSize() + 10,
				17);
		g.setColor(0xFFFF);
		// Progress runs from 0 to 100. At 50 on a 400-pixel page the fill is 200 pixels, and at
		// 100 it is the whole width.
		int w = ((page.getProgress()) * page.layout.size.x) / 100;
		// The bar sits two text heights plus 15 pixels below the top, under the second line, which
		// starts one text height plus 10 below.
		g.fillRect(
				page.originX + page.hitOffsetX + page.layout.position.x,
				page.originY + page.hitOffsetY + page.layout.position.y + g.getTextSize() * 2 + 15,
				w,
				10
			);
		g.setColor(0xFF0000);
		g.strokeRect(
				page.originX + page.hitOffsetX + page.layout.position.x,
				page.originY + page.hitOffsetY + page.layout.position.y + g.getTextSize() * 2 + 15,
				page.layout.size.x,
				10
			);
	}

	@Override
	public final void paintActive(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}

	@Override
	public final void paintCaptured(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}
}
