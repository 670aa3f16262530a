package cn.zx.android.client.engine.task;

import cn.brironor.android.client.engine.ClickAction;

/**
 * A timed effect. start() sets it running from frame 0; while it runs, each run() ticks it and
 * applies it to its targets; stop() ends it. The start and end actions, when set, are fired then.
 */
public abstract class Task {

	public boolean running = false;

	public int frame = 0;

	private ClickAction startAction = null;

	private ClickAction endAction = null;

	public final void setStartAction(ClickAction action) {
		startAction = action;
	}

	public final void setEndAction(ClickAction action) {
		endAction = action;
	}

	public void start() {
		running = true;
		frame = 0;
		if (startAction != null) {
			startAction.fire();
		}
	}

	public void stop() {
		running = false;
		if (endAction != null) {
			endAction.fire();
		}
	}

	public void tick() {
	}

	public abstract void apply();

	public void onEvent(int event, Object[] args) {
	}

	public final boolean isRunning() {
		return running;
	}

	public final void run() {
		if (running) {
			tick();
			apply();
		}
	}
}
