/*
 * Checks the level select by reading pixels of the test screen. The first test saves a chapter of
 * star counts, restarts, and compares each drawn cell's lock and stars with them. It then steps
 * through the chapters, tries a locked level and a refused one, and follows the buttons to the
 * shop, the menu, the hangar and the settings. The second test draws each grid painter into an
 * off-screen buffer at two origins and compares the first painted row.
 */
package cn.zx.project.plane.ingame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import android.graphics.Bitmap;

import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;

import org.junit.Test;

public class LevelSelectTest extends GameTestBase {

	/**
	 * Centres of the eight cells, four columns over two rows; cell i sits at column i % 4 and row
	 * i / 4, so cell 6 is at (297, 555).
	 */
	static final int[] CELL_X = { 73, 185, 297, 409 }, CELL_Y = { 430, 555 };

	private void cell(int i) {
		phone.tap(CELL_X[i % 4], CELL_Y[i / 4]).waitMs(300);
	}

	/** The stars drawn in a cell of the grid: the cell's own green shows where none is. */
	private int stars(Bitmap screen, int i) {
		// Samples three points 30 px apart, 28 px below the centre with the middle one 4 px
		// higher; each whose colour, alpha masked off, differs from the cell's counts, giving 0 to
		// 3.
		int count = 0;
		for (int dx = -30; dx <= 30; dx += 30) {
			count += (screen.getPixel(CELL_X[i % 4] + dx, CELL_Y[i / 4] + 28 - (dx == 0 ? 4 : 0)) & 0xffffff) != CELL ? 1 : 0;
		}
		return count;
	}

	private boolean locked(Bitmap screen, int i) {
		// A cell counts as locked when the pixel 20 px above its centre has the lock colour,
		// compared without alpha.
		return (screen.getPixel(CELL_X[i % 4], CELL_Y[i / 4] - 20) & 0xffffff) == LOCK;
	}

	static final int CELL = 0x218631, LOCK = 0x7b7d7b;

	@Test
	public void chaptersStarsLocksAndTheButtonsOfTheLevelSelect() throws Exception {
		start(MainActivity.class).waitMs(9000);
		phone.tap(240, 260).waitMs(1500);
		PlaneGameView view = (PlaneGameView) phone.game();
		PlaneGameView.firstLaunch = false;
		// Chapter 1 holds stars 3, 2 and 1, two levels at 0 and three at -1; after the restart,
		// cells 5 to 7 must be drawn locked and the first four with these stars.
		view.levelData.grid[0] = new int[] { 3, 2, 1, 0, 0, -1, -1, -1 };
		view.levelData.startCol = 4;
		view.saveGame();
		phone.restart().waitMs(9000);
		view = (PlaneGameView) phone.game();

		phone.tap(240, 740).waitMs(1500);
		PlaneSelectPage select = phone.page(PlaneSelectPage.class);
		assertNotNull(select);
		phone.shot("level-select");
		Bitmap screen = phone.screen();
		int[] stars = { 3, 2, 1, 0 };
		for (int i = 0; i < 8; i++) {
			assertEquals("chapter 1 level " + (i + 1), i >= 5, locked(screen, i));
			if (i < 4) {
				assertEquals("chapter 1 level " + (i + 1), stars[i], stars(screen, i));
			}
		}
		// Stepping right shows chapter 2, where only cell 4 is drawn open; three more steps wrap
		// back to row 0, and a step left from 0 gives 3.
		phone.tap(440, 150).waitMs(800);
		assertEquals(1, view.levelData.currentRow);
		screen = phone.screen();
		for (int i = 0; i < 8; i++) {
			assertEquals("chapter 2 level " + (i + 1), i != 4, locked(screen, i));
		}
		phone.shot("level-select-chapter2");
		for (int i = 0; i < 3; i++) {
			phone.tap(440, 150).waitMs(500);
		}
		assertEquals("four chapters on the ring", 0, view.levelData.currentRow);
		phone.tap(40, 150).waitMs(500);
		assertEquals(3, view.levelData.currentRow);
		phone.tap(440, 150).waitMs(800);

		// Back on chapter 1, cell 6 (saved as -1) becomes the current column, but the start tap
		// leaves the hangar closed.
		cell(6);
		phone.tap(240, 750).waitMs(800);
		assertEquals(6, view.levelData.currentCol);
		assertNull("locked level refused", phone.page(UpgradeScene.class));
		cell(4);
		phone.tap(240, 750).waitMs(800);
		assertEquals(4, view.levelData.currentCol);
		assertNull("trial gate refuses level 5", phone.page(UpgradeScene.class));
		assertNotNull(phone.page(PlaneSelectPage.class));

		// (420, 745) opens the shop page, and each tap at (50, 50) goes back one page, first to
		// the level select, then to the main menu.
		phone.tap(420, 745).waitMs(1000);
		assertNotNull("shop", phone.page(LevelSelectPage.class));
		phone.tap(50, 50).waitMs(1000);
		assertNull(phone.page(LevelSelectPage.class));
		assertNotNull(phone.page(PlaneSelectPage.class));
		phone.tap(50, 50).waitMs(1000);
		assertNotNull("background: main menu", phone.page(MainMenuPage.class));
		assertNull(phone.page(PlaneSelectPage.class));
		phone.tap(240, 740).waitMs(1500);
		// Cell 1, rated two stars, is open, so the start tap does lead to the hangar.
		cell(1);
		phone.tap(240, 750).waitMs(1500);
		assertNotNull("choose plane: hangar", phone.page(UpgradeScene.class));
		assertNull(phone.page(PlaneSelectPage.class));
		phone.tap(50, 50).waitMs(1500);
		assertNotNull(phone.page(PlaneSelectPage.class));
		phone.tap(55, 745).waitMs(1000);
		OptionsPage options = phone.page(OptionsPage.class);
		assertNotNull("settings", options);
		// Settings opened from the level select record PAGE_SCENE as the page that owns them.
		assertEquals(PageId.PAGE_SCENE, options.owner);
	}

	/** The top row of what the painter draws of the grid with its origin at (originX, 0). */
	private static int top(DebugPainter painter, GridButton grid, int originX) {
		// Paints into a fresh ARGB buffer; the first non-zero pixel in row-major order gives the
		// top row, or -1 if nothing was drawn.
		EncodedBitmap buffer = EncodedBitmap.createBuffer(480, 800, Bitmap.Config.ARGB_8888);
		grid.setOrigin(originX, 0);
		painter.draw(buffer.getGraphics(), grid);
		int[] pixels = new int[480 * 800];
		buffer.getBitmap().getPixels(pixels, 0, 480, 0, 0, 480, 800);
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] != 0) {
				return i / 480;
			}
		}
		return -1;
	}

	@Test
	public void theLevelAndShopGridsDrawAtTheHeightOfTheirOrigin() {
		start(MainActivity.class).waitMs(9000);
		// Two grids with the same arguments; only levels gets the game's level data as listener.
		GridButton levels = new GridButton(2, 0, 200, 100, 100, 8);
		levels.listener = ((PlaneGameView) phone.game()).levelData;
		GridButton shop = new GridButton(2, 0, 200, 100, 100, 8);
		for (Object[] grid : new Object[][] { { new BoardGridView(null, levels), levels },
				{ new LevelGridView(null, shop), shop } }) {
			DebugPainter painter = (DebugPainter) grid[0];
			int top = top(painter, (GridButton) grid[1], 0);
			// Each painter draws its grid at origin x 0 and x 60; since only x changes, the top
			// painted row must be the same both times.
			assertEquals(painter.getClass().getSimpleName(), top, top(painter, (GridButton) grid[1], 60));
		}
	}
}
