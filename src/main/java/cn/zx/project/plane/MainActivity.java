/*
 * Hosts the plane game: onCreate forces portrait, installs a PlaneSurfaceView and initialises the
 * purchase SDK with the save manager cast to BillingPurchase. The back key goes to confirmExit,
 * which interrupts the battle and shows a dialog whose buttons send ClickActions to the
 * PlaneGameView instance. exitGame stops the game loop and ends the process.
 */
package cn.zx.project.plane;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.GActivity;
import cn.brironor.android.client.engine.GameConfig;
import cn.zx.project.plane.billing.BillingPurchase;

import mm.purchasesdk.Purchase;

/**
 * 游戏的主活动类
 * 
 */
public class MainActivity extends GActivity {
	// 游戏视图对象
	PlaneSurfaceView gameView = null;
	// 购买对象的实例
	public static Purchase purchase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android平台的内部调试输出
		EngineUtil.logVerboseTagged("MainActivity", "onCreate!");
		super.onCreate(savedInstanceState);
		// ////////////////////////////////////////////////////////////
		// 横屏时切换为竖屏
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Recorded as portrait even when no landscape request was found, so anything reading
		// GameConfig sees portrait.
		GameConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		// ////////////////////////////////////////////////////////////
		// 创建游戏视图对象
		gameView = new PlaneSurfaceView(this);
		// 设置上下文视图为游戏视图
		setContentView(gameView);
		// ////////////////////////////////////////////////////////////
		BillingPurchase mBillingPurchase = (BillingPurchase) PlaneGameView
				.getSaveManager();
		// 获取购买类的实例
		purchase = Purchase.getInstance();
		// 设置AppID和AppKey
		try {
			// Each SDK call has its own try block, so a failed setAppInfo still lets init run.
			// Either failure is only printed, and the activity keeps going.
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 初始化移动MM计费SDK
		try {
			purchase.init(this, mBillingPurchase);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void exitGame() {
		// 停止游戏运行
		PlaneGameView.getInstance().running = false;
		// 结束活动并杀死进程
		finish();
		// Killing the process after finish also discards static state, such as purchase and the
		// PlaneGame flags.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void confirmExit() {
		// 先暂停游戏
		PlaneGameView.getInstance().interruptBattle();
		// 弹出确认对话框
		EngineUtil.showConfirmDialog(PlaneGameView.getString(34),
				PlaneGameView.getString(35),
				PlaneGameView.getString(31),
				PlaneGameView.getString(32),
				ClickAction.create(PlaneGameView.getInstance(), 7, null),
				ClickAction.create(PlaneGameView.getInstance(), 0, null));
	}

	@Override
	protected void onResume() {
		EngineUtil.logVerboseTagged("MainActivity", "onResume!");
		// Reapplies the portrait request on each resume, before the superclass resume runs.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		// Back is consumed without calling the superclass, so the only back handling is the exit
		// dialog.
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			consumed = true;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}
}
