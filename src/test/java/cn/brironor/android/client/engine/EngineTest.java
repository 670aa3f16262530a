/*
 * Checks image placement, palette reuse across animation draws, alpha after restore, the touch
 * queue under a concurrent add, and the offsets of nested widgets. Drawing is checked against a
 * Canvas subclass that records each draw instead of relying on pixels. Each test runs after
 * createGame has built the activity, so GameThread.getInstance and the caches have a game to work
 * with.
 */
package cn.brironor.android.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.channel.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The engine's drawing, touch queue and widget placement, on the game's activity created but not
 * started: its game thread exists and does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

	/**
	 * Filled in draw order: a destination rectangle for each rectangle draw, and the paint for
	 * each matrix draw.
	 */
	private final List<Object> drawn = new ArrayList<>();

	// Records where images are drawn and with which paint.
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
			// The copy keeps the recorded rectangle fixed even if dst is changed after the call.
			drawn.add(new RectF(dst));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			drawn.add(paint);
		}
	};

	@Before
	public void createGame() {
		Robolectric.buildActivity(GameActivity.class).create();
	}

	@Test
	public void unscaledImageDrawsAtItsPosition() {
		CanvasPainter g = new CanvasPainter();
		g.setCanvas(canvas);
		EncodedBitmap image = new EncodedBitmap("@cfalse@fHP.png", (byte) 0);
		image.draw(g, 100, 200, 0, null);
		// An unscaled draw covers exactly the image's width and height from (100, 200); for
		// example, a 50 by 30 image gives (100, 200) to (150, 230).
		assertEquals(new RectF(100, 200, 100 + image.getWidth(), 200 + image.getHeight()), drawn.get(0));
	}

	@Test
	public void animationKeepsItsPaletteOverDraws() {
		AnimationData grey = new AnimationData("@e1@xHP.abin");
		grey.draw(canvas, 100, 100, 0);
		// The second draw must still use the very same paint object as the first, because the loop
		// below checks every recorded draw.
		grey.draw(canvas, 100, 100, 0);
		assertFalse(drawn.isEmpty());
		for (Object paint : drawn) {
			assertSame(CanvasPainter.getPaint(1), paint);
		}
	}

	@Test
	public void restoreBringsBackTheAlpha() {
		CanvasPainter g = new CanvasPainter();
		g.setCanvas(canvas);
		g.save();
		g.setAlpha(100);
		g.restore();
		// A colour without an alpha byte takes the alpha from before the save.
		g.setColor(0x00ff0000);
		// 0x00ff0000 takes alpha 0xff from before the save and gives 0xffff0000; had the alpha of
		// 100 survived, the colour would be 0x64ff0000.
		assertEquals(0xffff0000, g.getColor());
	}

	@Test
	public void touchQueuedWhileTheGameTakesTheQueueIsKept() throws InterruptedException {
		GameThread game = GameThread.getInstance();
		TouchEvent late = move();
		Thread[] ui = new Thread[1];
		// The Vector subclass adds a touch from another thread while the game is reading the
		// queue, so the late touch must still be queued afterwards.
		game.incomingEvents = new Vector() {
			@Override
			public Object elementAt(int index) {
				// The UI thread queues a touch after the game thread has read the queue's size.
				if (ui[0] == null) {
					ui[0] = new Thread(() -> add(late));
					ui[0].start();
					try {
						// If the reading thread holds the Vector's lock, the add blocks until that
						// lock is released; the bounded join lets the read go on instead of
						// waiting for ever, and the later join waits for the add to finish.
						ui[0].join(200);
					} catch (InterruptedException e) {
					}
				}
				return super.elementAt(index);
			}
		};
		game.incomingEvents.add(move());
		game.processTouchEvents();
		ui[0].join();
		assertTrue(game.incomingEvents.contains(late));
	}

	@Test
	public void childOfAPlacedWidgetDrawsAtItsOffset() {
		Widget panel = new Widget();
		panel.layout = Layout.of(Point.of(40, 60), Size.of(200, 100));
		Widget child = new Widget();
		child.layout = Layout.of(10, 20);
		// Panel at (40, 60) and child placed at (5, 7): origin plus position must give 40 + 5 = 45
		// and 60 + 7 = 67.
		panel.placeChild(child, 5, 7);
		// Widgets draw at their origin plus their position.
		assertEquals(45, child.originX + child.layout.position.x);
		assertEquals(67, child.originY + child.layout.position.y);
	}

	private static TouchEvent move() {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
		// Each call builds a fresh MotionEvent and TouchEvent, so the queued touch and the late
		// touch are separate objects.
		return new TouchEvent(event, new Point[2], 1);
	}
}
