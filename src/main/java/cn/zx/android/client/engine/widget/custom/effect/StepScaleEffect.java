/*
 * Scales attached widgets through a list of scale steps and holds the last step until count ticks
 * have passed. It then stops and resets to the first step.
 */
package cn.zx.android.client.engine.widget.custom.effect;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Widget;

public final class StepScaleEffect extends AttachedEffect {

	public static final float[] defaultScales = {0.1f, 0.3f, 0.6f, 1f};
	
	public float[] scales = {0.1f, 0.3f, 0.6f, 1f};
	
	private int count = 10;
	
	ClickAction owner = null;
	
	private int step = 0;
	
	public StepScaleEffect() {
		// Passes the shared defaultScales array itself, so changing its entries in place on one
		// instance changes every instance built this way.
		this(defaultScales, 10);
	}

	public StepScaleEffect(float[] scales, int count) {
		this.scales = scales;
		// Only a negative count falls back to 10; zero is kept.
		if (count < 0) {
			this.count = 10;
		} else {
			this.count = count;
		}
	}

	@Override
	public final void apply() {
		if (running) {
			for (Widget widget: targets) {
				widget.setScale(scales[step], scales[step]);
			}
		}
	}
	
	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	public final void start() {
		super.start();
		
		step = 0;
	}

	@Override
	public final void stop() {
		super.stop();
		
		step = 0;
	}
	
	public final int getCount() {
		return count;
	}

	@Override
	public final void tick() {
		super.tick();
		
		if (running && frame < count) {
			frame++;
			step++;
			// With the defaults, ticks give 0.3, 0.6 and then 1, and 1 holds until frame 10 stops
			// the effect.
			if (step >= scales.length) {
				step = scales.length - 1;
			}
			
			if (frame >= count) {
				stop(); // 勿忘结束动画
			}
		}
	}

}
