/*
 * Shows a dialog with a title image and one claim button over a ClickPanel backdrop, opened by
 * shortScale and closed by longScale. initResources must run before initNodes, which gives
 * claimKey to the button. A click posts 10014, which starts the closing animation with grantKey as
 * its end action. When the close ends, 10013 releases the page, records the claim date, adds 10000
 * points and saves. shortScale's end action posts 10011, which has no case here.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageComponent;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

public final class ShopPage extends GamePage
{
    Panel panel = null;
    ClickPanel background = null;
    Panel titlePanel = null;
    Container claimButton = null;

    ClickAction claimKey = null;
    ClickAction grantKey = null;
    ClickAction openedKey = null;
    ClickAction closingKey = null;

    public ShopPage()
    {
    }

    @Override
    public final void handleMessage(int msg, Object[] args)
    {
        super.handleMessage(msg, args);

        switch (msg)
        {
            // closingKey is longScale's start action. It stops an unfinished opening animation.
            case 10012:
                if (shortScale.isRunning())
                    shortScale.stop();
                break;

            // Fired by grantKey when the close ends. The page closes first, then the time, points
            // and save follow.
            case 10013:
                release();
                PlaneGameView.lastClaimDate =
                        EngineUtil.formatDate(System.currentTimeMillis());
                PlaneGameView.getInstance().points += 10000;
                PlaneGameView.getInstance().saveGame();
                break;

            // From claimButton through claimKey.
            case 10014:
                longScale.setEndAction(grantKey);
                longScale.start();
                break;
        }
    }

    @Override
    public final void initResources()
    {
        claimKey = ClickAction.create(this, 10014, null);
        grantKey = ClickAction.create(this, 10013, null);
        openedKey = ClickAction.create(this, 10011, null);
        closingKey = ClickAction.create(this, 10012, null);
    }

    @Override
    public final void initNodes()
    {
        background = new ClickPanel();
        background.setFlags(10);

        panel = new Panel();
        panel.painter = new RailPanel(panel,
                new EncodedBitmap[] {
                    PlaneGameView.getBitmap(228),
                    PlaneGameView.getBitmap(228),
                    null,
                    PlaneGameView.getBitmap(230)
                },
                480, 30, 30, true);

        titlePanel = new Panel();
        titlePanel.painter = new ImageComponent(titlePanel,
                PlaneGame.animationFiles[83], 400, 360, 200, 125, 1);

        claimButton = new Container();
        claimButton.setClickListener(claimKey);
    }

    @Override
    public final void releaseNodes()
    {
        grantKey = null;
        openedKey = null;
        closingKey = null;
        titlePanel = null;
        background = null;
        claimKey = null;
    }

    @Override
    public final void layoutNodes()
    {
        placeChild(background, 0, 0);

        // Screen centre; the panel, the title and the button all scale about it.
        int cx = PlaneGameView.getInstance().displayBounds.width / 2;
        int cy = PlaneGameView.getInstance().displayBounds.height / 2;

        panel.setTouchPoint(cx, cy);
        titlePanel.setTouchPoint(cx, cy);
        claimButton.setTouchPoint(cx, cy);

        // Detaching first keeps a repeated layout from attaching the nodes to shortScale twice.
        shortScale.detachAll();
        shortScale.attachTo(panel, titlePanel, claimButton);
        shortScale.setEndAction(openedKey);
        shortScale.start();

        longScale.setStartAction(closingKey);
        longScale.attachTo(panel, titlePanel, claimButton);

        // The panel spans cy - 280 to cy + 200, and its height of 480 matches its RailPanel. On an
        // 800-high display cy is 400, so it runs from 120 to 600.
        layoutChild(panel, ScreenLayout.dialogX, cy - 280, ScreenLayout.dialogWidth, 480);
        // Placed 200 left of and 225 above the screen centre.
        placeChild(titlePanel,
                PlaneGameView.getInstance().displayBounds.width / 2 - 200,
                PlaneGameView.getInstance().displayBounds.height / 2 - 225);
        // A 151 by 75 button from cx - 75 and cy + 60; in the 800-high example it covers y 460 to
        // 535, inside the panel.
        layoutChild(claimButton,
                PlaneGameView.getInstance().displayBounds.width / 2 - 75,
                PlaneGameView.getInstance().displayBounds.height / 2 + 60, 151, 75);
    }
}
