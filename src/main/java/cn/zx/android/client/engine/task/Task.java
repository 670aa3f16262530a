package cn.zx.android.client.engine.task;

/**
 * A timed effect. start() sets it running from frame 0; while it runs, each run() ticks it and
 * applies it to its targets; stop() ends it.
 */
public abstract class Task {

	public boolean running = false;

	public int frame = 0;

	public void start() {
		running = true;
		frame = 0;
	}

	public void stop() {
		running = false;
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
