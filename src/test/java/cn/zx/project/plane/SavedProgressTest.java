/*
 * Checks that a saved game comes back after a restart, also when the main save file is damaged or
 * deleted and only the backup is left. The first test changes coins, an upgrade step, an unlocked
 * plane, a level rating, a purchase count and the daily claim, then saves. It checks them all
 * after a plain restart and again after the main file is overwritten. The second test deletes the
 * main file instead.
 */
package cn.zx.project.plane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class SavedProgressTest extends GameTestBase {

	private PlaneGameView view() {
		return (PlaneGameView) phone.game();
	}

	/**
	 * Phone.start resets firstLaunch and the daily statics on each restart, so these values can
	 * only have come from the save files.
	 */
	private void assertProgress() {
		PlaneGameView view = view();
		assertFalse("first-play flag", PlaneGameView.firstLaunch);
		assertEquals("coins", 4321, view.points);
		assertEquals("upgrade", 7, view.gameState.stepTable[2][1]);
		assertArrayEquals("unlocked planes", new boolean[] { true, false, true, false, false, false }, view.gameState.unlocked);
		// rateLevel(9, 9) shows up as three stars on the first level, 0 on the second and startCol
		// 1.
		assertEquals("stars", 3, view.levelData.grid[0][0]);
		assertEquals("next level open", 0, view.levelData.grid[0][1]);
		assertEquals(1, view.levelData.startCol);
		assertTrue("purchase", PlaneGameView.getSaveManager().isPaid(1));
		assertTrue("daily claim", PlaneGameView.dailyClaimed);
		assertEquals("daily date", "2020-02-02", PlaneGameView.lastClaimDate);
	}

	@Test
	public void progressSurvivesARestartAndADamagedMainFileFallsBackToTheBackup() throws Exception {
		start(MainActivity.class).waitMs(9000);
		File files = phone.activity().getFilesDir();
		assertTrue("defaults written", new File(files, "plane.gamesave").length() > 0);
		assertTrue("backup written", new File(files, "plane_bake.gamesave").length() > 0);
		PlaneGameView view = view();
		assertTrue(PlaneGameView.firstLaunch);
		assertEquals(0, view.points);

		PlaneGameView.firstLaunch = false;
		view.points = 4321;
		view.gameState.stepTable[2][1] = 7;
		view.gameState.unlocked[2] = true;
		view.levelData.rateLevel(9, 9);
		PlaneGameView.getSaveManager().incrementCount(1);
		PlaneGameView.dailyClaimed = true;
		PlaneGameView.lastClaimDate = "2020-02-02";
		view.saveGame();

		phone.restart().waitMs(9000);
		assertProgress();

		try (FileOutputStream out = new FileOutputStream(new File(phone.activity().getFilesDir(), "plane.gamesave"))) {
			// Overwrites the main file with five bytes; the progress checked next can then only
			// come from the backup.
			out.write(new byte[] { 0, 0, 0, 6, 0 });
		}
		phone.restart().waitMs(9000);
		assertProgress();
	}

	@Test
	public void aMissingMainFileFallsBackToTheBackup() throws Exception {
		start(MainActivity.class).waitMs(9000);
		PlaneGameView.firstLaunch = false;
		view().points = 4321;
		view().saveGame();
		// delete() returns true only if the file existed, so this also confirms that saveGame
		// wrote the main file.
		assertTrue(new File(phone.activity().getFilesDir(), "plane.gamesave").delete());
		phone.restart().waitMs(9000);
		assertFalse("first-play flag", PlaneGameView.firstLaunch);
		assertEquals("coins", 4321, view().points);
	}
}
