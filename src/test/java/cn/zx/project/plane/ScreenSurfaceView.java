package cn.zx.project.plane;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The phone's screen behind a SurfaceView: a 480x800 bitmap that the game's frames are posted
 * to, and the surface callbacks, which the host fires as a phone would.
 */
@Implements(SurfaceView.class)
public class ScreenSurfaceView extends ShadowSurfaceView {

	public static final int WIDTH = 480, HEIGHT = 800;

	private final Screen screen = new Screen();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static final class Screen implements SurfaceHolder {
		private final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private final List<Callback> callbacks = new ArrayList<>();
		// Held from lockCanvas to unlockCanvasAndPost, so a capture never sees half a frame.
		private final ReentrantLock drawing = new ReentrantLock();
		private volatile int posted = 0;

		public void create() {
			for (Callback callback : new ArrayList<>(callbacks)) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, 4, WIDTH, HEIGHT);
			}
		}

		/** A copy of what the screen shows now. */
		public Bitmap capture() {
			drawing.lock();
			try {
				return bitmap.copy(Bitmap.Config.ARGB_8888, false);
			} finally {
				drawing.unlock();
			}
		}

		/** How many frames were posted so far. */
		public int posted() {
			return posted;
		}

		@Override public void addCallback(Callback callback) { callbacks.add(callback); }
		@Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }
		@Override public Surface getSurface() { return null; }

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			drawing.lock();
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
			drawing.unlock();
		}
	}
}
