package cn.zx.android.client.engine.task;

import cn.brironor.android.client.engine.RenderSurface;

/**
 * The loader GameThread runs in its state 1: presents the frame drawn so far.
 */
public class FrameTask {

	public void prepare() {
	}

	public void execute(RenderSurface surface) {
		surface.endFrame();
	}

	public void finish() {
	}
}
