package cn.zx.project.plane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.channel.GameActivity;
import cn.zx.project.plane.ingame.ui.PausePage;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class PurchaseTest extends GameTestBase {

	@Test
	public void theVipOfferOrdersThroughBillingAndGrantsOnlyWhenPaid() throws Exception {
		start(MainActivity.class).waitMs(9000);
		PlaneGameView view = (PlaneGameView) phone.game();
		phone.tap(240, 620).waitMs(1500);
		assertNotNull("unpaid: the offer comes back", phone.page(PausePage.class));
		assertFalse(PlaneGameView.dailyClaimed);
		assertEquals(0, view.points);
		assertFalse(view.hasPendingAction);
		phone.shot("purchase-unpaid");

		// From here the billing answers 102 instead of UNPAID; GameTestBase sets UNPAID again once
		// the test ends.
		Purchase.answerForTest(102);
		phone.tap(240, 620).waitMs(1500);
		assertNull(phone.page(PausePage.class));
		assertTrue(PlaneGameView.dailyClaimed);
		assertEquals(10000, view.points);

		phone.restart().waitMs(9000);
		view = (PlaneGameView) phone.game();
		assertTrue("saved", PlaneGameView.dailyClaimed);
		// After the restart the loaded save shows product 11 as paid and all six planes unlocked.
		assertTrue(PlaneGameView.getSaveManager().isPaid(11));
		assertEquals(10000, view.points);
		assertArrayEquals(new boolean[] { true, true, true, true, true, true }, view.gameState.unlocked);
	}

	@Test
	public void anOrderStillPendingOnResumeSettlesByItsPaidState() throws Exception {
		// The channel build hands no billing SDK an order: it stays pending.
		start(GameActivity.class).waitMs(9000);
		PlaneGameView view = (PlaneGameView) phone.game();
		phone.tap(240, 620).waitMs(1500);
		assertTrue(view.hasPendingAction);
		// Pausing and resuming settles the pending order; with no paid record it is dropped,
		// nothing is granted and the offer page is shown again.
		phone.pause().resume().waitMs(1000);
		assertFalse(view.hasPendingAction);
		assertFalse(PlaneGameView.dailyClaimed);
		assertNotNull("unpaid: the offer comes back", phone.page(PausePage.class));
	}

	@Test
	public void theBonusRewardsPaidProductIsOneTheBillingOrders() throws Exception {
		// ResultPage's paid reward asks for product 14, past the billing's first twelve entries.
		start(MainActivity.class).waitMs(9000);
		// Records what the listener saw: -1 if nothing was called, -2 if onResult ran, otherwise
		// the index passed to onProgress.
		int[] answer = { -1 };
		Purchase.answerForTest(102);
		((PlaneGameView) phone.game()).setPendingAction(14, new StepListener() {
			public void onProgress(int index) {
				answer[0] = index;
			}

			public void onResult(int result) {
				answer[0] = -2;
			}
		});
		phone.waitMs(500);
		assertEquals("paid: the reward is granted", 14, answer[0]);
		assertFalse("and used up, as a repeatable product", PlaneGameView.getSaveManager().isPaid(14));
	}
}
