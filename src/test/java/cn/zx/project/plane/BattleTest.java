/*
 * Plays the game through the phone helper's taps and drags, then asserts on the live state: the
 * current PlaneScene, its sprites, the game state and the pages on screen. playUntil polls a
 * condition and, between polls, taps past whichever tutorial guide stage is showing, so a scripted
 * guide never stalls a wait. startTutorial and startLevelOne chain these waits in menu order, and
 * each later step waits for its page before tapping, because a tap lands on whatever page is
 * showing. The tests build on those two starts.
 */
package cn.zx.project.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.Sprite;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.ingame.ui.AnimatedFrame;
import cn.zx.project.plane.ingame.ui.BackgroundPage;
import cn.zx.project.plane.ingame.ui.BattlePage;
import cn.zx.project.plane.ingame.ui.BlankPage;
import cn.zx.project.plane.ingame.ui.ConfirmImagePage;
import cn.zx.project.plane.ingame.ui.GameMenuPage;
import cn.zx.project.plane.ingame.ui.LifeCountPage;
import cn.zx.project.plane.ingame.ui.MainMenuPage;
import cn.zx.project.plane.ingame.ui.MenuPage;
import cn.zx.project.plane.ingame.ui.OptionsPage;
import cn.zx.project.plane.ingame.ui.PausePage;
import cn.zx.project.plane.ingame.ui.PlaneSelectPage;
import cn.zx.project.plane.ingame.ui.StartMenuPage;
import cn.zx.project.plane.ingame.ui.UpgradeScene;
import cn.zx.project.plane.moving.Turret;
import cn.zx.project.plane.pattern.ShotBase;
import cn.zx.project.plane.sprite.EffectSpawner;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.item.SideGun;
import cn.zx.project.plane.sprite.item.Bomb;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.stage.dragon.DragonEntryStage;
import cn.zx.project.plane.stage.dragon.DragonSummonStage;
import cn.zx.project.plane.stage.dragon.PlainTransitionStage;

import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.Test;

/**
 * Battles started the player's way: Play on the main menu opens the comic and the tutorial level;
 * winning it leads through the level select and the hangar to level 1.
 */
public class BattleTest extends GameTestBase {

	private PlaneGameView view() {
		return (PlaneGameView) phone.game();
	}

	private PlaneScene scene() {
		// Null when no battle is running, for example on the main menu after quitting.
		return view().currentPage;
	}

	/** Waits up to ms for the condition, playing the tutorial's guides as a player would. */
	private boolean playUntil(BooleanSupplier done, long ms) {
		// The condition is checked before any tap, so a condition that is already true returns at
		// once without tapping.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Each guide stage has its own tap point, and at most one tap is made per 200 ms
			// round.
			if (phone.page(DragonSummonStage.class) != null) {
				phone.tap(240, 590);
			} else if (phone.page(PlainTransitionStage.class) != null) {
				phone.tap(240, 400);
			} else if (phone.page(DragonEntryStage.class) != null) {
				phone.tap(50, 750);
			}
			phone.waitMs(200);
		}
		return true;
	}

	private boolean inPlay() {
		// Counts as play only when the status is SS_PLAY and neither of the two guide stages is on
		// screen.
		return scene() != null && scene().getSceneStatus() == SceneStatus.SS_PLAY && phone.page(DragonSummonStage.class) == null
				&& phone.page(PlainTransitionStage.class) == null;
	}

	/** Play on the main menu: the comic, then the tutorial battle. */
	private void startTutorial() {
		start(MainActivity.class);
		assertTrue("main menu", playUntil(() -> phone.page(MainMenuPage.class) != null, 15000));
		phone.waitMs(1500);
		// The gift dialog appears only on some starts, so it is dismissed only when a PausePage is
		// present.
		if (phone.page(PausePage.class) != null) {
			phone.tap(240, 260).waitMs(1500); // the daily gift's "no"
		}
		// Play on the main menu; the comic comes before the battle, so the wait for the BattlePage
		// allows 15 s.
		phone.tap(240, 745);
		assertTrue("battle", playUntil(() -> scene() != null && phone.page(BattlePage.class) != null, 15000));
	}

	/** Wins the tutorial, then Continue, Start in the level select and Start in the hangar. */
	private void startLevelOne() {
		startTutorial();
		// 90 s covers the whole tutorial, because playUntil keeps tapping through the guides while
		// it waits.
		assertTrue("tutorial won", playUntil(() -> phone.page(MenuPage.class) != null, 90000));
		phone.waitMs(3000);
		phone.tap(235, 655);
		assertTrue("level select", playUntil(() -> phone.page(PlaneSelectPage.class) != null, 5000));
		phone.waitMs(1500);
		phone.tap(236, 740);
		assertTrue("hangar", playUntil(() -> phone.page(UpgradeScene.class) != null, 5000));
		phone.waitMs(1500);
		// The same point (236, 740) is Start on both the level select and the hangar.
		phone.tap(236, 740);
		assertTrue("level 1", playUntil(() -> scene() != null && inPlay(), 10000));
	}

	private int count(Class<?> type) {
		int n = 0;
		for (Object sprite : scene().sprites.toArray()) {
			// isInstance also counts subclasses of the given type.
			if (type.isInstance(sprite)) {
				n++;
			}
		}
		return n;
	}

	/** Drags the plane onto the first rock or enemy on screen, if any. */
	private void ram() {
		PlaneScene scene = scene();
		for (Object o : scene.sprites.toArray()) {
			float x = -1, y = -1;
			if (o instanceof Turret) {
				// A turret row is a target when row[0] is 1 and row[2] is above 0; row[1] and
				// row[2] are taken as x and y, and the last matching row wins.
				for (float[] row : ((Turret) o).sprites) {
					if (row[0] == 1 && row[2] > 0) {
						x = row[1];
						y = row[2];
					}
				}
			} else if (o instanceof EnemyPlane && ((Sprite) o).posY > 20) {
				x = ((Sprite) o).posX;
				y = ((Sprite) o).posY;
			}
			if (x >= 0) {
				// The finger starts at (240, 600) and moves by the target's offset from the plane,
				// with 50 added in y. For example, with the plane at (240, 650) and the target at
				// (300, 200), the drag goes to (300, 200) and the plane ends at (300, 250), 50
				// below the target.
				phone.drag(240, 600, 240 + (int) (x - scene.player.posX), 600 + (int) (y + 50 - scene.player.posY));
				return;
			}
		}
		// With no target, the 200 ms wait keeps the caller's polling loop from spinning.
		phone.waitMs(200);
	}

	@Test
	public void theTutorialBattleFliesFiresAndScores() {
		startTutorial();
		PlaneScene scene = scene();
		int height = view().displayBounds.height;
		// The entry flight ends with the plane at height - 100, for example 700 on an 800-high
		// display.
		assertTrue("the plane flies in from below", playUntil(() -> scene.player.posY == height - 100, 5000));
		int scroll = scene.scrollOffset;
		// Either an enemy on screen or an entry index past 1 shows that the script has moved on.
		assertTrue("the script runs: its first wave", playUntil(() -> count(EnemyPlane.class) > 0 || scene.entryIndex > 1, 10000));
		assertTrue("play after the guides", playUntil(this::inPlay, 20000));
		assertTrue("the background scrolls", scene.scrollOffset != scroll);
		assertTrue("the plane fires by itself", count(ShotBase.class) > 0);

		float x = scene.player.posX;
		phone.drag(100, 400, 40, 380).waitMs(200);
		// The drag moves 60 to the left (100 to 40), so x must fall by 60, within 1 pixel; the 20
		// upward is not checked.
		assertEquals("a drag moves the plane by its own distance", x - 60, scene.player.posX, 1);
		// Two drags of 360 to the right would carry the plane past the right edge, so its x must
		// be held at the display width.
		phone.drag(100, 400, 460, 400).drag(100, 400, 460, 400).waitMs(200);
		assertTrue("but not off the screen", scene.player.posX <= view().displayBounds.width);

		int energy = view().gameState.energy;
		// Rams only while in play, and retries on each poll until energy drops below the value
		// read before.
		assertTrue("ramming an enemy costs life", playUntil(() -> {
			if (inPlay()) {
				ram();
			}
			return view().gameState.energy < energy;
		}, 60000));
		assertTrue("kills score", view().gameState.score > 0);
		int coins = view().points;
		assertTrue("food at the end adds coins", playUntil(() -> view().points > coins, 60000));
	}

	@Test
	public void thePauseMenuResumesRestartsAndQuits() {
		startTutorial();
		assertTrue(playUntil(this::inPlay, 20000));
		// (238, 36) opens the pause menu from the battle.
		phone.tap(238, 36).waitMs(1500);
		assertNotNull("pause menu", phone.page(GameMenuPage.class));
		assertNotNull("over the dimmed battle", phone.page(BlankPage.class));
		assertEquals(SceneStatus.SS_INTERRUPT, scene().getSceneStatus());

		// The pause menu's buttons run down the screen: y 200 resume, 300 restart, 400 level
		// select, 500 settings, 600 quit.
		phone.tap(240, 200).waitMs(1500);
		assertNull("resume", phone.page(GameMenuPage.class));
		assertEquals(SceneStatus.SS_PLAY, scene().getSceneStatus());

		PlaneScene first = scene();
		phone.tap(238, 36).waitMs(1500);
		phone.tap(240, 300).waitMs(2000);
		// A restart replaces the PlaneScene, so comparing it with the first scene tells a restart
		// apart from a resume.
		assertTrue("restart: a new battle", scene() != null && scene() != first && phone.page(BattlePage.class) != null);
		assertNull(phone.page(GameMenuPage.class));

		assertTrue(playUntil(this::inPlay, 20000));
		phone.tap(238, 36).waitMs(1500);
		phone.tap(240, 500).waitMs(1500);
		assertNotNull("settings", phone.page(OptionsPage.class));
		phone.tap(236, 456).waitMs(2000);
		assertNotNull("back to the pause menu", phone.page(GameMenuPage.class));

		phone.tap(240, 600).waitMs(1500);
		assertNotNull("quit asks first", phone.page(ConfirmImagePage.class));
		// The confirm dialog's two buttons sit side by side at y 412: x 120 is no and x 360 is
		// yes.
		phone.tap(120, 412).waitMs(1500);
		assertNotNull("no: still paused", phone.page(GameMenuPage.class));
		phone.tap(240, 600).waitMs(1500);
		phone.tap(360, 412).waitMs(2500);
		assertNotNull("yes: the main menu", phone.page(MainMenuPage.class));
		assertNull(scene());
	}

	@Test
	public void leavingTheAppPausesTheBattleAndItsMenuGoesToTheLevelSelect() {
		startTutorial();
		assertTrue(playUntil(this::inPlay, 20000));
		// Pausing and resuming the activity opens the pause menu without any tap.
		phone.pause().resume().waitMs(1500);
		assertNotNull("the pause menu", phone.page(GameMenuPage.class));
		assertEquals(SceneStatus.SS_INTERRUPT, scene().getSceneStatus());
		phone.tap(240, 400).waitMs(2500);
		assertNotNull(phone.page(PlaneSelectPage.class));
		assertNull(scene());
	}

	@Test
	public void winningLevelOneSavesItsStarsAndOpensTheNext() {
		startLevelOne();
		assertTrue("the small boss comes with the warning",
				playUntil(() -> count(cn.zx.project.plane.boss.StatusBoss.class) > 0, 60000));
		assertTrue("and drops the ability pickup", playUntil(() -> count(Bomb.class) > 0, 30000));
		assertTrue("the script's end flies the plane out and wins",
				playUntil(() -> scene().player.getState() == PlaneState.PS_AUTOEXIT, 40000));
		assertTrue(playUntil(() -> phone.page(MenuPage.class) != null, 10000));
		// In the first row, level 1's stars sit in the low two bits (mask 3), and level 2 reads 0
		// once it is open.
		int[] row = view().levelData.grid[0];
		assertTrue("stars for level 1", (row[0] & 3) > 0);
		assertEquals("level 2 open", 0, row[1]);
		phone.waitMs(3000);
		phone.tap(235, 655);
		assertTrue("continue: the level select", playUntil(() -> phone.page(PlaneSelectPage.class) != null, 5000));
	}
}
