/*
 * An ImageComponent built from PlaneGame.animationFiles[84] with fixed constructor arguments that
 * remembers the MenuPage that created it; its draw adds nothing to the inherited drawing.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.widget.ImageComponent;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;

public final class ButtonItem extends ImageComponent {

	final MenuPage owner;

	public ButtonItem(MenuPage page, Widget d) {
		super(d, PlaneGame.animationFiles[84], 90, 95,
				0, 0, 0);
		owner = page;
	}

	public final void draw(CanvasPainter g, Widget c) {
		super.draw(g, c);
	}
}
