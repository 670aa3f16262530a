/*
 * Checks the HUD's dragon button in level 1. Tapping it spends a charge, turns enemies into food
 * and runs SS_BEFOREENTERDRAGON, then a DragonBoss, then SS_PLAY again. With no charge left, the
 * same button asks for a purchase. buttonShown reads the private button by reflection.
 * bulletsTurnToDonuts counts enemy bullets before the dragon arrives and compares that with the
 * donut missiles it creates. Missiles are told apart by the identity of their sprites arrays.
 */
package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.boss.StatusBoss;
import cn.zx.project.plane.ingame.ui.BattlePage;
import cn.zx.project.plane.pattern.DelayedBlast;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.sprite.item.HomingMissile;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import mm.purchasesdk.Purchase;

import org.junit.Test;

/** The HUD's dragon button in level 1. */
public class DragonTest extends LevelTestBase {

	private static boolean buttonShown(PlaneScene scene) throws ReflectiveOperationException {
		Field button = BattlePage.class.getDeclaredField("dragonButton");
		button.setAccessible(true);
		Widget dragonButton = (Widget) button.get(scene.gameBar);
		// The button counts only if it is both visible and still a child of the HUD.
		return dragonButton.isVisible() && scene.gameBar.children.contains(dragonButton);
	}

	/** Counts the enemy bullets under the banner; once the dragon flies, each is one donut. */
	private void bulletsTurnToDonuts(PlaneScene scene) {
		// The 200 ms wait follows the tap, while the banner still shows and no dragon has come.
		phone.waitMs(200);
		assertEquals(SceneStatus.SS_BEFOREENTERDRAGON, scene.getSceneStatus());
		// Identity set of the sprites arrays of missiles already on screen, so only missiles made
		// by the dragon are counted afterwards.
		Set<float[][]> before = Collections.newSetFromMap(new IdentityHashMap<>());
		int bullets = 0;
		for (Object sprite : scene.sprites.toArray()) {
			if (sprite instanceof GuardBase) {
				// Each row of a GuardBase is one enemy bullet.
				bullets += ((GuardBase) sprite).sprites.length;
			} else if (sprite instanceof HomingMissile) {
				before.add(((HomingMissile) sprite).sprites);
			}
		}
		assertTrue(bullets > 0);
		assertTrue(phone.waitUntil(() -> find(scene, DragonBoss.class) != null, 3000));
		int donuts = 0;
		for (Object sprite : scene.sprites.toArray()) {
			if (sprite instanceof HomingMissile && !before.contains(((HomingMissile) sprite).sprites)) {
				HomingMissile item = (HomingMissile) sprite;
				// A new missile of type 1 counts one donut for each of its rows.
				donuts += item.type == 1 ? item.sprites.length : 0;
			}
		}
		assertEquals("a donut for each enemy bullet", bullets, donuts);
	}

	@Test
	public void dragonSpendsAChargeTurnsEnemiesToFoodHurtsTheBossAndHandsPlayBack() throws ReflectiveOperationException {
		// The unicorn's single straight shot, kept aside, leaves the boss time to fire.
		PlaneScene scene = toLevel(0, 3, 0);
		assertTrue("enemies", phone.waitUntil(() -> find(scene, EnemyPlane.class) != null, 30000));
		int charges = view.gameState.displayedValue;
		assertTrue(charges > 0);
		assertTrue(buttonShown(scene));
		// (50, 745) is the dragon button. The state is checked straight after the tap, with no
		// wait.
		phone.tap(50, 745);
		assertEquals(charges - 1, view.gameState.displayedValue);
		assertEquals(SceneStatus.SS_BEFOREENTERDRAGON, scene.getSceneStatus());
		assertTrue("background hidden under the banner", scene.isPaused());
		assertFalse(buttonShown(scene));
		assertTrue(phone.waitUntil(() -> find(scene, DragonBoss.class) != null, 3000));
		assertEquals(PlaneState.PS_DRAGON, scene.player.getState());
		// Every EnemyPlane is gone once the dragon is in.
		assertEquals("no enemy left", null, find(scene, EnemyPlane.class));
		boolean food = false;
		for (Object sprite : scene.sprites.toArray()) {
			// Food is a HomingMissile of type 5.
			food |= sprite instanceof HomingMissile && ((HomingMissile) sprite).type == 5;
		}
		assertTrue("food", food);
		// A DelayedBlast is the dragon's flame, and by then play is back in SS_PLAY.
		assertTrue("flame", phone.waitUntil(() -> find(scene, DelayedBlast.class) != null, 3000));
		assertEquals(SceneStatus.SS_PLAY, scene.getSceneStatus());
		assertTrue("dragon gone", phone.waitUntil(() -> find(scene, DragonBoss.class) == null, 20000));
		assertEquals(PlaneState.PS_NORMAL, scene.player.getState());
		assertFalse(scene.isPaused());
		assertTrue(buttonShown(scene));

		// No charge left: the button offers the bomb purchase; unpaid, nothing comes of it.
		assertEquals(0, view.gameState.displayedValue);
		assertTrue("small boss", phone.waitUntil(() -> find(scene, StatusBoss.class) != null, 90000));
		StatusBoss boss = find(scene, StatusBoss.class);
		// (40, 760) keeps the plane out of the boss's way, so its bullets have time to appear.
		flyTo(scene, 40, 760);
		// Unpaid, the tap leaves no pending purchase, no charge and the scene in play.
		phone.tap(50, 745).waitMs(500);
		assertEquals(0, view.pendingId);
		assertFalse(view.hasPendingAction);
		assertEquals(0, view.gameState.displayedValue);
		assertEquals(SceneStatus.SS_PLAY, scene.getSceneStatus());
		// Paid, the charges are back; the dragon clears the boss's bullets and takes a third of
		// its hit points.
		Purchase.answerForTest(102);
		// Paid, the same tap refills the charges.
		phone.tap(50, 745).waitMs(500);
		assertTrue(view.gameState.displayedValue > 0);
		assertTrue("the boss's bullets", phone.waitUntil(() -> find(scene, GuardBase.class) != null, 30000));
		int hp = boss.getHp();
		phone.tap(50, 745);
		bulletsTurnToDonuts(scene);
		// The dragon must take at least a third, rounded down. At 300 hp the boss must drop to 200
		// or below; at 100 hp, to 67 or below.
		assertTrue(boss.getHp() <= hp - hp / 3);
	}
}
