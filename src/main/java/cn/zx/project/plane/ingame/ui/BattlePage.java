/*
 * In-game HUD page. It builds three click actions aimed at itself with codes 10011, 10012 and
 * 10013. The pause and dragon buttons carry the first two, and handleMessage turns a click into a
 * pause, a dragon entry or the special state. The constructor takes board and player data from the
 * game view singleton. Node painters read from that shared data, and the DigitButton count shows
 * playerState.displayedValue. initResources must run before initNodes, because the buttons are
 * given the events, and initNodes must run before layoutNodes.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.custom.NoCollision;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.delay.GameCallback;
import cn.zx.project.plane.delay.SparkEmitter;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.sprite.PlaneState;

/**
 * In-game HUD page with the item counter, the pause and dragon buttons
 * and a flashing banner.
 */
public final class BattlePage extends GamePage implements StepListener, GameCallback {

    /** Shared board instance across all pages */
    BoardState board = null;

    /** Shared player data across all pages */
    PlaneData playerState = null;

    /** "Interrupt / pause" button click event */
    ClickAction interruptEvent = null;

    /** Dragon button click event */
    ClickAction dragonEvent = null;

    /** "Special fire" event */
    ClickAction specialEvent = null;

    /** Top-left player item status panel */
    Panel itemPanel = null;

    /** Interrupt/pause button */
    Container interruptButton = null;

    /** Dragon button */
    Container dragonButton = null;

    /** Panel drawn by CounterView */
    Panel counterNode = null;

    /** Effect panel, hidden until showSparks() is called */
    NoCollision sparkPanel = null;

    /** Pulsing-banner Panel node */
    Panel bannerNode = null;

    /** Pulsing-banner renderer that draws the red overlay and scrolling stripes */
    PulseBanner bannerEffect = null;

    /**
     * Constructs the battle page and binds the shared game data containers.
     */
    public BattlePage() {
        // Taken once here. enterDragon works on gameState directly, which is this same object
        // unless the view replaces it later.
        board = PlaneGameView.getInstance().levelData;
        playerState = PlaneGameView.getInstance().gameState;
    }

    /**
     * Enters the dragon stage while charges are left;
     * otherwise hands this page to the game view with action 0.
     */
    private void enterDragon() {
        // displayedValue serves as the dragon charge count. With 2 charges, a click sets
        // SS_BEFOREENTERDRAGON, hides the button, leaves 1 and raises extraBonus by one. At 0
        // nothing is spent; the view gets pending action 0, with this page as listener.
        if (PlaneGameView.getInstance().gameState.displayedValue > 0) {
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_BEFOREENTERDRAGON);
            // Taking the button out of children blocks repeat clicks until showDragonButton puts
            // it back.
            hideDragonButton();
            PlaneGameView.getInstance().gameState.displayedValue--;
            PlaneGameView.getInstance().gameState.extraBonus++;
        } else {
            PlaneGameView.getInstance().setPendingAction(0, this);
        }
    }

    @Override
    public final void onProgress(int animPhase) {
        // Phase 10 resets the current stage's value, and phase 0 refreshes the whole game state.
        // Both then copy the stage value into displayedValue so the button count follows. Any
        // other phase is ignored.
        if (animPhase == 10) {
            playerState.resetValue(playerState.stage);
            playerState.displayedValue = playerState.getValue(playerState.stage);
        } else if (animPhase == 0) {
            PlaneGameView.getInstance().gameState.refreshAll();
            playerState.displayedValue = playerState.getValue(playerState.stage);
        }
    }

    @Override
    public final void handleMessage(int messageType, Object[] args) {
        // The base page sees every message before the HUD codes are handled.
        super.handleMessage(messageType, args);
        switch (messageType) {
            case 10011:
                // Pausing only acts while the scene is in SS_PLAY. With no current page, or any
                // other status, the click does nothing.
                if (PlaneGameView.getInstance().currentPage != null
                        && PlaneGameView.getInstance().currentPage.getSceneStatus() == SceneStatus.SS_PLAY) {
                    // The scene is interrupted before the translucent page and the interrupt page
                    // are shown. The page id is also passed as the page's only argument.
                    PlaneGameView.getInstance().currentPage.interruptScene();
                    PlaneGameView.getInstance().showTranslucentPage();
                    openPage(PageId.PAGE_GAMEINTERRUPT,
                            new Object[]{PageId.PAGE_GAMEINTERRUPT});
                }
                break;

            case 10012:
                enterDragon();
                break;

            case 10013:
                // The player's state is switched to PS_SPECIAL before onSpecialStart is called.
                PlaneGameView.getInstance().currentPage.player.setState(PlaneState.PS_SPECIAL);
                PlaneGameView.getInstance().currentPage.player.onSpecialStart();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onDraw(CanvasPainter canvasPainter) {
        // Debug builds only: the segment index is drawn 5 pixels in from the bottom-right corner.
        if (PlaneGame.debugMode) {
            canvasPainter.setColor(0xFFFFFF);
            canvasPainter.setTextSize(24);
            canvasPainter.drawText("Block : " + PlaneGameView.getInstance().currentPage.segmentIndex,
                    PlaneGameView.getInstance().displayBounds.width - 5,
                    PlaneGameView.getInstance().displayBounds.height - 5, 40);
        }
    }

    @Override
    public final void onAnimationEnd() {
        // Both this and onValueChange mark the current scene page's animation as done.
        PlaneGameView.getInstance().currentPage.animDone = true;
    }

    @Override
    public final void onResult(int animPhase) {
    }

    @Override
    public final void initResources() {
        // These codes match the cases in handleMessage, and each action carries an empty argument
        // array.
        interruptEvent = ClickAction.create(this, 10011, new Object[0]);
        dragonEvent = ClickAction.create(this, 10012, new Object[0]);
        specialEvent = ClickAction.create(this, 10013, new Object[0]);
    }

    @Override
    public final void onValueChange(int animPhase) {
        PlaneGameView.getInstance().currentPage.animDone = true;
        // Phase 10 refills the stage value and then calls enterDragon, so a refilled count above
        // zero starts the dragon stage at once.
        if (animPhase == 10) {
            playerState.resetValue(playerState.stage);
            playerState.displayedValue = playerState.getValue(playerState.stage);
            enterDragon();
        }
    }

    @Override
    public final void initNodes() {
        itemPanel = new Panel();
        itemPanel.painter = new ItemCounter(this, itemPanel);

        interruptButton = new Container();
        interruptButton.painter = ImageButton.create(interruptButton, 3, PlaneGame.imageNames[299]);
        interruptButton.setClickListener(interruptEvent);

        dragonButton = new Container();
        // DigitButton reads playerState.displayedValue in its constructor, so the count is taken
        // from the data bound in the BattlePage constructor.
        dragonButton.painter = new DigitButton(this, dragonButton, PlaneGame.imageNames[9]);
        dragonButton.setClickListener(dragonEvent);

        counterNode = new Panel();
        counterNode.painter = new CounterView(this, counterNode);

        // The spark panel has no painter until showSparks installs one.
        sparkPanel = new NoCollision();
        // Hidden until showSparks is called.
        sparkPanel.setVisible(false);

        bannerNode = new Panel();
        // The renderer is also kept in bannerEffect so startBannerPulse can reset its timer.
        bannerEffect = new PulseBanner(this, bannerNode);
        bannerNode.painter = bannerEffect;
        // The banner stays hidden until startBannerPulse; PulseBanner hides it again when its
        // timer runs out.
        bannerNode.setVisible(false);
    }

    @Override
    public final void releaseNodes() {
        itemPanel = null;
        interruptButton = null;
        interruptEvent = null;
        dragonButton = null;
        dragonEvent = null;
        counterNode = null;
        sparkPanel = null;
    }

    @Override
    public final void layoutNodes() {
        // placeChild only positions the banner at the origin; its size is not set here.
        placeChild(bannerNode, 0, 0);
        layoutChild(itemPanel, ScreenLayout.hudItemPanelX, ScreenLayout.hudItemPanelY,
                ScreenLayout.hudItemPanelWidth, ScreenLayout.hudItemPanelHeight);
        layoutChild(interruptButton, ScreenLayout.hudPauseButtonX, ScreenLayout.hudPauseButtonY,
                ScreenLayout.hudPauseButtonWidth, ScreenLayout.hudPauseButtonHeight);
        layoutChild(dragonButton, ScreenLayout.hudDragonButtonX, ScreenLayout.hudDragonButtonY,
                ScreenLayout.hudDragonButtonWidth, ScreenLayout.hudDragonButtonHeight);
        layoutChild(counterNode, ScreenLayout.hudCounterX, ScreenLayout.hudCounterY,
                ScreenLayout.hudCounterWidth, ScreenLayout.hudCounterHeight);
        // On first launch the dragon button is removed right after being laid out, so it appears
        // only once showDragonButton runs.
        if (PlaneGameView.firstLaunch) {
            hideDragonButton();
        }
        // The spark area is inset 50 px at the sides and 100 px at the top and bottom. For
        // example, a 480x800 display gives a 380x600 area at (50, 100).
        layoutChild(sparkPanel, 50, 100, PlaneGameView.getInstance().displayBounds.width - 100,
                PlaneGameView.getInstance().displayBounds.height - 200);
    }

    public final void showDragonButton() {
        dragonButton.setVisible(true);
        // layoutChild is called again because hideDragonButton took the button out of children.
        // The rectangle used is the same one as in layoutNodes.
        layoutChild(dragonButton, ScreenLayout.hudDragonButtonX, ScreenLayout.hudDragonButtonY,
                ScreenLayout.hudDragonButtonWidth, ScreenLayout.hudDragonButtonHeight);
    }

    public final void hideDragonButton() {
        dragonButton.setVisible(false);
        children.remove(dragonButton);
    }

    public final void startBannerPulse() {
        // target is the banner's host widget. Each draw lowers the timer by one, so the banner
        // shows for 30 frames instead of the constructor's 20.
        bannerEffect.target.setVisible(true);
        bannerEffect.pulseTimer = 30;
    }

    /**
     * Hides the effect panel.
     */
    public final void hideSparks() {
        // releaseNodes nulls sparkPanel, so the null check lets this run after release.
        // showSparks has no such check.
        if (sparkPanel != null) {
            sparkPanel.setVisible(false);
        }
    }

    /**
     * Shows the effect panel and starts the spark effect.
     */
    public final void showSparks() {
        // Each call installs a fresh SparkEmitter, so the effect restarts from the beginning.
        sparkPanel.setVisible(true);
        sparkPanel.painter = new SparkEmitter(sparkPanel);
    }
}
