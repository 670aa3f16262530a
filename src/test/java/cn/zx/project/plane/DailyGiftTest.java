/*
 * Checks the once-a-day gifts across restarts of the game. The first start shows a gift page whose
 * tap grants 3000 coins, and a restart on the same day shows neither page. A saved claim dated an
 * earlier day brings up a reward page worth 10000 more. Each restart runs Phone.start, which puts
 * the static claim fields back to their first values, so the values seen afterwards come from the
 * saved game.
 */
package cn.zx.project.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.ingame.ui.PausePage;
import cn.zx.project.plane.ingame.ui.ShopPage;

import org.junit.Test;

public class DailyGiftTest extends GameTestBase {

	@Test
	public void theDailyGiftAndTheDailyRewardShowOnceADayWithTheirCoins() throws Exception {
		String today = EngineUtil.formatDate(System.currentTimeMillis());
		start(MainActivity.class).waitMs(9000);
		assertNotNull("gift on the first day", phone.page(PausePage.class));
		phone.tap(240, 260).waitMs(1500);
		assertNull(phone.page(PausePage.class));
		assertEquals(3000, ((PlaneGameView) phone.game()).points);

		// Phone.start has reset lastClaimDate to "1970-1-1", so finding today here proves the date
		// was read back from the save.
		phone.restart().waitMs(9000);
		assertNull("once a day", phone.page(PausePage.class));
		assertNull(phone.page(ShopPage.class));
		assertEquals("saved with its date", today, PlaneGameView.lastClaimDate);
		assertEquals(3000, ((PlaneGameView) phone.game()).points);

		// Backdating the claim and saving it makes the next start see a new day, which brings up
		// the ShopPage reward; its tap takes coins from 3000 to 13000.
		PlaneGameView.dailyClaimed = true;
		PlaneGameView.lastClaimDate = "2020-01-01";
		((PlaneGameView) phone.game()).saveGame();
		phone.restart().waitMs(9000);
		assertNull(phone.page(PausePage.class));
		assertNotNull("VIP reward on a new day", phone.page(ShopPage.class));
		phone.shot("daily-reward");
		phone.tap(240, 497).waitMs(1500);
		assertNull(phone.page(ShopPage.class));
		assertEquals(13000, ((PlaneGameView) phone.game()).points);
		assertEquals(today, PlaneGameView.lastClaimDate);
	}
}
