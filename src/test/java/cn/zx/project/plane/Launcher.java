package cn.zx.project.plane;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.zx.project.plane.channel.GameActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command's host: starts the game on a 480x800 portrait phone and follows a script of
 * input, one step a line:
 * <pre>
 * tap X Y | drag X1 Y1 X2 Y2 | back | pause | resume | restart | wait MS | shot NAME | dialog ok|cancel
 * until PAGE MS   (waits up to MS for a page, named from cn.zx.project.plane, e.g. ingame.ui.MenuPage)
 * </pre>
 * Lines starting with # are comments. Run with -Pstart -Dscript=FILE [-Dactivity=channel].
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = ScreenSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "");
		List<String> lines = script.isEmpty() ? List.of("wait 3000", "shot start") : Files.readAllLines(Paths.get(script));
		Phone phone = new Phone("channel".equals(System.getProperty("activity")) ? GameActivity.class : MainActivity.class).start();
		for (String line : lines) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (words[0]) {
			case "tap":
				phone.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				break;
			case "drag":
				phone.drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				break;
			case "back":
				phone.back();
				break;
			case "pause":
				phone.pause();
				break;
			case "resume":
				phone.resume();
				break;
			case "restart":
				phone.restart();
				break;
			case "wait":
				phone.waitMs(Long.parseLong(words[1]));
				break;
			case "until":
				Class<?> page = Class.forName("cn.zx.project.plane." + words[1]);
				System.out.println(phone.waitUntil(() -> phone.page(page) != null, Long.parseLong(words[2])) ? "shown" : "not shown");
				break;
			case "shot":
				phone.shot(words[1]);
				break;
			case "dialog":
				// The system dialog on top: prints its texts and presses its OK or Cancel button.
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println(Shadows.shadowOf(dialog).getTitle() + " / " + Shadows.shadowOf(dialog).getMessage() + " ["
						+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " | " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
				dialog.getButton("ok".equals(words[1]) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
				phone.waitMs(100);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
		}
		phone.stop();
	}
}
