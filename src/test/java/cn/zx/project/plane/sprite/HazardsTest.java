/*
 * Plays levels 2 and 3 with plane 0 at firepower step 19 and life at the top step, through
 * LevelTestBase.toLevel. Each waitUntil condition also moves the plane on every poll, chasing the
 * supply plane or the potion until the awaited thing happens. The missile test records the red
 * flash in a one-element array, since the lambda can't assign a local.
 */
package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.ingame.ui.AnimatedFrame;
import cn.zx.project.plane.ingame.ui.LifeCountPage;
import cn.zx.project.plane.ingame.ui.StartMenuPage;
import cn.zx.project.plane.moving.MissileWarner;
import cn.zx.project.plane.sprite.item.SideGun;

import org.junit.Test;

/** The trial's hazard levels: level 2's supply plane and level 3's missile warning. */
public class HazardsTest extends LevelTestBase {

	@Test
	public void theSupplyPlaneShotDownDropsALifePotionThatGivesLifeBack() {
		// Column 1 is level 2.
		PlaneScene scene = toLevel(1, 0, 19);
		assertTrue("supply plane", phone.waitUntil(() -> find(scene, OrbitTurret.class) != null, 120000));
		// With energy at 1, any rise above 1 shows the potion worked.
		view.gameState.energy = 1;
		assertTrue("shot down, it drops a potion", phone.waitUntil(() -> {
			OrbitTurret supply = find(scene, OrbitTurret.class);
			if (supply != null) {
				flyTo(scene, supply.posX, 700);
			}
			return find(scene, SideGun.class) != null;
		}, 20000));
		assertTrue("which gives life back", phone.waitUntil(() -> {
			SideGun potion = find(scene, SideGun.class);
			if (potion != null) {
				// Flies to the potion's x, aiming 40 below its y but never higher than y 500.
				flyTo(scene, potion.sprites[0][1], Math.max(potion.sprites[0][2] + 40, 500));
			}
			return view.gameState.energy > 1;
		}, 10000));
	}

	@Test
	public void theMissileFollowsThePlaneKillsItAtOnceAndTheReviveOfferRunsOut() {
		PlaneScene scene = toLevel(2, 0, 19);
		assertTrue("missile warning", phone.waitUntil(() -> find(scene, MissileWarner.class) != null, 90000));
		MissileWarner warner = find(scene, MissileWarner.class);
		flyTo(scene, 120, 700);
		// The warning must follow the plane's x to within 2 px.
		assertTrue("the warning follows the plane", phone.waitUntil(() -> Math.abs(warner.sprites[0][1] - scene.player.posX) < 2, 3000));
		boolean[] flash = new boolean[1];
		assertTrue("the missile ends the plane: the revive offer", phone.waitUntil(() -> {
			// `|=` keeps the flag set once the flash page has been seen during any poll.
			flash[0] |= phone.page(AnimatedFrame.class) != null;
			return phone.page(LifeCountPage.class) != null;
		}, 15000));
		// Energy 0 from full life means the missile killed the plane with one hit.
		assertEquals(0, view.gameState.energy);
		assertTrue("with the red flash", flash[0]);
		// Nothing is tapped on the offer, so its countdown runs out and the lose page follows.
		assertTrue("its countdown runs out: the lose page", phone.waitUntil(() -> phone.page(StartMenuPage.class) != null, 15000));
	}
}
