/*
 * Shows a text panel with the game name and version filled into a string template; a click on the
 * root node posts 10005 with PAGE_MAIN.
 */
package cn.zx.project.plane.ingame.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GActivity;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.TextLabel;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.R;

public final class SplashPage extends GamePage {

    ClickAction loadEvent = null;
    Panel panel = null;

    @Override
    public final void initResources() {
        this.loadEvent = ClickAction.create(this, 10005, new Object[]{PageId.PAGE_MAIN});
    }

    @Override
    public final void initNodes() {
        // The panel is 40 narrower than the display and is placed at x 15, so a 480-wide display
        // gives 440, leaving 25 on the right.
        this.panel = new Panel(PlaneGameView.getInstance().displayBounds.width - 40, 400);
        String str = PlaneGameView.getString(48);
        // If the package lookup throws, neither %name nor %version is replaced, since both
        // substitutions come after the lookup.
        try {
            PackageInfo packageInfo = GActivity.getInstance().getPackageManager().getPackageInfo(GActivity.getInstance().getApplication().getPackageName(), 0);
            str = str.replaceAll("%name", GActivity.getInstance().getString(R.string.game_name));
            str = str.replaceAll("%version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.panel.painter = new TextLabel(this.panel, str, 6, 0, 24, null);
    }

    @Override
    public final void releaseNodes() {
        this.panel = null;
        this.loadEvent = null;
    }

    @Override
    public final void layoutNodes() {
        placeChild(this.panel, 15, 200);
        layoutRootNode();
        setRootClickListener(this.loadEvent);
    }
}
