/*
 * A plain rectangular widget whose drag and click handlers do nothing, 100 by 100 by default.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.GameConfig;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.touch.TouchEvent;

public class Panel extends Widget {
	public Panel() {
		// Only the default constructor attaches a debug painter, and only in debug mode.
		if(GameConfig.debugMode) {
			painter = new DebugPainter(this);
			painter.color = 0xFF;
		}
		layout = Layout.of(100, 100);
	}

	public Panel(int w, int h) {
		layout = Layout.of(w, h);
	}

	@Override
	public final void onDrag(TouchEvent event) {}

	@Override
	public final void onClick(int x, int y) {}
}
