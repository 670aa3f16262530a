/*
 * Revive dialog that counts down from 9 and cancels itself at the end. layoutNodes scales the
 * dialog in, and retryEvent (10014) then shows the number and starts progressAnim. Each time
 * progressAnim ends, countdownEvent (10015) shows the next lower number, until the count drops
 * below 0 and the cancel button's message is sent. Code 10016 asks the view for pending action 9.
 * onProgress(9) restores play, and onResult(9) stops the scene and opens the lose page. Code 10017
 * goes to the lose page directly. initExtra must create progressAnim before layoutNodes attaches
 * it.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.android.client.engine.widget.custom.effect.StepScaleEffect;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.delay.RailPanel;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.sprite.PlaneState;

/**
 * Confirmation dialog with confirm/cancel buttons.
 * Scales in the dialog and counts down from 9; cancels when the count runs out.
 */
public final class LifeCountPage extends ConfirmImagePage implements StepListener {

    /** Scale animation played on the countdown number */
    StepScaleEffect progressAnim = null;
    /** Event fired once the dialog has scaled in; starts the countdown */
    ClickAction retryEvent = null;
    /** Event fired each time the countdown animation finishes */
    ClickAction countdownEvent = null;
    /** Painter drawing the countdown number */
    CounterSprite countLabel = null;
    /** Display node for the countdown number */
    Panel countNode = null;
    /** Full-screen blocking layer placed while the page is closing */
    ClickPanel delayTimer = null;
    /** Current countdown value (counts from 9 down to 0) */
    int remaining = 9;

    /**
     * Registers this page as the target of both events.
     *
     * @param acceptedEvent  first event handled by this page
     * @param dismissedEvent second event handled by this page
     * @param background     image shown in the dialog
     */
    public LifeCountPage(ClickAction acceptedEvent, ClickAction dismissedEvent, EncodedBitmap background) {
        super(acceptedEvent, dismissedEvent, background);
        // Both events are aimed at this page, so their messages land in handleMessage here.
        acceptedEvent.setTarget(this);
        dismissedEvent.setTarget(this);
    }

    @Override
    public final void onProgress(int progress) {
        // Only 9 is acted on, matching the pending action requested in case 10016. Energy is
        // refilled to its maximum, and the player is put in PS_HURT.
        if (progress == 9) {
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PLAY);
            PlaneGameView.getInstance().gameState.energy = PlaneGameView.getInstance().gameState.maxEnergy;
            PlaneGameView.getInstance().currentPage.player.setState(PlaneState.PS_HURT);
        }
    }

    @Override
    public final void handleMessage(int messageType, Object[] args) {
        // The base confirm page sees every message before the countdown codes.
        super.handleMessage(messageType, args);
        switch (messageType) {
            case 10014:
                countNode.setVisible(true);
                // The count is reset to 9, so starting again always shows the full countdown.
                remaining = 9;
                progressAnim.start();
                // setValue also plays the sound for that number.
                countLabel.setValue(remaining);
                break;

            case 10015:
                // Ten numbers show, 9 down to 0. When 0's animation ends, remaining becomes -1,
                // and the cancel event's code and arguments are sent straight to its target, as if
                // cancel were pressed.
                remaining--;
                if (remaining < 0) {
                    countNode.setVisible(false);
                    cancelButtonEvent.getTarget().handleMessage(cancelButtonEvent.getWhat(), cancelButtonEvent.getArgs());
                } else {
                    progressAnim.setCount(progressAnim.getCount() - 1);
                    progressAnim.start();
                    countLabel.setValue(remaining);
                }
                break;

            case 10016:
                // delayTimer is added only here and in case 10017, after a choice is final.
                placeChild(delayTimer, 0, 0);
                // The answer comes back through onProgress(9) and onResult(9).
                PlaneGameView.getInstance().setPendingAction(9, this);
                break;

            case 10017:
                placeChild(delayTimer, 0, 0);
                // The same steps as onResult(9), without waiting for a pending action.
                PlaneGameView.getInstance().currentPage.stop();
                openPage(PageId.PAGE_LOSE_GAME, null);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onResult(int resultType) {
        if (resultType == 9) {
            PlaneGameView.getInstance().currentPage.stop();
            openPage(PageId.PAGE_LOSE_GAME, null);
        }
    }

    @Override
    public final void initResources() {
        // The inherited setup runs first, then the two countdown events are built, both aimed at
        // this page.
        super.initResources();
        retryEvent = ClickAction.create(this, 10014, null);
        countdownEvent = ClickAction.create(this, 10015, null);
    }

    @Override
    public final void initNodes() {
        // The inherited dialog nodes are built here directly, without calling the superclass
        // initNodes.
        frameLayer = new ClickPanel();
        frameLayer.setFlags(10);
        frame = new Panel();
        // Slot 2 is left empty on purpose
        EncodedBitmap[] frameImages = new EncodedBitmap[4];
        frameImages[0] = PlaneGameView.getBitmap(228);
        frameImages[1] = PlaneGameView.getBitmap(228);
        frameImages[3] = PlaneGameView.getBitmap(230);
        frame.painter = new RailPanel(frame, frameImages, ScreenLayout.reviveFrameHeight, 30, 30, true);
        imageNode = new Panel();
        imageNode.painter = new ImageSprite(imageNode, image);
        confirmButton = new Container();
        confirmButton.painter = ImageButton.create(confirmButton, 3, PlaneGame.imageNames[243]);
        confirmButton.setClickListener(confirmButtonEvent);
        cancelButton = new Container();
        cancelButton.painter = ImageButton.create(cancelButton, 3, PlaneGame.imageNames[244]);
        cancelButton.setClickListener(cancelButtonEvent);
        // Centre of the frame rectangle used in layoutNodes. The frame, image and both buttons
        // share it as their touch point. For example, reviveFrameX = 100 and reviveFrameWidth = 280
        // give cx = 240.
        int cx = ScreenLayout.reviveFrameX + (ScreenLayout.reviveFrameWidth / 2);
        int cy = ScreenLayout.reviveFrameY + (ScreenLayout.reviveFrameHeight / 2);
        frame.setTouchPoint(cx, cy);
        imageNode.setTouchPoint(cx, cy);
        confirmButton.setTouchPoint(cx, cy);
        cancelButton.setTouchPoint(cx, cy);
        countNode = new Panel();
        // The label starts from remaining, which is 9 before any countdown.
        countLabel = new CounterSprite(this, countNode, PlaneGameView.getBitmap(211), remaining);
        countNode.painter = countLabel;
        countNode.setVisible(false);
        // cx and cy are reused for the countdown rectangle's own centre.
        cx = ScreenLayout.reviveCountdownX + (ScreenLayout.reviveCountdownWidth / 2);
        cy = ScreenLayout.reviveCountdownY + (ScreenLayout.reviveCountdownHeight / 2);
        countNode.setTouchPoint(cx, cy);
        delayTimer = new ClickPanel();
        delayTimer.setFlags(9);
    }

    @Override
    public final void layoutNodes() {
        placeChild(frameLayer, 0, 0);
        layoutChild(frame, ScreenLayout.reviveFrameX, ScreenLayout.reviveFrameY,
                ScreenLayout.reviveFrameWidth, ScreenLayout.reviveFrameHeight);
        // The image is centred across the frame and sits 50 px below its vertical centre. For
        // example, with reviveFrameX = 100, reviveFrameWidth = 280 and a 80 px wide image, x = 100
        // + 140 - 40 = 200.
        layoutChild(imageNode,
                ScreenLayout.reviveFrameX + (ScreenLayout.reviveFrameWidth / 2) - (image.getWidth() / 2),
                ScreenLayout.reviveFrameY + (ScreenLayout.reviveFrameHeight / 2) + 50 - (image.getHeight() / 2),
                image.getWidth(), image.getHeight());
        layoutChild(confirmButton, ScreenLayout.reviveConfirmButtonX, ScreenLayout.reviveConfirmButtonY,
                ScreenLayout.reviveConfirmButtonWidth, ScreenLayout.reviveConfirmButtonHeight);
        layoutChild(cancelButton, ScreenLayout.reviveCancelButtonX, ScreenLayout.reviveCancelButtonY,
                ScreenLayout.reviveCancelButtonWidth, ScreenLayout.reviveCancelButtonHeight);
        shortScale.attachTo(frame, imageNode, confirmButton, cancelButton);
        longScale.attachTo(frame, imageNode, confirmButton, cancelButton);
        shortScale.start();
        // retryEvent fires once the dialog has scaled in, and this starts the countdown.
        shortScale.setEndAction(retryEvent);
        layoutChild(countNode, ScreenLayout.reviveCountdownX, ScreenLayout.reviveCountdownY,
                ScreenLayout.reviveCountdownWidth, ScreenLayout.reviveCountdownHeight);
        // progressAnim is created in initExtra, which has to have run by now.
        progressAnim.attachTo(new Widget[]{countNode});
        progressAnim.setEndAction(countdownEvent);
    }

    @Override
    protected final void initExtra() {
        // 19 steps: the scale grows from 0.1 to 1.1, holds at 1.0, then drops to 0.0 at the last
        // step before the end action fires.
        progressAnim = new StepScaleEffect(
                new float[]{0.1F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F, 1.1F, 1.0F,
                    1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                    1.0F, 1.0F, 0.0F},
                20);
        pageAnimations.add(progressAnim);
    }

    @Override
    protected final void onConfirm() {
        super.onConfirm();
        // The number is hidden whichever button closes the dialog.
        countNode.setVisible(false);
    }

    @Override
    protected final void onCancel() {
        super.onCancel();
        countNode.setVisible(false);
    }
}
