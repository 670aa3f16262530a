/*
 * Drives the main menu and the pages it opens under Robolectric, with taps, drags, the BACK key
 * and pause/resume on the activity, then checks which page is shown through phone.page. Most tests
 * start from toTheMenu, so they rely on its fixed taps and waits. Some state is read directly
 * rather than through the screen: the static PlaneGameView.firstLaunch and SoundManager switches,
 * a private label field through reflection, and the exit dialog through ShadowAlertDialog. The
 * last two tests build a ChoosePage and a DragControlStage without the activity and call their
 * message and touch handlers directly.
 */
package cn.zx.project.plane.ingame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.SceneNode;
import cn.brironor.android.client.engine.SoundManager;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.SlideContainer;
import cn.zx.android.client.engine.widget.TextLabel;
import cn.zx.project.plane.GameTestBase;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.Phone;
import cn.zx.project.plane.PlaneGameView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu and the pages it opens, through taps on the 480x800 screen. */
public class MenusTest extends GameTestBase {

	/**
	 * Returns the shared phone so calls can chain. The 12 s wait covers start-up, and the
	 * assertion fails at once if the gift tap missed, so later taps never run against the wrong
	 * page.
	 */
	private Phone toTheMenu() {
		start(MainActivity.class).waitMs(12000);
		// The daily gift sits over the menu on a first start: its "no" button closes it.
		phone.tap(240, 260).waitMs(1500);
		assertNotNull("main menu", phone.page(MainMenuPage.class));
		return phone;
	}

	@Test
	public void playOpensTheComicTheFirstTime() {
		// (240, 744) is the Play button. firstLaunch is not cleared here, so Play leads to the
		// comic.
		toTheMenu().tap(240, 744).waitMs(1000);
		assertNotNull("opening comic", phone.page(CartoonPage.class));
		// The comic replaces the menu rather than opening on top of it.
		assertNull(phone.page(MainMenuPage.class));
	}

	@Test
	public void playOpensTheLevelSelectLaterAndItsSettingsReturnThere() {
		toTheMenu();
		// As loaded from the save of a player past the tutorial.
		PlaneGameView.firstLaunch = false;
		phone.tap(240, 744).waitMs(1000);
		assertNotNull("level select", phone.page(PlaneSelectPage.class));
		assertNull(phone.page(CartoonPage.class));
		// Settings go back to the page that opened them, here the level select.
		phone.tap(59, 746).waitMs(1000);
		assertNotNull("settings", phone.page(OptionsPage.class));
		phone.tap(240, 462).waitMs(1500);
		assertNull(phone.page(OptionsPage.class));
		assertNotNull("back to the level select", phone.page(PlaneSelectPage.class));
		assertNull(phone.page(MainMenuPage.class));
	}

	@Test
	public void helpPagesSwipeWithTheirDotsAndBackReturns() {
		// (432, 742) opens help.
		toTheMenu().tap(432, 742).waitMs(1000);
		ChapterPage help = phone.page(ChapterPage.class);
		assertNotNull("help", help);
		assertNull(phone.page(MainMenuPage.class));
		// The first dot's colour before any swipe is taken as the lit colour. The second dot is 30
		// px to the right, at x 225.
		int active = phone.screen().getPixel(195, 760);
		// A swipe right on the first page and a tap on the picture keep the first page.
		phone.drag(80, 400, 400, 400).tap(240, 400).waitMs(500);
		// mainLayer.index is the zero-based number of the shown help page.
		assertEquals(0, help.mainLayer.index);
		phone.drag(400, 400, 80, 400).waitMs(500);
		assertEquals(1, help.mainLayer.index);
		Bitmap screen = phone.screen();
		assertEquals("second dot lit", active, screen.getPixel(225, 760));
		assertNotEquals("first dot dark", active, screen.getPixel(195, 760));
		// Two more left swipes move from page 1 to page 3, the last one.
		phone.drag(400, 400, 80, 400).waitMs(500).drag(400, 400, 80, 400).waitMs(500);
		assertEquals(3, help.mainLayer.index);
		phone.drag(400, 400, 80, 400).waitMs(500);
		assertEquals("no page past the fourth", 3, help.mainLayer.index);
		phone.drag(80, 400, 400, 400).waitMs(500);
		assertEquals(2, help.mainLayer.index);
		// (50, 50) is the back button, here and on the about page.
		phone.tap(50, 50).waitMs(1000);
		assertNotNull("back to the menu", phone.page(MainMenuPage.class));
		assertNull(phone.page(ChapterPage.class));
	}

	@Test
	public void aboutShowsTheNameAndVersionAndBackReturns() throws ReflectiveOperationException {
		// (52, 742) opens the about page.
		toTheMenu().tap(52, 742).waitMs(1000);
		SplashPage about = phone.page(SplashPage.class);
		assertNotNull("about", about);
		// TextLabel keeps its text in a private field, so reflection reads the string the about
		// panel's painter draws.
		Field text = TextLabel.class.getDeclaredField("text");
		text.setAccessible(true);
		String shown = (String) text.get(about.panel.painter);
		assertTrue(shown, shown.contains("Plane") && shown.contains("1.0"));
		// Any '%' left in the shown text fails the test, so an unfilled template marker is caught.
		assertFalse(shown, shown.contains("%"));
		phone.tap(50, 50).waitMs(1000);
		assertNotNull("back to the menu", phone.page(MainMenuPage.class));
		assertNull(phone.page(SplashPage.class));
	}

	@Test
	public void settingsToggleMusicAndSoundAndTheChoiceHolds() {
		// (54, 54) opens settings from the menu.
		toTheMenu().tap(54, 54).waitMs(1000);
		OptionsPage settings = phone.page(OptionsPage.class);
		assertNotNull("settings", settings);
		// Music plays before any toggle, so the later false results come from the taps.
		assertTrue(phone.game().getSoundManager().isPlaying());
		// (240, 250) toggles music and (240, 350) toggles sound.
		phone.tap(240, 250).tap(240, 350).waitMs(300);
		// isMusicOn and isSoundOn are static, so the choice outlives the page. isPlaying on the
		// manager instance shows whether music actually plays.
		assertFalse("music off", SoundManager.isMusicOn());
		assertFalse("music stopped", phone.game().getSoundManager().isPlaying());
		assertFalse("sound off", SoundManager.isSoundOn());
		// assertSame requires that exact off image object to be the button's painter, not just an
		// equal one.
		assertSame(settings.musicOffImage, settings.musicButton.painter);
		assertSame(settings.soundOffImage, settings.soundButton.painter);
		phone.tap(240, 462).waitMs(1500);
		assertNotNull("back to the menu", phone.page(MainMenuPage.class));
		assertNull(phone.page(OptionsPage.class));
		// Reopening gives a new page, and its buttons must start from the stored choice rather
		// than from on.
		phone.tap(54, 54).waitMs(1000);
		settings = phone.page(OptionsPage.class);
		assertSame("music still off", settings.musicOffImage, settings.musicButton.painter);
		assertSame("sound still off", settings.soundOffImage, settings.soundButton.painter);
		// Tapping both again turns them back on, and music restarts.
		phone.tap(240, 250).tap(240, 350).waitMs(300);
		assertTrue("music again", phone.game().getSoundManager().isPlaying());
		assertTrue("sound again", SoundManager.isSoundOn());
		assertSame(settings.musicOnImage, settings.musicButton.painter);
	}

	@Test
	public void exitAsksFirstCancelGoesOnAndOkEnds() {
		// (442, 38) is the exit button; the dialog must be up within 300 ms.
		toTheMenu().tap(442, 38).waitMs(300);
		// ShadowAlertDialog returns the most recently shown alert dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("exit dialog", dialog.isShowing());
		// The title, message and button labels are compared with entries of the game's string
		// table by index.
		assertEquals(PlaneGameView.getString(34), shadowOf(dialog).getTitle().toString());
		assertEquals(PlaneGameView.getString(35), shadowOf(dialog).getMessage().toString());
		assertEquals(PlaneGameView.getString(31), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(PlaneGameView.getString(32), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.waitMs(300);
		assertFalse(dialog.isShowing());
		// framesPosted counts the frames the game loop has posted. A rise over 500 ms shows the
		// loop runs on after Cancel.
		int posted = phone.framesPosted();
		phone.waitMs(500);
		assertTrue("the game goes on", phone.framesPosted() > posted);
		// BACK must open the exit dialog too; the latest dialog is fetched again, since it may be
		// a new instance.
		phone.back();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("exit dialog on BACK", dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.waitMs(500);
		// OK both stops the game loop flag and finishes the activity.
		assertFalse("game stopped", phone.game().running);
		assertTrue("activity finishing", phone.activity().isFinishing());
	}

	@Test
	public void leavingTheAppPausesTheGameAndComingBackResumesIt() {
		// pause() acts as leaving the app. The 1200 ms wait lets the loop stop before the frame
		// count is sampled.
		toTheMenu().pause().waitMs(1200);
		int posted = phone.framesPosted();
		phone.waitMs(1200);
		// An unchanged count over a further 1200 ms means no frame was posted while away.
		assertEquals("no frames while away", posted, phone.framesPosted());
		assertFalse("music paused", phone.game().getSoundManager().isPlaying());
		// After resume, frames and music come back and the sound switch is still on.
		phone.resume().waitMs(1500);
		assertTrue("frames again", phone.framesPosted() > posted);
		assertTrue("music again", phone.game().getSoundManager().isPlaying());
		assertTrue("sound again", SoundManager.isSoundOn());
	}

	/** Adds up the codes of the messages it is sent. */
	static class Recorder extends SceneNode {
		/**
		 * Sum of the codes received. With codes 1 and 2, a total of 1 means only the first action
		 * fired, 2 only the second, and 3 both.
		 */
		int got;

		@Override
		public void handleMessage(int what, Object[] args) {
			got += what;
		}
	}

	@Test
	public void theChoiceDialogSendsTheChosenOptionToItsCaller() {
		Recorder caller = new Recorder();
		// Each ClickAction targets the recorder with its own code, 1 for the first option and 2
		// for the second; "?" is the dialog's text.
		ChoosePage page = new ChoosePage(ClickAction.create(caller, 1, null),
				ClickAction.create(caller, 2, null), "?");
		// What the dialog is sent once it has scaled out after the first option.
		page.handleMessage(3, new Object[] { page.firstChoiceEvent });
		// Only the first option's action, code 1, reached the caller.
		assertEquals(1, caller.got);
	}

	/**
	 * MotionEvent.obtain takes downTime and eventTime 0, the action, x, y and meta state 0. The
	 * result is wrapped with a two-slot Point array and a count of 1.
	 */
	private static TouchEvent touch(int action, int x, int y) {
		return new TouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0), new Point[2], 1);
	}

	@Test
	public void aStillTouchOnTheSlidesClicksTheirItemButADragOrATouchBesideDoesNot() {
		// scaleToDesign is static, so the finally block puts it back to true for the other tests.
		GameConfig.scaleToDesign = false;
		Recorder item = new Recorder();
		// The lifecycle methods are left empty, so the page is built without resources and only
		// its touch dispatch is used.
		DragControlStage page = new DragControlStage() {
			public void initResources() {
			}

			public void initNodes() {
			}

			public void releaseNodes() {
			}

			public void layoutNodes() {
			}
		};
		SlideContainer slides = new SlideContainer();
		// A single item with code 1, so item.got counts clicks on the slides.
		slides.items = new ClickAction[] { ClickAction.create(item, 1, null) };
		page.placeChild(slides, 0, 0);
		Container button = new Container();
		// This 100x50 container placed at (200, 0) lies beside the slides, and the touch at (250,
		// 20) falls on it.
		button.layout = Layout.of(100, 50);
		page.placeChild(button, 200, 0);
		try {
			// The first touch of the page.
			page.onPress(touch(MotionEvent.ACTION_DOWN, 50, 50));
			page.onRelease(touch(MotionEvent.ACTION_UP, 50, 50));
			assertEquals("a still touch on the slides clicks their item", 1, item.got);
			// An 80 px drag, from x 10 to x 90, released where it ends: this must not count as a
			// click.
			page.onPress(touch(MotionEvent.ACTION_DOWN, 10, 50));
			page.onDrag(touch(MotionEvent.ACTION_MOVE, 60, 50));
			page.onDrag(touch(MotionEvent.ACTION_MOVE, 90, 50));
			page.onRelease(touch(MotionEvent.ACTION_UP, 90, 50));
			assertEquals("a drag", 1, item.got);
			page.onPress(touch(MotionEvent.ACTION_DOWN, 250, 20));
			page.onRelease(touch(MotionEvent.ACTION_UP, 250, 20));
			// A still touch on the button beside the slides must not click their item either.
			assertEquals(1, item.got);
		} finally {
			GameConfig.scaleToDesign = true;
		}
	}
}
