/*
 * Shows a dialog with two buttons over a ClickPanel backdrop, driven by two scale animations:
 * shortScale opens the dialog and longScale closes it before an action. yesButton posts 10014,
 * which closes the dialog and then posts 10015 to pass this page to setPendingAction. After that,
 * onProgress claims the daily bonus and releases the page, while onResult replays the opening.
 * noButton posts 10016, which closes the dialog and then posts 10013 to record the claim date, add
 * 3000 points, save and release.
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
import cn.zx.project.plane.billing.StepListener;

public final class PausePage extends GamePage implements StepListener
{
    ClickAction closeKey = null;
    ClickAction resumeKey = null;
    ClickAction pauseKey = null;
    ClickAction exitKey = null;
    ClickAction bonusKey = null;
    ClickAction reviveKey = null;
    ClickAction shopKey = null;
    Panel panel = null;
    ClickPanel background = null;
    Panel titlePanel = null;
    Container yesButton = null;
    Container noButton = null;

    @Override
    public final void onProgress(int param)
    {
        PlaneGameView.getInstance().claimDailyBonus();
        release();
    }

    @Override
    public final void handleMessage(int msg, Object[] args)
    {
        super.handleMessage(msg, args);

        switch (msg)
        {
            case 10012:
                // exitKey is longScale's start action, so beginning a close stops an opening that
                // has not finished.
                if (shortScale.isRunning())
                    shortScale.stop();
                break;

            case 10013:
                // Reached when the close started by noButton ends. The date is recorded before the
                // save, so it is stored together with the points.
                PlaneGameView.lastClaimDate =
                        EngineUtil.formatDate(System.currentTimeMillis());
                PlaneGameView.getInstance().points += 3000;
                PlaneGameView.getInstance().saveGame();
                release();
                break;

            case 10014:
                // The end action is set just before starting, so one longScale serves both buttons
                // with different follow-ups.
                longScale.setEndAction(bonusKey);
                longScale.start();
                break;

            case 10015:
                PlaneGameView.getInstance().setPendingAction(0xb, this);
                break;

            case 10016:
                longScale.setEndAction(resumeKey);
                longScale.start();
                break;
        }
    }

    @Override
    public final void onResult(int param)
    {
        // Replays the opening animation, showing the dialog again after the pending action reports
        // a result.
        shortScale.start();
    }

    @Override
    public final void initResources()
    {
        closeKey = ClickAction.create(this, 10002, null);
        resumeKey = ClickAction.create(this, 10013, null);
        // pauseKey is shortScale's end action; it posts 10011, which has no case in this class.
        pauseKey = ClickAction.create(this, 10011, null);
        exitKey = ClickAction.create(this, 10012, null);
        bonusKey = ClickAction.create(this, 10015, null);
        reviveKey = ClickAction.create(this, 10014, null);
        shopKey = ClickAction.create(this, 10016, null);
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
                700, 30, 30, true);

        titlePanel = new Panel();
        titlePanel.painter = new ImageComponent(titlePanel,
                PlaneGame.animationFiles[83], 400, 580, 200, 300, 0);

        yesButton = new Container();
        yesButton.setClickListener(reviveKey);

        noButton = new Container();
        noButton.setClickListener(shopKey);
    }

    @Override
    public final void releaseNodes()
    {
        resumeKey = null;
        pauseKey = null;
        exitKey = null;
        panel = null;
        yesButton = null;
        background = null;
        closeKey = null;
        bonusKey = null;
        reviveKey = null;
    }

    @Override
    public final void layoutNodes()
    {
        placeChild(background, 0, 0);

        // Screen centre; every dialog node scales about it.
        int cx = PlaneGameView.getInstance().displayBounds.width / 2;
        int cy = PlaneGameView.getInstance().displayBounds.height / 2;

        panel.setTouchPoint(cx, cy);
        titlePanel.setTouchPoint(cx, cy);
        yesButton.setTouchPoint(cx, cy);
        noButton.setTouchPoint(cx, cy);

        // Detached before attaching, so repeated layouts do not add nodes twice.
        shortScale.detachAll();
        shortScale.attachTo(panel, titlePanel, yesButton, noButton);
        shortScale.setEndAction(pauseKey);
        shortScale.start();

        longScale.setStartAction(exitKey);
        longScale.attachTo(panel, titlePanel, yesButton, noButton);

        // Panel top at y 30 with height 700, the same height given to its RailPanel.
        layoutChild(panel, ScreenLayout.dialogX, 30, ScreenLayout.dialogWidth, 700);
        // Placed so the screen centre lies 200 right of and 300 below the title's top-left corner.
        placeChild(titlePanel,
                PlaneGameView.getInstance().displayBounds.width / 2 - 200,
                PlaneGameView.getInstance().displayBounds.height / 2 - 300);
        // x = cx - 97 with width 194 centres the button: on a 480-wide display cx is 240 and the
        // button spans 143 to 337. Both buttons use fixed y values, not values derived from the
        // display height.
        layoutChild(yesButton, cx - 97, 573, 194, 94);
        layoutChild(noButton, cx - 75, 223, 151, 75);
    }
}
