package cn.zx.project.plane;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the game on a 480x800 portrait phone; each test starts it with start() and it ends after,
 * with the billing stand-in answering unpaid again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

	protected Phone phone;

	protected Phone start(Class<? extends android.app.Activity> activity) {
		phone = new Phone(activity).start();
		return phone;
	}

	@After
	public void stopGame() throws ReflectiveOperationException {
		Purchase.answerForTest(Purchase.UNPAID);
		if (phone != null) {
			phone.stop();
		}
	}
}
