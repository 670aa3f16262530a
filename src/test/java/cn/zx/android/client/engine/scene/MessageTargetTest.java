package cn.zx.android.client.engine.scene;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import cn.brironor.android.client.engine.GameConfig;

import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.widget.Container;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTargetTest {

	private static class Page extends MessageTarget {
		final Container button = new Container();

		Page(int x, int y) {
			button.layout = Layout.of(100, 50);
			placeChild(button, x, y);
		}
	}

	private static TouchEvent down(int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		return new TouchEvent(event, new Point[2], 1);
	}

	@Test
	public void pressGoesToTheTopmostPageAndTheWidgetUnderIt() {
		// Screen pixels are design pixels here: no surface has set up the scaling.
		GameConfig.scaleToDesign = false;
		Page below = new Page(0, 0);
		Page above = new Page(200, 0);
		below.onAdded();
		above.onAdded();
		try {
			// Only the page below has a widget at (10, 10): the page above lets the press through.
			TouchDispatcher.getInstance().dispatchTouchDown(down(10, 10));
			assertEquals(1, below.button.getState());
			assertEquals(0, above.button.getState());

			// Both pages could take (250, 10), but only the page above has a widget there.
			TouchDispatcher.getInstance().dispatchTouchDown(down(250, 10));
			assertEquals(1, above.button.getState());

			// A released page takes no touches.
			above.release();
			above.button.deactivate();
			TouchDispatcher.getInstance().dispatchTouchDown(down(250, 10));
			assertEquals(0, above.button.getState());
		} finally {
			below.release();
			above.release();
			GameConfig.scaleToDesign = true;
		}
	}
}
