/*
 * Shows a result dialog whose panel is painted by ResultPanel from a BouncingTarget model, with a
 * title button and a close button that each start the closing animation. The title button's close
 * ends in 10013. That message releases the page and either applies the model's two reward slots
 * and saves, or hands this page to setPendingAction. In that case onProgress applies the rewards
 * and onResult reopens a fresh ResultPage.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.sprite.BouncingTarget;

public final class ResultPage extends GamePage implements StepListener
{
    ClickPanel background = null;
    Panel panel = null;
    Container closeButton = null;
    Container titleLabel = null;

    /**
     * Supplies the reward slots, the item images and the type that decides between applying
     * rewards at once and going through a pending action.
     */
    BouncingTarget model = null;

    ClickAction retryKey = null;
    ClickAction continueKey = null;
    ClickAction menuKey = null;
    ClickAction closeKey = null;

    public ResultPage(BouncingTarget m)
    {
        model = m;
    }

    /**
     * Applies both reward slots of model. getPointX gives the kind and getPointW the amount: kind
     * 0 adds to points, kind 1 adds to the value of the current stage, and kind 2 adds energy. Any
     * other kind is ignored.
     */
    private void applyRewards()
    {
        for (int i = 0; i < 2; i++)
        {
            int c1 = model.getPointX(i);
            int d1 = model.getPointW(i);

            switch (c1)
            {
                case 0:
                    PlaneGameView.getInstance().points += d1;
                    break;

                case 1:
                    PlaneGameView.getInstance().gameState.addValue(
                            PlaneGameView.getInstance().gameState.stage, d1);
                    break;

                case 2:
                    // -1 means a full refill: with maxEnergy 5, energy becomes 5 whatever it was.
                    if (d1 != -1)
                    {
                        PlaneGameView.getInstance().gameState.addEnergy(d1);
                    }
                    else
                    {
                        PlaneGameView.getInstance().gameState.energy =
                                PlaneGameView.getInstance().gameState.maxEnergy;
                    }
                    break;
            }
        }
    }

    @Override
    public final void onProgress(int param)
    {
        applyRewards();
    }

    @Override
    public final void handleMessage(int msg, Object[] args)
    {
        super.handleMessage(msg, args);

        switch (msg)
        {
            case 10011:
                // titleLabel's click: close, then post 10013 through closeKey.
                longScale.setEndAction(closeKey);
                longScale.attachTo(panel, titleLabel, closeButton);
                longScale.start();
                break;

            case 10012:
                // closeButton's click: close, then post 10002 through retryKey, which has no case
                // in this class.
                longScale.setEndAction(retryKey);
                longScale.attachTo(panel, titleLabel, closeButton);
                longScale.start();
                break;

            case 10013:
                release();
                // Type 0 applies rewards and saves at once. Any other type hands this page to
                // setPendingAction(14); its onProgress applies the rewards and its onResult opens
                // a new ResultPage for the same model.
                if (model.getType() == 0)
                {
                    applyRewards();
                    PlaneGameView.getInstance().saveGame();
                }
                else
                {
                    PlaneGameView.getInstance().setPendingAction(14, this);
                }
                break;
        }
    }

    @Override
    public final void onResult(int result)
    {
        GamePage.showPage(new ResultPage(model));
    }

    @Override
    public final void initResources()
    {
        continueKey = ClickAction.create(this, 10011, null);
        menuKey = ClickAction.create(this, 10012, null);
        retryKey = ClickAction.create(this, 10002, null);
        closeKey = ClickAction.create(this, 10013, null);
    }

    @Override
    public final void initNodes()
    {
        background = new ClickPanel();
        background.setFlags(10);

        panel = new Panel();
        panel.painter = new ResultPanel(this, panel);

        closeButton = new Container();
        closeButton.painter = null;
        closeButton.setClickListener(menuKey);

        titleLabel = new Container();
        titleLabel.painter = ImageButton.create(titleLabel, 3, PlaneGame.imageNames[138]);
        titleLabel.setClickListener(continueKey);
    }

    @Override
    public final void releaseNodes()
    {
        panel = null;
        closeButton = null;
        titleLabel = null;
        retryKey = null;
        continueKey = null;
        menuKey = null;
        closeKey = null;
    }

    @Override
    public final void layoutNodes()
    {
        placeChild(background, 0, 0);
        // The panel's size comes from its ResultPanel painter, so initNodes must run first. A
        // 480-wide display and a 400-wide panel put it at x 40.
        placeChild(panel, (GameThread.getInstance().displayBounds.width - panel.layout.size.x) / 2,
                (GameThread.getInstance().displayBounds.height - panel.layout.size.y) / 2);
        placeChild(titleLabel, (GameThread.getInstance().displayBounds.width - titleLabel.layout.size.x) / 2,
                GameThread.getInstance().displayBounds.height / 2 + 80);
        // Right edge of the panel minus 70, with width 80, so the button overhangs by 10: in that
        // example the panel ends at 440 and the button spans 370 to 450.
        layoutChild(closeButton, (GameThread.getInstance().displayBounds.width + panel.layout.size.x) / 2 - 70,
                (GameThread.getInstance().displayBounds.height - panel.layout.size.y) / 2 + 60, 80, 80);
        // Detached before attaching, so a repeated layout does not add the nodes twice.
        shortScale.detachAll();
        shortScale.attachTo(panel, titleLabel, closeButton);
        shortScale.start();

        int cx = PlaneGameView.getInstance().displayBounds.width / 2;
        int cy = PlaneGameView.getInstance().displayBounds.height / 2;
        panel.setTouchPoint(cx, cy);
        titleLabel.setTouchPoint(cx, cy);
        closeButton.setTouchPoint(cx, cy);
    }
}
