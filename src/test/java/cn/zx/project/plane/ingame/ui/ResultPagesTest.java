/*
 * Checks the pages that follow a battle: the win page, the revive offer and the lose page, plus
 * the energy counter's loss effect. battle() reaches the first level through fixed taps. The tests
 * then force the outcome with winScene or loseGame instead of playing. Purchases are steered with
 * Purchase.answerForTest before the tap that should succeed, or with its UNPAID value before one
 * that should not. Each paid or unpaid outcome is checked through points, unlocked planes,
 * dailyClaimed and the page shown.
 */
package cn.zx.project.plane.ingame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class ResultPagesTest extends GameTestBase {

	/** From the menu through the level select and the hangar into the first level. */
	private PlaneGameView battle() {
		start(MainActivity.class).waitMs(9000);
		phone.tap(240, 260).waitMs(1500);
		// This is set before Play, so Play opens the level select and not the comic.
		PlaneGameView.firstLaunch = false;
		// Play, then the level select's choose-plane button, then the hangar's Start.
		phone.tap(240, 740).waitMs(1500);
		phone.tap(240, 750).waitMs(1500);
		phone.tap(240, 745).waitMs(2000);
		return (PlaneGameView) phone.game();
	}

	@Test
	public void theWinPageRecordsStarsSellsTheVipPackAndGoesOnToTheLevelSelect() throws Exception {
		PlaneGameView view = battle();
		// The 3000 ms wait lets the end sequence finish before the win page, MenuPage, is checked.
		view.currentPage.winScene();
		phone.waitMs(3000);
		assertNotNull(phone.page(MenuPage.class));
		// grid[0][0] holds the first level's stars, and grid[0][1] is the next level's entry.
		assertTrue("stars", view.levelData.grid[0][0] > 0);
		assertEquals("next level open", 0, view.levelData.grid[0][1]);
		phone.shot("win");

		// (45, 750) is the VIP pack button. Unpaid, dailyClaimed stays false and points stay at
		// 3000.
		phone.tap(45, 750).waitMs(1500);
		assertFalse("unpaid", PlaneGameView.dailyClaimed);
		assertEquals(3000, view.points);
		// Paid, the same tap adds 10000 points (3000 to 13000), sets dailyClaimed and unlocks
		// plane 5.
		Purchase.answerForTest(102);
		phone.tap(45, 750).waitMs(1500);
		assertTrue("paid", PlaneGameView.dailyClaimed);
		assertEquals(13000, view.points);
		assertTrue(view.gameState.unlocked[5]);

		// (240, 660) continues to the level select.
		phone.tap(240, 660).waitMs(2000);
		assertNull(phone.page(MenuPage.class));
		assertNotNull(phone.page(PlaneSelectPage.class));
	}

	@Test
	public void theReviveOfferRevivesOnlyWhenPaidAndTheLosePageLeadsToTheShopAndTheHangar() throws Exception {
		PlaneGameView view = battle();
		// Losing shows the revive offer first; (118, 462) declines it, which leads to the lose
		// page.
		view.currentPage.loseGame();
		phone.waitMs(3000);
		assertNotNull("revive offer", phone.page(LifeCountPage.class));
		phone.tap(118, 462).waitMs(3000);
		assertNotNull(phone.page(StartMenuPage.class));
		phone.shot("lose");

		// The lose page's (45, 750) hint opens the shop, and the shop's back button leads to the
		// hangar.
		phone.tap(45, 750).waitMs(1500);
		assertNotNull("VIP hint: shop", phone.page(LevelSelectPage.class));
		phone.tap(50, 50).waitMs(1500);
		assertNotNull("back to the hangar", phone.page(UpgradeScene.class));

		// Start again from the hangar and lose again, this time for a paid revive.
		phone.tap(240, 745).waitMs(2000);
		view.currentPage.loseGame();
		phone.waitMs(3000);
		Purchase.answerForTest(102);
		// (362, 462) accepts the revive. Paid, the battle goes on in SS_PLAY with energy refilled
		// to maxEnergy.
		phone.tap(362, 462).waitMs(2000);
		assertNull("paid: revived", phone.page(LifeCountPage.class));
		assertEquals(SceneStatus.SS_PLAY, view.currentPage.getSceneStatus());
		assertEquals(view.gameState.maxEnergy, view.gameState.energy);

		// Unpaid, accepting the offer gives no revive, and the lose page follows.
		Purchase.answerForTest(Purchase.UNPAID);
		view.currentPage.loseGame();
		phone.waitMs(3000);
		phone.tap(362, 462).waitMs(3000);
		assertNotNull("unpaid: no revive", phone.page(StartMenuPage.class));
		phone.tap(240, 660).waitMs(2000);
		assertNull(phone.page(StartMenuPage.class));
		assertNotNull("continue: hangar", phone.page(UpgradeScene.class));
	}

	@Test
	public void anEnergyBlockLostAfterARiseGetsItsLossEffect() {
		start(MainActivity.class).waitMs(9000);
		PlaneGameView view = (PlaneGameView) phone.game();
		// Life is 3 of 5 blocks. The counter needs the running view's gameState, so the game is
		// started first.
		view.gameState.maxEnergy = 5;
		view.gameState.energy = 3;
		Panel node = new Panel();
		node.layout = Layout.of(200, 60);
		ItemCounter counter = new ItemCounter(new BattlePage(), node);
		CanvasPainter painter = EncodedBitmap.createBuffer(480, 800, Bitmap.Config.ARGB_8888).getGraphics();
		// The first draw sees 2, the second a rise to 3. effectSprite is then cleared, so only the
		// final drop back to 2 can set it.
		view.gameState.energy = 2;
		counter.draw(painter, node);
		view.gameState.energy = 3;
		counter.draw(painter, node);
		counter.effectSprite = null;
		view.gameState.energy = 2;
		counter.draw(painter, node);
		assertNotNull("the third block's loss effect", counter.effectSprite);
	}
}
