/*
 * Opens the shop from the level select and checks its eight item cells, then buys through them.
 * Cells are tapped on a 4x2 grid of centres, and buy selects a cell and then taps the buy button.
 * Each cell's text must match its string-table entry with the saved price filled in. Purchases are
 * checked with Purchase.answerForTest, the message HangarTest.message reads, points and unlocks,
 * and again after a restart to show they were saved.
 */
package cn.zx.project.plane.ingame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class ShopTest extends GameTestBase {

	/**
	 * Cell centres: item i sits at column i % 4 and row i / 4, so item 6 is at (297, 565).
	 */
	static final int[] CELL_X = { 73, 185, 297, 409 }, CELL_Y = { 440, 565 };

	private void buy(int item) {
		// 300 ms for the selection, then (240, 747) is the buy button, with 1000 ms for the
		// result.
		phone.tap(CELL_X[item % 4], CELL_Y[item / 4]).waitMs(300).tap(240, 747).waitMs(1000);
	}

	@Test
	public void eightItemsAndTheirPurchases() throws Exception {
		start(MainActivity.class).waitMs(9000);
		phone.tap(240, 260).waitMs(1500);
		PlaneGameView view = (PlaneGameView) phone.game();
		PlaneGameView.firstLaunch = false;
		phone.tap(240, 740).waitMs(1500);
		// (420, 745) is the level select's shop button.
		phone.tap(420, 745).waitMs(1000);
		LevelSelectPage shop = phone.page(LevelSelectPage.class);
		assertNotNull(shop);
		CountLabelView texts = (CountLabelView) shop.itemTexts.painter;
		for (int i = 0; i < 8; i++) {
			phone.tap(CELL_X[i % 4], CELL_Y[i / 4]).waitMs(300);
			assertEquals(i, shop.levelGrid.getSelectedIndex());
			String text = EngineUtil.fillPlaceholders(PlaneGameView.getString(PlaneGame.shopTextIds[i]),
					new String[] { String.valueOf(PlaneGameView.getSaveManager().getPrice(i)) });
			// The expected text drops its '|' characters, and the cell's cached lines are joined
			// with nothing between them, so only the characters are compared, not where lines
			// break.
			assertEquals("item " + i, text.replace("|", ""), String.join("", texts.cachedLines[i]));
		}
		phone.shot("shop");

		buy(0);
		// Buying bombs while they are full only shows a message.
		assertEquals("bombs full", PlaneGameView.getString(49), HangarTest.message(phone));
		// Item 2 unpaid: points stay at 3000 and no action is left pending.
		buy(2);
		assertEquals("unpaid", 3000, view.points);
		assertFalse(view.hasPendingAction);

		Purchase.answerForTest(102);
		// Item 2 paid adds 20000 points, from 3000 to 23000.
		buy(2);
		assertEquals("paid", 23000, view.points);
		HangarTest.message(phone);
		buy(3);
		assertTrue(view.gameState.unlocked[1]);
		HangarTest.message(phone);
		buy(3);
		// A second purchase of item 3 shows the already-owned message instead of buying.
		assertEquals("already owned", PlaneGameView.getString(33), HangarTest.message(phone));
		// Emptying the bomb slot lets item 0 refill it to the maximum.
		view.gameState.values[0] = 0;
		buy(0);
		assertTrue("bombs refilled", view.gameState.isMaxed());
		HangarTest.message(phone);

		// After a restart, points and the unlock still hold.
		phone.restart().waitMs(9000);
		view = (PlaneGameView) phone.game();
		assertEquals("saved", 23000, view.points);
		assertTrue(view.gameState.unlocked[1]);
	}
}
