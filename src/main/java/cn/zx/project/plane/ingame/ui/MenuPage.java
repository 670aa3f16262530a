/*
 * Builds a page from the base class hooks for a title image, a badge and an animation, plus a
 * start button at the bottom-left. Construction pauses the background music, plays a sound, stores
 * the displayed value for the current stage and rates the level by energy. A click on the start
 * button posts 10017, which passes this page to setPendingAction; its onProgress and onValueChange
 * callbacks then grant the bonus. Message 10012 tears this page down and moves to a
 * PlaneSelectPage.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.delay.GameCallback;
import cn.zx.project.plane.billing.StepListener;

public final class MenuPage extends BasePlanePage implements StepListener, GameCallback
{
    /**
     * Copy of dailyClaimed taken in the constructor; grantBonus does not update it.
     */
    boolean bonusGranted = false;
    Container startButton = null;
    ClickAction touchKey = null;

    /**
     * Runs before buildLayout, so it touches only global state: the music is paused, sound 23 is
     * played, the displayed value goes into values at the current stage index, and the level is
     * rated from energy against maxEnergy.
     */
    public MenuPage()
    {
        PlaneEngine.getSoundManager().pauseBgm();
        PlaneEngine.getSoundManager().playSound(23);

        PlaneData af = PlaneGameView.getInstance().gameState;
        af.values[af.stage] = af.displayedValue;
        bonusGranted = PlaneGameView.dailyClaimed;

        PlaneGameView.getInstance().levelData.rateLevel(af.energy, af.maxEnergy);
    }

    /**
     * Sets dailyClaimed, adds 10000 points, unlocks entries and saves. The start button is then
     * removed, and onEnter stops placing it.
     */
    private void grantBonus()
    {
        PlaneGameView.dailyClaimed = true;
        PlaneGameView.lastClaimDate =
                EngineUtil.formatDate(System.currentTimeMillis());
        PlaneGameView.getInstance().points += 10000;

        // i runs from 3 to 7, so indices 1 to 5 of unlocked are set: i = 3 gives index 1 and i = 7
        // gives index 5.
        for (int i = 3; i <= 7; i++)
            PlaneGameView.getInstance().gameState.unlocked[i - 3 + 1] = true;

        PlaneGameView.getInstance().saveGame();
        startButton.setVisible(false);
        children.remove(startButton);
    }

    @Override
    public final void onProgress(int param)
    {
        grantBonus();
    }

    @Override
    public final void onResult(int param)
    {
    }

    @Override
    public final void onValueChange(int newValue)
    {
        grantBonus();
    }

    @Override
    public final void onAnimationEnd()
    {
    }

    @Override
    public final void handleMessage(int msg, Object[] args)
    {
        super.handleMessage(msg, args);

        switch (msg)
        {
            // Tears down this page and the current page, queues a PlaneSelectPage as a message
            // target, then switches the view to state 2.
            case 10012:
                release();
                PlaneGameView.getInstance().currentPage.release();
                PlaneGameView.getInstance().addTargets(new MessageTarget[]
                        {new PlaneSelectPage()});
                PlaneGameView.getInstance().setState(2);
                break;

            case 10017:
                // Posted by touchKey on startButton. This page is the listener, so its onProgress
                // or onValueChange, when called, grants the bonus.
                PlaneGameView.getInstance().setPendingAction(0xb, this);
                break;
        }
    }

    @Override
    protected final EncodedBitmap getBadgeImage()
    {
        return PlaneGameView.getBitmap(191);
    }

    @Override
    protected final EncodedBitmap createTitleImage()
    {
        return PlaneGameView.getBitmap(190);
    }

    @Override
    protected final AnimationData createAnimation()
    {
        return PlaneGameView.getSprite(74);
    }

    @Override
    protected final void buildLayout()
    {
        touchKey = ClickAction.create(this, 10017, null);

        // Created hidden; showContent makes it visible and refreshContent hides it again.
        startButton = new Container();
        startButton.painter = new ButtonItem(this, startButton);
        startButton.setClickListener(touchKey);
        startButton.setVisible(false);
    }

    @Override
    protected final void onEnter()
    {
        if (!PlaneGameView.dailyClaimed)
        {
            // Anchored to the bottom-left: with a display height of 800, the 90 by 95 button spans
            // y 705 to 800. The button is not placed once the daily bonus is claimed.
            layoutChild(startButton, 0,
                    PlaneGameView.getInstance().displayBounds.height - 95, 90, 95);
        }
    }

    @Override
    protected final void onLeave()
    {
        startButton = null;
    }

    @Override
    protected final void showContent()
    {
        startButton.setVisible(true);
    }

    @Override
    protected final void refreshContent()
    {
        startButton.setVisible(false);
    }

    @Override
    public final void resetState()
    {
        super.resetState();
    }
}
