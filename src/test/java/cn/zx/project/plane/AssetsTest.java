/*
 * Starts the game once and checks what it loaded. The first 64 strings must contain no "ERROR"
 * entry, and every data table must have rows. Each listed image must decode to its listed size,
 * each listed animation must have sequences, and each sound and music asset must open
 * uncompressed.
 */
package cn.zx.project.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.project.plane.data2.AnimTable;
import cn.zx.project.plane.data2.BulletTable;
import cn.zx.project.plane.data2.FrameTable;
import cn.zx.project.plane.data2.ItemTable;
import cn.zx.project.plane.data2.PathTable;

import org.junit.Test;

public class AssetsTest extends GameTestBase {

	@Test
	public void everyTableAnimationImageAndSoundOpensThroughTheGamesReaders() throws Exception {
		// The start reads the string table and data.bin; the caches read the rest. The tables are
		// static: another test's start in this process may have read them already.
		ItemTable.count = 0;
		GameThread game = start(MainActivity.class).game();
		// Polls for up to 30000 ms; resetting ItemTable.count beforehand keeps a count left by an
		// earlier load from passing this wait at once.
		assertTrue(phone.waitUntil(() -> ItemTable.count > 0, 30000));
		for (int i = 0; i < 64; i++) {
			assertNotEquals("string " + i, "ERROR", GameThread.getString(i));
		}
		assertTrue(BulletTable.count > 0 && PathTable.count > 0 && FrameTable.count > 0 && AnimTable.count > 0);
		// 33 = 1 tutorial + 4 chapters × 8 levels.
		assertTrue("tutorial and 4 chapters of 8 levels", ItemTable.count >= 33);
		for (int i = 0; i < PlaneImageResources.imageNames.length; i++) {
			EncodedBitmap image = (EncodedBitmap) game.assetCache.get(PlaneImageResources.imageNames[i]);
			assertEquals(PlaneImageResources.imageNames[i], PlaneImageResources.imageSizes[i][0], image.getWidth());
			assertEquals(PlaneImageResources.imageNames[i], PlaneImageResources.imageSizes[i][1], image.getHeight());
		}
		for (String name : AnimationAssets.animationFiles) {
			AnimationData animation = (AnimationData) game.assetCache.get(name);
			assertTrue(name, animation.sequences.length > 0);
		}
		// SoundManager opens each sound and music file uncompressed, with openFd.
		for (String[] names : new String[][] { PlaneSoundResources.soundFiles, PlaneMusicResources.musicFiles }) {
			for (String name : names) {
				// openFd throws on a compressed asset, so a positive length also shows the file is
				// stored uncompressed.
				assertTrue(name, phone.activity().getAssets().openFd(name).getLength() > 0);
			}
		}
	}
}
