package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.pattern.SplitBurst;
import cn.zx.project.plane.pattern.WaveShot;
import cn.zx.project.plane.sprite.item.Bomb;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

/**
 * The six planes in one battle of level 1, each changed in as the tutorial's dialog changes it:
 * the volleys at each power step a power-up gives, and the special the ability pickup starts.
 */
public class PlanesTest extends LevelTestBase {

	private PlaneScene scene;

	/** Runs a change while the battle stands still, as under the pause menu. */
	private void paused(Runnable change) {
		scene.interruptScene();
		phone.waitMs(100);
		change.run();
		scene.resumePlay();
	}

	/** The sizes of the volleys with the given bullets fired within the time. */
	private Set<Integer> volleys(AnimationData bullet, long ms) {
		Set<Integer> sizes = new TreeSet<>();
		// By their bullet rows, made new for each volley (the volleys themselves come from pools).
		Set<float[][]> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Object sprite : scene.sprites.toArray()) {
			if (sprite instanceof TimedEmitter) {
				seen.add(((TimedEmitter) sprite).sprites);
			}
		}
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			for (Object sprite : scene.sprites.toArray()) {
				if (sprite instanceof TimedEmitter && ((TimedEmitter) sprite).sprite == bullet && seen.add(((TimedEmitter) sprite).sprites)) {
					sizes.add(((TimedEmitter) sprite).sprites.length);
				}
			}
			phone.waitMs(40);
		}
		return sizes;
	}

	private void change(int plane) {
		paused(() -> {
			view.gameState.stage = plane;
			scene.respawnPlane();
		});
		assertTrue(phone.waitUntil(() -> scene.player.type == plane && scene.sprites.contains(scene.player), 2000));
	}

	private void power(int power) {
		paused(() -> {
			scene.player.power = power;
			scene.player.onAwake();
		});
	}

	/** The ability item, dropped onto the plane as the small boss drops it where it dies. */
	private void ability() {
		Bomb bomb = new Bomb(scene.player.posX, scene.player.posY);
		paused(() -> scene.addPending(bomb));
		assertTrue("picked up", phone.waitUntil(() -> bomb.sprites[0][0] == 0, 2000));
	}

	private static AnimationData bullet(int kind) {
		return PlaneGameView.getSprite(PlaneData.frameIdsC[kind]);
	}

	private void battle() {
		scene = toLevel(0, 0, 0);
		assertTrue(phone.waitUntil(() -> scene.player.getState() == PlaneState.PS_NORMAL, 10000));
	}

	@Test
	public void eachPlaneFiresItsPatternAtEachPower() {
		battle();
		int[][] sizes = {{1, 2, 3, 4}, {1, 3, 5, 7}, null, {1, 2, 3, 4}, null, {8, 8, 16, 16}};
		for (int plane = 0; plane < 6; plane++) {
			change(plane);
			for (int power = 0; power < 4; power++) {
				Set<Integer> fired;
				// Again if a power-up flying about was picked up meanwhile.
				int tries = 0;
				do {
					power(power);
					fired = volleys(bullet(plane), 700);
				} while (scene.player.power != power && ++tries < 3);
				if (sizes[plane] != null) {
					assertEquals("plane " + plane + " power " + power + " " + scene.player.getState(), "[" + sizes[plane][power] + "]", fired.toString());
				} else {
					assertFalse("plane " + plane + " power " + power, fired.isEmpty());
				}
			}
		}
		// The butterfly's helix and the phoenix's split shot.
		change(2);
		assertTrue(phone.waitUntil(() -> find(scene, WaveShot.class) != null, 2000));
		change(4);
		assertTrue(phone.waitUntil(() -> find(scene, SplitBurst.class) != null, 2000));
	}

	@Test
	public void eachPlaneRunsItsSpecialFromTheAbilityPickup() {
		battle();

		// Ladybug: the shield bubble takes a hit for it.
		ability();
		assertEquals(PlaneState.PS_SPECIAL, scene.player.getState());
		int energy = view.gameState.energy;
		paused(() -> scene.player.takeHit());
		assertEquals(PlaneState.PS_SPECIAL_HURT, scene.player.getState());
		assertEquals(energy, view.gameState.energy);

		// Bee: the magnet box.
		change(1);
		ability();
		assertArrayEquals(new int[] {-300, -300, 300, 300}, scene.player.collisionBox);

		// Butterfly: the wingmen fire beside it.
		change(2);
		ability();
		assertFalse("wingmen", volleys(bullet(6), 1500).isEmpty());

		// Unicorn: the dash with its speed lines, out of harm's way.
		change(3);
		ability();
		assertEquals(3, PlaneScene.speedFactor);
		assertTrue(scene.player.isInvulnerable());
		assertTrue("dash ends", phone.waitUntil(() -> PlaneScene.speedFactor == 1, 20000));

		// Phoenix: one revive.
		change(4);
		ability();
		view.gameState.energy = 1;
		paused(() -> scene.player.takeHit());
		assertEquals(PlaneState.PS_DYING, scene.player.getState());
		assertTrue("revived", phone.waitUntil(() -> scene.player.getState() == PlaneState.PS_NORMAL, 10000));
		assertEquals(view.gameState.maxEnergy, view.gameState.energy);

		// Duck: wingmen and a dash out of harm's way, then one revive.
		change(5);
		ability();
		assertEquals(3, PlaneScene.speedFactor);
		assertTrue(scene.player.isInvulnerable());
		assertFalse("wingmen", volleys(bullet(7), 1500).isEmpty());
		assertTrue("dash ends", phone.waitUntil(() -> PlaneScene.speedFactor == 1, 20000));
		view.gameState.energy = 1;
		// The first hit only ends the special.
		paused(() -> scene.player.takeHit());
		if (scene.player.getState() != PlaneState.PS_DYING) {
			paused(() -> scene.player.takeHit());
		}
		assertEquals(PlaneState.PS_DYING, scene.player.getState());
		assertTrue("revived", phone.waitUntil(() -> scene.player.getState() == PlaneState.PS_NORMAL, 10000));
		assertEquals(view.gameState.maxEnergy, view.gameState.energy);
		assertEquals(cn.zx.project.plane.SceneStatus.SS_PLAY, scene.getSceneStatus());
	}

	@Test
	public void anEnemyBesideThePlaneHitsItOnlyWhereItTouchesItsContactBox() {
		battle();
		Object[] after = new Object[2];
		paused(() -> {
			// Beside the plane: inside its outer box, clear of its contact box.
			EnemyPlane enemy = new EnemyPlane();
			enemy.spawnAt(scene.player.posX + 60, scene.player.posY, 0, 0, 10);
			scene.player.setState(PlaneState.PS_NORMAL);
			int energy = view.gameState.energy;
			Vector sprites = scene.sprites;
			scene.sprites = new Vector<>(Collections.singleton(enemy));
			scene.player.beforeMove();
			scene.sprites = sprites;
			after[0] = scene.player.getState();
			after[1] = view.gameState.energy - energy;
		});
		assertEquals(PlaneState.PS_NORMAL, after[0]);
		assertEquals(0, after[1]);
	}
}
