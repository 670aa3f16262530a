/*
 * Plays the first game through the test phone by tapping through the start screens and then
 * sampling the opening comic's frames every 100 ms. It then polls the tutorial scene about every
 * 200 ms until the player reaches PS_AUTOEXIT or 150 seconds pass. Each pass records the step
 * pages, the player plane classes and whether a DragonBoss exists, and it forces a loss to see the
 * plane revived. Two reflection helpers read private fields, so renaming those fields breaks the
 * test.
 */
package cn.zx.project.plane.stage.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.ingame.ui.CartoonEffect;
import cn.zx.project.plane.ingame.ui.CartoonPage;
import cn.zx.project.plane.ingame.ui.LifeCountPage;
import cn.zx.project.plane.sprite.DragonBoss;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The first Play: the opening comic, then the tutorial level's steps. */
public class TutorialTest extends GameTestBase {

	/**
	 * The frame lives in the private curFrame of the CartoonEffect painter held by the page's
	 * private effectNode widget.
	 */
	private static int comicFrame(CartoonPage comic) throws ReflectiveOperationException {
		Field frame = CartoonEffect.class.getDeclaredField("curFrame");
		frame.setAccessible(true);
		Field node = CartoonPage.class.getDeclaredField("effectNode");
		node.setAccessible(true);
		return frame.getInt(((cn.zx.android.client.engine.widget.Widget) node.get(comic)).painter);
	}

	private static int dragonIndex(DragonSummonStage dialog) throws ReflectiveOperationException {
		Field index = DragonSummonStage.class.getDeclaredField("dragonIndex");
		index.setAccessible(true);
		return index.getInt(dialog);
	}

	@Test
	public void comicThenTutorialDialogsGuidesPlaneChangesDragonAndInstantRevive() throws ReflectiveOperationException {
		start(MainActivity.class).waitMs(12000);
		phone.tap(240, 260).waitMs(1500).tap(240, 744).waitMs(300);
		PlaneGameView view = PlaneGameView.getInstance();
		CartoonPage comic = phone.page(CartoonPage.class);
		assertNotNull("opening comic", comic);
		// Sampling keeps each frame value once, sorted, so the assertion checks that every value
		// from -1 to 3 was seen, not how long each lasted.
		Set<Integer> frames = new TreeSet<>();
		while (phone.page(CartoonPage.class) != null) {
			frames.add(comicFrame(comic));
			phone.waitMs(100);
		}
		assertEquals("[-1, 0, 1, 2, 3]", frames.toString());
		assertTrue(phone.waitUntil(() -> view.currentPage != null, 5000));
		PlaneScene scene = view.currentPage;

		// The steps: a dialog per plane, the controls guide, the dragon button guide; each tapped through.
		List<String> steps = new ArrayList<>();
		List<String> planes = new ArrayList<>();
		// A TreeSet sorts by name, which is why the check below lists the planes alphabetically
		// while the planes list keeps flight order.
		Set<String> withBackground = new TreeSet<>();
		boolean dragon = false;
		// Losing here (flown into an enemy with one energy left) brings the plane back at once.
		PlayerPlane lost = null;
		boolean revived = false;
		// The time cap ends a stuck tutorial; the final state assertion then fails.
		long end = System.currentTimeMillis() + 150000;
		while (scene.player.getState() != PlaneState.PS_AUTOEXIT && System.currentTimeMillis() < end) {
			String plane = scene.player.getClass().getSimpleName();
			if (planes.isEmpty() || !planes.get(planes.size() - 1).equals(plane)) {
				planes.add(plane);
			}
			if (scene.getSceneStatus() == SceneStatus.SS_PLAY && !scene.isPaused()) {
				withBackground.add(plane);
			}
			// Iterates an array copy of the sprites rather than the live collection.
			dragon |= Arrays.stream(scene.sprites.toArray()).anyMatch(s -> s instanceof DragonBoss);
			assertNull(phone.page(LifeCountPage.class));
			// The lost player was set to one energy, so seeing that same player back at maxEnergy
			// counts as the revive.
			if (!revived && lost == scene.player && view.gameState.energy == view.gameState.maxEnergy) {
				// Back to full energy: only the revive gives it in the tutorial.
				revived = true;
			} else if (!revived && scene.getSceneStatus() == SceneStatus.SS_PLAY && phone.game().children.size() == 2) {
				// Energy is forced to 1 once for each player object, so a new plane is set up
				// again.
				if (lost != scene.player) {
					lost = scene.player;
					view.gameState.energy = 1;
				}
				for (Object sprite : scene.sprites.toArray()) {
					if (sprite instanceof EnemyPlane && ((EnemyPlane) sprite).posY > 100) {
						EnemyPlane enemy = (EnemyPlane) sprite;
						// Moves the finger by the gap from player to a point 40 below the enemy:
						// enemy at (300, 200) and player at (240, 600) give a drag from (240, 500)
						// to (300, 140).
						phone.drag(240, 500, 240 + (int) (enemy.posX - lost.posX), 500 + (int) (enemy.posY + 40 - lost.posY));
						break;
					}
				}
			}
			DragonSummonStage dialog = phone.page(DragonSummonStage.class);
			PlainTransitionStage controls = phone.page(PlainTransitionStage.class);
			DragonEntryStage dragonGuide = phone.page(DragonEntryStage.class);
			if (dialog != null) {
				// A dialog stays up over many polls, so an index is added only when it differs
				// from the last step.
				if (steps.isEmpty() || !steps.get(steps.size() - 1).equals("dialog" + dragonIndex(dialog))) {
					steps.add("dialog" + dragonIndex(dialog));
				}
				// The hand under the dialog's pictures turns them.
				if (dialog.children.contains(dialog.handCursor)) {
					phone.waitMs(500).tap(240, 592);
				}
			} else if (controls != null) {
				// Added without a repeat check, so the three taps must close this page within one
				// pass or the step list gets a second entry.
				steps.add("controls");
				for (int i = 0; i < 3; i++) {
					phone.waitMs(300).tap(240, 400);
				}
			} else if (dragonGuide != null) {
				steps.add("dragon button");
				// Only a tap on the dragon button goes on.
				phone.waitMs(300).tap(240, 400).waitMs(300);
				// The tap in the middle must leave the guide open.
				assertNotNull(phone.page(DragonEntryStage.class));
				phone.tap(50, 745);
			}
			phone.waitMs(200);
		}
		assertEquals("[dialog0, controls, dialog1, dialog3, dialog5, dialog6, dragon button]", steps.toString());
		assertEquals("[OrbitingShooter, SpreadShooter, SpecialPlane, RingShooter]", planes.toString());
		assertEquals("each plane flies over the background", "[OrbitingShooter, RingShooter, SpecialPlane, SpreadShooter]", withBackground.toString());
		assertTrue("dragon", dragon);
		assertTrue("revived at once", revived);
		assertEquals(PlaneState.PS_AUTOEXIT, scene.player.getState());
	}
}
