/*
 * Moves the hit offsets of attached widgets through a fixed table of screen fractions, one column
 * per tick. It stops itself after the last column, or early on event 10000.
 */
package cn.zx.android.client.engine.widget.custom.effect;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.android.client.engine.widget.Widget;

public final class SlideEffect extends AttachedEffect {

	/**
	 * Row 0 scales the display width into hitOffsetX and row 1 scales the height into hitOffsetY.
	 * Each column sums to 1, so on a 480x800 display column 3 gives 216 and 440.
	 */
	public float[][] keyframes = {{0.0f, 0.2f, 0.35f, 0.45f, 0.5f, 0.52f, 0.5f },
			                      {1.0f, 0.8f, 0.65f, 0.55f, 0.5f, 0.48f, 0.5f }};
	
	ClickAction owner = null;
	
	@Override
	public final void apply() {
		if (running) {
			for (Widget widget: targets) {
				widget.hitOffsetX = (int)(GameThread.getInstance().displayBounds.width * keyframes[0][frame]);
				widget.hitOffsetY = (int)(GameThread.getInstance().displayBounds.height * keyframes[1][frame]);
			}
		}
	}
	
	@Override
	public final void onEvent(int event, Object[] args) {
		super.onEvent(event, args);
		
		switch (event) {
		case 10000:
			stop();
			break;
		default:
			break;
		}
	}	
		
	@Override
	public final void start() {
		super.start();
		
		for (Widget widget: targets) {
			widget.hitOffsetX = (int)(GameThread.getInstance().displayBounds.width * keyframes[0][frame]);
			widget.hitOffsetY = (int)(GameThread.getInstance().displayBounds.height * keyframes[1][frame]);
		}
	}

	@Override
	public final void tick() {
		super.tick();
		
		// Reaching the column count ends the effect, so seven ticks play the whole table.
		if (running && frame < keyframes[0].length) {
			frame++;
			if (frame >= keyframes[0].length) {
				stop(); // 勿忘结束动画
			}
		}
	}

}
