package cn.brironor.android.client.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.brisarex.android.util.resource.ResourceLoader;

/**
 * Base Activity for the Android game host.
 * Keeps a static singleton reference to the current running activity
 * and forwards onPause/onResume to the GameThread.
 */
public class GActivity extends Activity {

    /**
     * Returns the currently running GActivity, or null if not initialized.
     */
    public static GActivity getInstance() {
        return current;
    }

    public void exitGame() {
    }

    public void confirmExit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate overwrites the static and nothing clears it, so getInstance returns the
        // most recently created activity, even one already destroyed.
        current = this;
        ResourceLoader.init(this);
        EngineUtil.logWarn("onCreate" + hashCode());
        // The feature request must come before any content view is set, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        EngineUtil.logVerboseTagged("GActivity", "onPause!");
        super.onPause();
        // The game thread is paused and resumed together with the activity.
        GameThread.getInstance().pauseGame();
    }

    @Override
    protected void onRestart() {
        EngineUtil.logVerboseTagged("GActivity", "onRestart!");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        EngineUtil.logVerboseTagged("GActivity", "onResume!");
        super.onResume();
        GameThread.getInstance().resumeGame();
    }

    @Override
    protected void onStop() {
        EngineUtil.logVerboseTagged("GActivity", "onStop!");
        super.onStop();
    }

    private static GActivity current = null;    // singleton reference to the running activity
}
