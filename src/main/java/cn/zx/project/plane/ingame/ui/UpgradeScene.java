package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.android.client.engine.widget.custom.effect.StepScaleEffect;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.data.RingCursor;
import cn.zx.project.plane.delay.Banner;
import cn.zx.project.plane.delay.DelayAction;
import cn.zx.project.plane.delay.GameCallback;
import cn.zx.project.plane.delay.Indicator;
import cn.zx.project.plane.delay.StaticIndicator;

/**
 * Upgrade screen. Two ring cursors pick the plane, a grid picks the entry to upgrade, and
 * ClickAction message ids 10011–10021 come back through handleMessage.
 */
public final class UpgradeScene extends GamePage implements StepListener, GameCallback {
    /**
     * Indexed by progress.stage in message 10021, so stage must stay within 0..5.
     */
    private static final int[] levelOffsets = { -10, -10, -20, -10, -20, -20 };
    static final int[] markerX = {127, 193, 202, 303};
    static final int[] markerY = {103, 195, 203, 304};
    static final String[] labelKeys = { PlaneGameView.getString(23), PlaneGameView.getString(24), PlaneGameView.getString(25), PlaneGameView.getString(26) };
    PlaneData progress = null;
    ClickAction startEvent = null;
    ClickAction prevEvent = null;
    ClickAction refreshEvent = null;
    ClickAction unlockEvent = null;
    ClickAction buyEvent = null;
    ClickAction settingEvent = null;
    ClickAction pageSceneEvent = null;
    ClickAction actionEvent = null;
    ClickAction shopEvent = null;
    ClickAction closeEvent = null;
    ClickAction removeEvent = null;
    ClickAction detailEvent = null;
    ClickAction coinRefreshEvent = null;
    ClickAction openLevelEvent = null;
    StepScaleEffect scaleAnimA = null;
    StepScaleEffect scaleAnimB = null;
    Panel planeDisplay = null;
    Container planeFrame = null;
    Container planeFrameAlt = null;
    GridButton levelGrid = null;
    Panel levelSelector = null;
    Container statFrame = null;
    Container hangarButton = null;
    Container settingButton = null;
    Container shopButton = null;
    RingCursor levelState = null;
    Panel upgradePopup = null;
    ClickPanel popupAnim = null;
    Panel coinCounter = null;
    Panel planeLayout = null;
    Container unlockButton = null;
    Container upgradeButton = null;

    /**
     * Keeps a reference to the shared game state, so every change made here goes straight into
     * PlaneGameView's data.
     */
    public UpgradeScene() {
        progress = PlaneGameView.getInstance().gameState;
    }

    /**
     * planeIndex is the same index used by progress.unlocked and progress.stage. The unlock button
     * hides only if the plane now shown is unlocked.
     */
    private void unlockPlane(final int planeIndex) {
        progress.unlocked[planeIndex] = true;
        showMessage(PlaneGameView.getString(20), 36);
        if (progress.unlocked[progress.stage]) unlockButton.setVisible(false);
    }

    /**
     * Charges progress.currentTiming points and advances the selected entry one step. It does
     * nothing and shows no message if points fall short.
     */
    private void tryUpgrade() {
        if (progress.isComplete(progress.getCurrentIndex())) {
            showMessage(PlaneGameView.getString(18), 36);
        } else if (PlaneGameView.getInstance().points >= progress.currentTiming) {
            PlaneGameView.getInstance().points -= progress.currentTiming;
            progress.incrementStep(levelState.index);
            progress.selectStep(levelState.index);
            upgradePopup = new DelayAction(50, ClickAction.create(this, 10008, new Object[] { scaleAnimB }));
            // The painter must be set before the size is read below. UpgradeItemsDrawer's
            // constructor sets the widget's width and height to its bitmap.
            upgradePopup.painter = new UpgradeItemsDrawer(this, upgradePopup);
            scaleAnimA.attachTo(new Widget[] { upgradePopup });
            scaleAnimB.attachTo(new Widget[] { upgradePopup });
            placeChild(popupAnim, 0, 0);
            final int popupW = upgradePopup.layout.size.x;
            final int popupH = upgradePopup.layout.size.y;
            final int screenW = PlaneGameView.getInstance().displayBounds.width;
            final int screenH = PlaneGameView.getInstance().displayBounds.height;
            // Centres the popup. On an 800x480 screen with a 400x200 popup it lands at (200, 140).
            layoutChild(upgradePopup, (screenW - popupW) / 2, (screenH - popupH) / 2, popupW, popupH);
            // The screen centre becomes the pivot for the scale effects.
            upgradePopup.setTouchPoint(screenW / 2, screenH / 2);
            // When the shrink animation ends, message 10018 takes the popup off the screen.
            scaleAnimB.setEndAction(removeEvent);
            scaleAnimA.start();
        }
    }

    /**
     * Shows the "not enough points" message here. tryUpgrade alone would stay silent in that case.
     */
    private void upgradeOrHint() {
        if (PlaneGameView.getInstance().points >= progress.currentTiming) {
            tryUpgrade();
        } else {
            showMessage(PlaneGameView.getString(19), 36);
        }
    }

    /**
     * Purchase callback. Steps 3..7 unlock planes 1..5 (step 3 → plane 1), and step 2 grants 20000
     * points. Other steps only show the dialog.
     */
    @Override
    public final void onProgress(final int step) {
        EngineUtil.showMessageDialog(PlaneGameView.getString(28), PlaneGameView.getString(29));
        if (step >= 3 && step <= 7) {
            unlockPlane(step - 3 + 1);
        } else if (step == 2) {
            final PlaneGameView igv = PlaneGameView.getInstance();
            final int points = igv.points;
            PlaneGameView.getSaveManager();
            igv.points = points + 20000;
        }
    }

    /**
     * 10011/10012 move both rings, 10013 starts or asks to unlock, 10015/10016 upgrade, 10018
     * closes the popup, 10019 asks to unlock, 10020 restores the buttons, and 10021 shows stage
     * info.
     */
    @Override
    public final void handleMessage(final int msgId, final Object[] params) {
		super.handleMessage(msgId, params);
		switch (msgId) {
            case 10011:
			    // Both cursors step together so the two ring displays stay on the same index.
			    // progress.stage then follows that index.
			    levelState.stepBack();
			    ((RingCursor)planeLayout.listener).stepBack();
			    progress.selectStep(levelState.index);
			    progress.stage = levelState.index;
			    progress.setCurrentIndex(levelGrid.getSelectedIndex());
			    // Both buttons stay hidden until the indicator fires 10020.
			    unlockButton.setVisible(false);
			    upgradeButton.setVisible(false);
			    break;
            case 10012:
			    levelState.stepForward();
			    ((RingCursor)planeLayout.listener).stepForward();
			    progress.selectStep(levelState.index);
			    progress.stage = levelState.index;
			    progress.setCurrentIndex(levelGrid.getSelectedIndex());
			    unlockButton.setVisible(false);
			    upgradeButton.setVisible(false);
			    break;
            case 10013:
			    // An unlocked plane resets the run state and starts play. A locked one opens the
			    // unlock prompt instead.
			    if (progress.unlocked[progress.stage]) {
				    release();
				    PlaneGameView.getInstance().gameState.refreshAll();
				    PlaneGameView.getInstance().getDrawOffsetX().pauseBgm();
				    PlaneGameView.getInstance().children.clear();
				    PlaneGameView.getInstance();
				    PlaneGameView.startBattle();
			    } else {
				    // Plane index n becomes request n+2, which onProgress and onValueChange turn
				    // back into plane n. Plane 1 gives request 3.
				    final int idx = levelState.index + 3 - 1;
				    showPage(new ConfirmTextPage(idx, PlaneGameView.getSaveManager().getTitle(idx), this));
                }
                break;
            case 10014:
			    progress.setCurrentIndex(levelGrid.getSelectedIndex());
			    break;
            case 10015:
			    // Entries of a locked plane can't be upgraded.
			    if (progress.unlocked[levelState.index]) {
				    final int curIdx = progress.getCurrentIndex();
				    if (progress.isComplete(curIdx)) {
					    showMessage(PlaneGameView.getString(18), 36);
				    } else upgradeOrHint();
			    } else {
				    showMessage(PlaneGameView.getString(47), 36);
			    }
			    break;
            case 10016:
			    tryUpgrade();
			    break;
            case 10018:
                // Removes both the popup and the click panel added with it in tryUpgrade.
                children.remove(upgradePopup);
                children.remove(popupAnim);
                break;
            case 10019:
			    final int idx = levelState.index + 3 - 1;
			    showPage(new ConfirmTextPage(idx, PlaneGameView.getSaveManager().getTitle(idx), this));
                break;
            case 10020:
			    // The unlock button comes back only for a locked plane. The upgrade button always
			    // comes back.
			    if (!progress.unlocked[progress.stage]) unlockButton.setVisible(true);
			    upgradeButton.setVisible(true);
			    break;
            case 10021:
			    // Message string index equals the stage (0..5). The matching levelOffsets value
			    // goes into the dialog's text view.
			    final TextDialogPage dlg = (TextDialogPage)showMessage(PlaneGameView.getString(progress.stage + 0), 28);
			    final int idx2 = levelOffsets[progress.stage];
			    dlg.textView.setTopPadding(idx2);
                break;
        }
    }

    @Override
	public final void onAnimationEnd() {}

    @Override
    public final void onResult(int result) {}

    /**
     * Events must exist before initNodes hands them to widgets. A widget wired to one still null
     * would get no click action.
     */
    @Override
    public final void initResources() {
		pageSceneEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SCENE });
		startEvent = ClickAction.create(this, 10011, new Object[0]);
		prevEvent = ClickAction.create(this, 10012, new Object[0]);
		actionEvent = ClickAction.create(this, 10013, new Object[0]);
		refreshEvent = ClickAction.create(this, 10014, new Object[0]);
		unlockEvent = ClickAction.create(this, 10015, new Object[0]);
		buyEvent = ClickAction.create(this, 10016, new Object[0]);
		settingEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SETTING, PageId.PAGE_PLANECHOOSE });
		shopEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SHOP, PageId.PAGE_PLANECHOOSE });
		closeEvent = ClickAction.create(this, 10017, null);
		removeEvent = ClickAction.create(this, 10018, null);
		detailEvent = ClickAction.create(this, 10019, null);
		coinRefreshEvent = ClickAction.create(this, 10020, null);
		openLevelEvent = ClickAction.create(this, 10021, null);
    }

    /**
     * Option 2 adds 20000 points and then tries the upgrade at once. Options 3..7 unlock planes
     * 1..5.
     */
    @Override
    public final void onValueChange(final int optionIndex) {
        if (optionIndex == 2) {
            final PlaneGameView plg = PlaneGameView.getInstance();
            final int points = plg.points;
            PlaneGameView.getSaveManager();
            plg.points = points + 20000;
            upgradeOrHint();
        } else if (optionIndex >= 3 && optionIndex <= 7) {
            EngineUtil.showMessageDialog(PlaneGameView.getString(28), PlaneGameView.getString(29));
            unlockPlane(optionIndex - 3 + 1);
        }
    }

    /**
     * Builds the widgets. Each click listener is wired to one of the events from initResources.
     */
    @Override
    public final void initNodes() {
        popupAnim = new ClickPanel();
        popupAnim.setFlags(9);
        planeDisplay = new Panel();
        // Both rings start at progress.stage, so the screen opens on the plane last chosen.
        levelState = new RingCursor(PlaneGame.planeImageIds, progress.stage);
        planeDisplay.listener = levelState;
        planeDisplay.painter = new Indicator(planeDisplay, coinRefreshEvent);
        // The stage is selected before the grid below reads getCurrentIndex.
        progress.selectStep(levelState.index);
        planeLayout = new Panel();
        planeLayout.listener = new RingCursor(PlaneGame.planeNameIds, progress.stage);
        planeLayout.painter = new StaticIndicator(planeLayout);
        planeFrame = new Container();
        AnimComponent pv = new AnimComponent(planeFrame, PlaneGameView.getSprite(79), ScreenLayout.cellHeight7, ScreenLayout.cellWidth7, ScreenLayout.cellHeight7 / 2, ScreenLayout.cellWidth7 / 2, 0);
        pv.animation.locked = true;
        planeFrame.painter = pv;
        // planeFrame steps the rings back (10011). planeFrameAlt steps them forward (10012).
        planeFrame.setClickListener(startEvent);
        planeFrameAlt = new Container();
        pv = new AnimComponent(planeFrameAlt, PlaneGameView.getSprite(79), ScreenLayout.cellHeight8, ScreenLayout.cellWidth9, ScreenLayout.cellHeight8 / 2, ScreenLayout.cellWidth9 / 2, 0);
        planeFrameAlt.painter = pv;
        planeFrameAlt.setClickListener(prevEvent);
        levelGrid = new GridButton(1, 6, 0, 117, 120, 4);
        levelGrid.setSelectedIndex(progress.getCurrentIndex());
        levelGrid.painter = new LevelGridDrawer(this, levelGrid);
        levelGrid.setClickListener(refreshEvent);
        levelSelector = new Panel();
        levelSelector.painter = new PlaneCellView(this, levelSelector);
        statFrame = new Container();
        statFrame.painter = new AnimComponent(statFrame, PlaneGameView.getSprite(82), ScreenLayout.smallIconWidth, ScreenLayout.smallIconHeight, ScreenLayout.smallIconWidth / 2, ScreenLayout.smallIconHeight / 2, 0);
        statFrame.setClickListener(unlockEvent);
        hangarButton = new Container();
        hangarButton.painter = ImageButton.create(hangarButton, 3, PlaneGame.imageNames[224]);
        hangarButton.setClickListener(settingEvent);
        settingButton = new Container();
        settingButton.painter = ImageButton.create(settingButton, 3, PlaneGame.imageNames[135]);
        // settingButton carries actionEvent (10013, start or unlock prompt). hangarButton carries
        // settingEvent.
        settingButton.setClickListener(actionEvent);
        shopButton = new Container();
        shopButton.painter = new Banner(shopButton);
        shopButton.setClickListener(shopEvent);
        coinCounter = new Panel();
        coinCounter.painter = new CoinCounter(this, coinCounter);
        unlockButton = new Container();
        unlockButton.painter = ImageButton.create(unlockButton, 3, PlaneGame.imageNames[109]);
        unlockButton.setClickListener(detailEvent);
        // The unlock button is visible only while the current plane is locked.
        unlockButton.setVisible(!progress.unlocked[progress.stage]);
        upgradeButton = new Container();
        pv = new AnimComponent(upgradeButton, PlaneGameView.getSprite(102), ScreenLayout.sizeA, ScreenLayout.sizeB, ScreenLayout.sizeA / 2, ScreenLayout.sizeB / 2, 0);
        upgradeButton.painter = pv;
        upgradeButton.setClickListener(openLevelEvent);
    }

    /**
     * Drops widget and event references. initNodes and initResources build fresh ones.
     */
    @Override
    public final void releaseNodes() {
        planeDisplay = null;
        planeFrame = null;
        startEvent = null;
        planeFrameAlt = null;
        prevEvent = null;
        levelGrid = null;
        refreshEvent = null;
        levelSelector = null;
        statFrame = null;
        buyEvent = null;
        unlockEvent = null;
        hangarButton = null;
        settingEvent = null;
        pageSceneEvent = null;
        settingButton = null;
        actionEvent = null;
        upgradePopup = null;
        shopButton = null;
        shopEvent = null;
        coinCounter = null;
        planeLayout = null;
        detailEvent = null;
        unlockButton = null;
        coinRefreshEvent = null;
        upgradeButton = null;
	}

    @Override
    public final void layoutNodes() {
		layoutChild(planeDisplay, ScreenLayout.zeroX6, ScreenLayout.smallHeight2, ScreenLayout.rightEdge2, ScreenLayout.bigHeight);
		layoutChild(planeLayout, ScreenLayout.iconX2, ScreenLayout.bigHeight2, ScreenLayout.wideIconWidth2, ScreenLayout.iconHeight4);
		layoutChild(planeFrame, ScreenLayout.gapF, ScreenLayout.cellWidth8, ScreenLayout.cellHeight7, ScreenLayout.cellWidth7);
		layoutChild(planeFrameAlt, ScreenLayout.cellRightX, ScreenLayout.cellWidth10, ScreenLayout.cellHeight8, ScreenLayout.cellWidth9);
		layoutChild(levelGrid, ScreenLayout.zeroX7, ScreenLayout.cellY9, ScreenLayout.cellEdge, ScreenLayout.cellHeight9);
		layoutChild(levelSelector, ScreenLayout.bigX, ScreenLayout.bigY, ScreenLayout.bigWidth, ScreenLayout.bigHeight3);
		layoutChild(statFrame, ScreenLayout.smallIconX, ScreenLayout.smallIconY, ScreenLayout.smallIconWidth, ScreenLayout.smallIconHeight);
		layoutChild(hangarButton, ScreenLayout.gapG, ScreenLayout.iconY3, ScreenLayout.iconWidth3, ScreenLayout.iconHeight3);
		layoutChild(settingButton, ScreenLayout.frameX2, ScreenLayout.frameY2, ScreenLayout.frameWidth2, ScreenLayout.frameHeight2);
		layoutChild(shopButton, ScreenLayout.sideX2, ScreenLayout.sideY2, ScreenLayout.sideWidth2, ScreenLayout.sideHeight2);
		layoutChild(coinCounter, ScreenLayout.barX2, ScreenLayout.zeroX8, ScreenLayout.barWidth2, ScreenLayout.barHeight2);
		layoutChild(unlockButton, ScreenLayout.rightOffset140, ScreenLayout.sizeW270, ScreenLayout.sizeH129, ScreenLayout.sizeH47);
		layoutChild(upgradeButton, ScreenLayout.sizeC, ScreenLayout.sizeD, ScreenLayout.sizeA, ScreenLayout.sizeB);
        layoutPanel();
		addNode(pageSceneEvent);
    }

    @Override
    public final void initExtra() {
		// Pop-in. The scale grows from 0.1, overshoots to 1.1 and settles at 1.0.
		scaleAnimA = new StepScaleEffect(new float[] {0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
		// Shrink-out from 1.0 (after a small 1.1 bump) down to 0. Its end triggers removeEvent in
		// tryUpgrade.
		scaleAnimB = new StepScaleEffect(new float[] {1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        layers.add(scaleAnimA);
        layers.add(scaleAnimB);
    }
}
