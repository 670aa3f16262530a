/*
 * Drives the hangar (UpgradeScene) by taps at screen coordinates: cycling the six planes with
 * their intros and buying attribute levels with coins. It covers the refusals for too few coins
 * and for the top level, and unlocking a locked plane through the purchase confirmation. It ends
 * by starting a battle. A second test checks that the stats cell's texts follow the chosen
 * attribute.
 */
package cn.zx.project.plane.ingame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.Stage;
import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.Phone;
import cn.zx.project.plane.PlaneGameView;

import java.lang.reflect.Field;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class HangarTest extends GameTestBase {

	/** The text of the message shown now; its OK closes it. */
	static String message(Phone phone) {
		// With no dialog shown the text is null, but the tap at (240, 410) is still sent.
		TextDialogPage dialog = phone.page(TextDialogPage.class);
		String text = dialog == null ? null : dialog.message;
		phone.tap(240, 410).waitMs(1000);
		return text;
	}

	@Test
	public void planesUpgradesPurchaseAndStart() throws Exception {
		start(MainActivity.class).waitMs(9000);
		phone.tap(240, 260).waitMs(1500);
		PlaneGameView view = (PlaneGameView) phone.game();
		PlaneGameView.firstLaunch = false;
		// Opens the second level of the first chapter; the tap at (185, 430) below is that grid
		// cell, and the battle later runs level 2.
		view.levelData.grid[0][1] = 0;
		phone.tap(240, 740).waitMs(1500);
		phone.tap(185, 430).waitMs(300).tap(240, 750).waitMs(1500);
		UpgradeScene hangar = phone.page(UpgradeScene.class);
		assertNotNull(hangar);
		phone.shot("hangar");

		// Each round checks that the intro of the current plane is string number plane, then steps
		// right; six steps wrap the index back to 0, and a step left from 0 gives 5.
		for (int plane = 0; plane < 6; plane++) {
			assertEquals(plane, view.gameState.stage);
			phone.tap(75, 295).waitMs(1000);
			assertEquals("intro of plane " + plane, PlaneGameView.getString(plane), message(phone));
			phone.tap(440, 200).waitMs(800);
		}
		assertEquals("six planes on the ring", 0, view.gameState.stage);
		phone.tap(40, 200).waitMs(800);
		assertEquals(5, view.gameState.stage);
		phone.tap(440, 200).waitMs(800);

		// The four attributes of the first plane: 200 coins for their first level.
		assertEquals(3000, view.points);
		// Attribute cells lie 117 px apart from x 58; at 200 coins each, the coins go 3000, 2800,
		// 2600, 2400, 2200.
		for (int attribute = 0; attribute < 4; attribute++) {
			phone.tap(58 + 117 * attribute, 410).waitMs(300);
			assertEquals(attribute, view.gameState.getCurrentIndex());
			phone.tap(380, 615).waitMs(3500);
			assertEquals(2800 - 200 * attribute, view.points);
			assertEquals(1, view.gameState.stepTable[0][attribute]);
		}
		phone.shot("hangar-upgraded");
		// 100 coins are too few for the next bombs level: string 19 is shown and the step stays at
		// 1.
		view.points = 100;
		phone.tap(380, 615).waitMs(1000);
		assertEquals("coins short", PlaneGameView.getString(19), message(phone));
		assertEquals(1, view.gameState.stepTable[0][3]);
		view.points = 3000;
		// Step 19 is taken as the top level: string 18 is shown and no coins are spent.
		view.gameState.stepTable[0][3] = 19;
		phone.tap(380, 615).waitMs(1000);
		assertEquals("at the top", PlaneGameView.getString(18), message(phone));
		assertEquals(3000, view.points);

		phone.tap(440, 200).waitMs(800);
		// Plane 1 is locked: (446, 183) cancels the confirmation with no order pending, OK under
		// the unpaid answer leaves it locked, and OK after answerForTest(102) unlocks it and shows
		// string 20.
		assertTrue("a locked plane offers its purchase", hangar.unlockButton.isVisible());
		phone.tap(404, 293).waitMs(1500);
		assertNotNull(phone.page(ConfirmTextPage.class));
		phone.shot("hangar-purchase");
		phone.tap(446, 183).waitMs(1500);
		assertNull("cancelled", phone.page(ConfirmTextPage.class));
		assertFalse(view.hasPendingAction);
		phone.tap(404, 293).waitMs(1500);
		phone.tap(240, 412).waitMs(1500);
		assertNull(phone.page(ConfirmTextPage.class));
		assertFalse("unpaid", view.gameState.unlocked[1]);
		Purchase.answerForTest(102);
		phone.tap(404, 293).waitMs(1500);
		phone.tap(240, 412).waitMs(1500);
		assertTrue("paid", view.gameState.unlocked[1]);
		assertEquals(PlaneGameView.getString(20), message(phone));
		assertFalse(hangar.unlockButton.isVisible());

		phone.tap(240, 745).waitMs(1500);
		assertNull(phone.page(UpgradeScene.class));
		assertNotNull("battle", phone.page(BattlePage.class));
		// Stage.priority is private, so reflection reads it from the current page to find which
		// level the battle runs.
		Field level = Stage.class.getDeclaredField("priority");
		level.setAccessible(true);
		assertEquals("the chosen level", 2, level.getInt(view.currentPage));
		assertEquals("the chosen plane", 1, view.gameState.stage);
		phone.shot("hangar-start");
	}

	@Test
	public void theCellTextsFollowTheChosenAttribute() {
		start(MainActivity.class).waitMs(9000);
		phone.tap(240, 260).waitMs(1500);
		PlaneGameView.firstLaunch = false;
		phone.tap(240, 740).waitMs(1500).tap(240, 750).waitMs(1500);
		UpgradeScene hangar = phone.page(UpgradeScene.class);
		assertNotNull(hangar);
		// Bombs at their first step have the value and the next value of firepower, 1 and 1.
		phone.tap(58 + 117 * 3, 410).waitMs(500);
		assertEquals(3, hangar.progress.getCurrentIndex());
		// The stats panel's painter is the cell view; both its texts must name the bombs attribute
		// picked above.
		PlaneCellView cell = (PlaneCellView) hangar.statsPanel.painter;
		assertTrue(cell.countText, cell.countText.contains(UpgradeScene.attributeNames[3]));
		assertTrue(cell.costText, cell.costText.contains(UpgradeScene.attributeNames[3]));
	}
}
