package cn.zx.project.plane.sprite;

import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

/** Starts a level of the first chapter the way a player past the tutorial does. */
abstract class LevelTestBase extends GameTestBase {

	protected PlaneGameView view;

	/**
	 * Menu, Play, the level select's "choose plane", the hangar's Start: level col + 1 with the
	 * given plane, its life at the top step and its firepower at the given step, as in the save.
	 */
	protected PlaneScene toLevel(int col, int plane, int firepower) {
		start(MainActivity.class).waitMs(12000);
		// The daily gift's "no" button.
		phone.tap(240, 260).waitMs(1500);
		view = PlaneGameView.getInstance();
		PlaneGameView.firstLaunch = false;
		view.levelData.grid[0][col] = 0;
		view.levelData.currentCol = col;
		view.gameState.stage = plane;
		view.gameState.unlocked[plane] = true;
		view.gameState.stepTable[plane][0] = firepower;
		view.gameState.stepTable[plane][1] = 19;
		phone.tap(240, 744).waitMs(1500).tap(240, 750).waitMs(1500).tap(240, 745);
		assertTrue("battle", phone.waitUntil(() -> view.currentPage != null, 15000));
		return view.currentPage;
	}

	protected static <T> T find(PlaneScene scene, Class<T> type) {
		for (Object sprite : scene.sprites.toArray()) {
			if (type.isInstance(sprite)) {
				return type.cast(sprite);
			}
		}
		return null;
	}

	/** Drags the plane onto the point (a player's relative drag, in short steps). */
	protected void flyTo(PlaneScene scene, float x, float y) {
		int dx = (int) (x - scene.player.posX);
		int dy = (int) (y - scene.player.posY);
		phone.drag(240, 500, 240 + dx, 500 + dy);
	}
}
