/*
 * Checks sprite reuse outside a battle: a full pool that grows, an enemy spawned twice, and a wave
 * shot after one move. The second and third tests first start the game and wait, so images and
 * screen exist.
 */
package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.pattern.ShotBase;
import cn.zx.project.plane.pattern.WaveShot;

import org.junit.Test;

/** Sprites made or reused outside a battle, with the game loaded for their images and screen. */
public class SpritesTest extends GameTestBase {

	@Test
	public void aFullPoolThatGrowsGivesEachUserItsOwnSprite() {
		// Every sprite this pool creates is marked finished, so the test shows that later obtain
		// calls still hand out different objects.
		SpritePool pool = new SpritePool(1, (byte) 0) {
			@Override
			public PlaneSprite create() {
				PlaneSprite sprite = new PlaneSprite();
				sprite.finished = true;
				return sprite;
			}
		};
		pool.obtain();
		PlaneSprite grown = pool.obtain();
		assertNotSame(grown, pool.obtain());
	}

	@Test
	public void aReusedEnemyTurnsAgainOnItsNextFlight() {
		start(MainActivity.class).waitMs(9000);
		EnemyPlane enemy = new EnemyPlane();
		// The same enemy object is spawned twice, so anything left over from its first flight must
		// not stop it turning left on the second.
		for (int flight = 1; flight <= 2; flight++) {
			enemy.spawnAt(240, 0, 4, 5, 1);
			for (int i = 0; i < 100; i++) {
				enemy.move();
			}
			assertTrue("flight " + flight + " turns left", enemy.velX < 0);
		}
	}

	@Test
	public void aWaveShotSetUpLikeOtherShotsMoves() {
		start(MainActivity.class).waitMs(9000);
		ShotBase shot = new WaveShot();
		shot.initialize(null, new float[][] { { 1, 240, 400, 0, -10, 0 } }, 1);
		shot.move();
		// One move takes index 2 of the row from 400 to 390, the -10 at index 4 it was set up
		// with.
		assertEquals(390, shot.sprites[0][2], 0);
	}
}
