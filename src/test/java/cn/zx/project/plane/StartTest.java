/*
 * Starts each launch activity and waits up to 30 s for the main menu. It then checks for the title
 * page and the menu music. It also checks that the frame count of the test screen keeps rising
 * over half a second, which shows the game loop is still drawing.
 */
package cn.zx.project.plane;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.channel.GameActivity;
import cn.zx.project.plane.ingame.ui.MainMenuPage;
import cn.zx.project.plane.ingame.ui.TitlePage;

import org.junit.Test;

public class StartTest extends GameTestBase {

	private void startsToTheMainMenu(Class<? extends android.app.Activity> activity) {
		start(activity);
		assertTrue("main menu", phone.waitUntil(() -> phone.page(MainMenuPage.class) != null, 30000));
		assertNotNull("title background", phone.page(TitlePage.class));
		assertTrue("menu music", phone.game().getSoundManager().isPlaying());
		int posted = phone.framesPosted();
		phone.waitMs(500);
		assertTrue("frames keep coming", phone.framesPosted() > posted);
	}

	@Test
	public void mainActivityStartsToTheMainMenu() {
		startsToTheMainMenu(MainActivity.class);
	}

	@Test
	public void gameActivityStartsToTheMainMenu() {
		startsToTheMainMenu(GameActivity.class);
	}
}
