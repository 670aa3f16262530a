/*
 * Runs the plane game in one Android activity. onCreate forces portrait, records portrait in
 * GameConfig and sets a new PlaneSurfaceView as the content. The back key goes to confirmExit,
 * which shows a confirmation dialog whose two buttons carry ClickAction codes 7 and 0 aimed at the
 * PlaneGameView singleton, then interrupts the battle. exitGame clears the view's running flag,
 * finishes the activity and kills its own process.
 */
package cn.zx.project.plane.channel;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.GActivity;
import cn.brironor.android.client.engine.GameConfig;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneSurfaceView;

public class GameActivity extends GActivity {
	PlaneSurfaceView gameView = null;

	@Override
	public final void exitGame() {
		// The flag is cleared first; once killProcess runs on the activity's own pid, nothing
		// after it executes.
		PlaneGameView.getInstance().running=false;
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void confirmExit() {
		EngineUtil.showConfirmDialog(PlaneGameView.getString(34),
				PlaneGameView.getString(35),PlaneGameView.getString(31),PlaneGameView.getString(32),
				ClickAction.create(PlaneGameView.getInstance(), 7,null), ClickAction.create(PlaneGameView.getInstance(), 0,null));
		PlaneGameView.getInstance().interruptBattle();
	}

	@Override
	public void onCreate(Bundle bundle) {
		EngineUtil.logVerboseTagged("MainActivity", "onCreate!");
		super.onCreate(bundle);
		// A landscape request is turned into portrait; onResume repeats this check.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		GameConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		this.gameView = new PlaneSurfaceView(this);
		setContentView(this.gameView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			// Returning true consumes the back press, so the default back handling never runs;
			// every other key goes to the superclass.
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		EngineUtil.logVerboseTagged("MainActivity", "onResume!");
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}
}
