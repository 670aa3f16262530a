/*
 * Plays level 1 and level 4 up to their bosses through LevelTestBase, then fights them by moving
 * the plane with flyTo. Private state is read through reflection: the HUD banner for the warning,
 * and the sound manager's current music id. shootDown keeps the plane under the boss every 300 ms
 * until the boss is finished or 60 s pass. Some boss and game fields are set directly, such as
 * burstType and levelMultiplier, to force the laser and a quick end.
 */
package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.SoundManager;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.boss.SpiralBoss;
import cn.zx.project.plane.boss.StatusBoss;
import cn.zx.project.plane.ingame.ui.BackgroundPage;
import cn.zx.project.plane.ingame.ui.BattlePage;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.shield.TrackingShield;
import cn.zx.project.plane.sprite.item.Bomb;

import java.lang.reflect.Field;

import org.junit.Test;

/** The small boss (level 1) and the big boss (level 4) from their warning to their death. */
public class BossesTest extends LevelTestBase {

	/**
	 * getDeclaredField only sees fields declared on the given class itself, so type must be the
	 * class that declares name.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static boolean warningShown(PlaneScene scene) throws ReflectiveOperationException {
		// The warning is the visibility of BattlePage's private bannerNode, read on scene.gameBar.
		return ((Widget) field(BattlePage.class, scene.gameBar, "bannerNode")).isVisible();
	}

	private int music() throws ReflectiveOperationException {
		// Reads SoundManager's private currentBgm, where 0 is the boss tune.
		return (Integer) field(SoundManager.class, phone.game().getSoundManager(), "currentBgm");
	}

	/** Keeps under the boss, where the plane's shots go, until it dies. */
	private void shootDown(PlaneScene scene, BossBase boss) {
		// The wall-clock limit turns a boss that can't be shot down into a failed assertion
		// instead of an endless loop.
		long end = System.currentTimeMillis() + 60000;
		while (!boss.finished && System.currentTimeMillis() < end) {
			flyTo(scene, boss.posX, 720);
			phone.waitMs(300);
		}
		assertTrue("boss shot down", boss.finished);
	}

	@Test
	public void smallBossWarnsPatrolsAttacksDiesForItsScoreAndDropsTheAbility() throws ReflectiveOperationException {
		// The unicorn's single straight shot leaves the boss time to attack.
		PlaneScene scene = toLevel(0, 3, 0);
		// Up to 90 s for the level script to bring in the boss.
		assertTrue("small boss", phone.waitUntil(() -> find(scene, StatusBoss.class) != null, 90000));
		StatusBoss boss = find(scene, StatusBoss.class);
		assertTrue("warning", warningShown(scene));
		// finished is true while the script waits for the boss, and false again once the boss is
		// dead.
		assertTrue("the script waits for the boss", scene.finished);
		assertTrue(boss.getHp() > 0);
		// (40, 760), in the bottom-left corner, keeps the plane out of the boss's path while it
		// enters and attacks.
		flyTo(scene, 40, 760);
		assertTrue("entered, patrols", phone.waitUntil(() -> boss.status != BossStatus.BOSS_STATUS_ENTER, 5000));
		assertTrue("attacks", phone.waitUntil(() -> boss.burstActive || boss.sideActive, 20000));
		int score = view.gameState.score;
		shootDown(scene, boss);
		// At least 50 more, since other kills during the fight may add to the score.
		assertTrue("boss score", view.gameState.score >= score + 50);
		assertFalse("the script goes on", scene.finished);
		Bomb ability = find(scene, Bomb.class);
		assertNotNull("ability dropped", ability);
		// PS_AUTOEXIT is the plane flying off at the level's end.
		assertTrue("level end", phone.waitUntil(() -> scene.player.getState() == PlaneState.PS_AUTOEXIT, 40000));
	}

	@Test
	public void bigBossPlaysItsMusicFiresTheLaserAndItsDeathClearsTheBulletsWithAWhiteFlash() throws ReflectiveOperationException {
		PlaneScene scene = toLevel(3, 3, 0);
		assertTrue("big boss", phone.waitUntil(() -> find(scene, SpiralBoss.class) != null, 90000));
		SpiralBoss boss = find(scene, SpiralBoss.class);
		assertTrue("warning", warningShown(scene));
		assertEquals("boss music", 0, music());
		// Of the eight attacks it draws by lot, the laser.
		boss.burstType = 7;
		// Aside, where the unicorn's straight shots seldom meet it.
		flyTo(scene, 140, 760);
		// A TrackingShield is the laser once it fires.
		assertTrue("laser", phone.waitUntil(() -> find(scene, TrackingShield.class) != null, 40000));
		// The top firepower step from here on, to end the fight.
		view.gameState.levelMultiplier = 1000;
		int score = view.gameState.score;
		shootDown(scene, boss);
		assertTrue("boss score", view.gameState.score >= score + 100);
		// GamePage.currentPage is static, and it is the white flash page right after the kill.
		assertEquals("white flash", PageId.PAGE_FLASHWHITE, GamePage.currentPage);
		assertTrue(phone.waitUntil(() -> !scene.sprites.contains(boss), 2000));
		// Each bullet row of each GuardBase left must have 0 as its first value.
		for (Object sprite : scene.sprites.toArray()) {
			if (sprite instanceof GuardBase) {
				for (float[] bullet : ((GuardBase) sprite).sprites) {
					assertEquals("enemy bullets cleared", 0, bullet[0], 0);
				}
			}
		}
		// Any id other than 0 means the level's music is back.
		assertNotEquals("level music again", 0, music());
		assertFalse("the script goes on", scene.finished);
		assertTrue("level end", phone.waitUntil(() -> scene.player.getState() == PlaneState.PS_AUTOEXIT, 40000));
		assertNull(phone.page(BackgroundPage.class));
	}
}
