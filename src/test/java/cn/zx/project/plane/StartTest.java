package cn.zx.project.plane;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.zx.project.plane.channel.GameActivity;
import cn.zx.project.plane.ingame.ui.MainMenuPage;
import cn.zx.project.plane.ingame.ui.TitlePage;

import org.junit.Test;

public class StartTest extends GameTestBase {

	private void startsToTheMainMenu(Class<? extends android.app.Activity> activity) {
		start(activity).waitMs(12000);
		assertNotNull("title background", phone.page(TitlePage.class));
		assertNotNull("main menu", phone.page(MainMenuPage.class));
		assertTrue("menu music", phone.game().getDrawOffsetX().isPlaying());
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
