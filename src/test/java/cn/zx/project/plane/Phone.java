package cn.zx.project.plane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.android.client.engine.GameSurfaceView;
import cn.brironor.android.client.engine.GameThread;
import cn.brironor.android.client.engine.SoundManager;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.android.client.engine.touch.TouchDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the phone's part for the game: starts its activity, fires the surface callbacks, sends
 * touches and keys, pauses and resumes, and reads the screen. Everything else is the game's own.
 */
public final class Phone {

	private final Class<? extends Activity> activityClass;
	private ActivityController<? extends Activity> controller;
	private ScreenSurfaceView.Screen screen;

	public Phone(Class<? extends Activity> activityClass) {
		this.activityClass = activityClass;
		ShadowLog.stream = System.out;
		// Robolectric's MediaPlayer plays only what it has media info for: every track lasts 1 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Starts the activity and its surface, as the phone does when the game is launched, in a new
	 * process: the statics an earlier start left are back to their first values.
	 */
	public Phone start() {
		try {
			for (Class<?> type : new Class<?>[] { GameThread.class, SoundManager.class, PlaneEngine.class, PlaneGameView.class }) {
				Field field = type.getDeclaredField(type == PlaneGameView.class ? "saveManager" : "instance");
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		PlaneGameView.dailyClaimed = false;
		PlaneGameView.lastClaimDate = "1970-1-1";
		PlaneGameView.tutorialStars = 0;
		PlaneGameView.firstLaunch = true;
		MainActivity.purchase = null;
		GamePage.currentPage = GamePage.previousPage = PageId.PAGE_MAIN;
		controller = Robolectric.buildActivity(activityClass).setup();
		View view = find((ViewGroup) controller.get().getWindow().getDecorView());
		ScreenSurfaceView shadow = Shadow.extract(view);
		screen = shadow.getScreen();
		screen.create();
		return this;
	}

	private static View find(View view) {
		if (view instanceof GameSurfaceView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public Activity activity() {
		return controller.get();
	}

	public GameThread game() {
		return GameThread.getInstance();
	}

	/** Waits while the game runs, letting the main thread run what the game posts to it. */
	public Phone waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return this;
			}
		} while (System.currentTimeMillis() < end);
		return this;
	}

	/** Waits until the condition holds, for at most maxMs; says whether it held. */
	public boolean waitUntil(BooleanSupplier condition, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			waitMs(50);
		}
		return true;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		find((ViewGroup) activity().getWindow().getDecorView()).dispatchTouchEvent(event);
		event.recycle();
		waitMs(60);
	}

	public Phone tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return this;
	}

	public Phone drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return this;
	}

	public Phone back() {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return waitMs(100);
	}

	public Phone pause() {
		controller.pause();
		return waitMs(100);
	}

	public Phone resume() {
		controller.resume();
		return waitMs(100);
	}

	public Bitmap screen() {
		return screen.capture();
	}

	public int framesPosted() {
		return screen.posted();
	}

	public File shot(String name) throws IOException {
		File file = new File("target", name.endsWith(".png") ? name : name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
		return file;
	}

	/** Ends the game thread and forgets its touch delegates, as the process ending would. */
	public void stop() throws ReflectiveOperationException {
		if (game() != null) {
			game().running = false;
		}
		waitMs(100);
		Field instance = TouchDispatcher.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Ends the activity and its game and starts them again as a new process would: the app's
	 * private files stay.
	 */
	public Phone restart() throws ReflectiveOperationException {
		stop();
		controller.pause().stop().destroy();
		return start();
	}

	/** The page of the given class that the game shows now, or null. */
	public <T> T page(Class<T> type) {
		for (Object child : game().children.toArray()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}
}
