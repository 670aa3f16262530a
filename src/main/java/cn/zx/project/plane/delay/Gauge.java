/*
 * Full-screen delay action whose tick counter indexes an eight-entry alpha curve that jumps to 255
 * and then fades to 0.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.project.plane.PlaneGameView;

public final class Gauge extends DelayAction {
	public static final int[] FRAMES = { 127, 255, 255, 239, 207, 159, 79, 0 };

	public Gauge(ClickAction listener) {
		super(FRAMES.length, listener);
		layout = Layout
				.of(PlaneGameView.getInstance().displayBounds.width, PlaneGameView.getInstance().displayBounds.height);
	}

	public final int getFrame() {
		// A tick of -1, or any tick past the table, reads as alpha 0, so the overlay is invisible
		// outside the run.
		if (ticks < FRAMES.length && ticks != -1) {
			return FRAMES[ticks];
		}
		return 0;
	}
}
