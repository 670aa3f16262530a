/*
 * Runs the plane upgrade screen: initNodes builds the widgets, layoutNodes places them, and
 * initExtra creates the popup scale effects. The ClickActions made in initResources route each
 * button to handleMessage by message id. initResources must run before initNodes, because the
 * buttons receive the event fields it fills. The shared PlaneData in progress holds the shown
 * plane (stage), unlock flags and upgrade steps, and the grid and coin drawers read it too.
 * Purchase callbacks arrive through onProgress and onValueChange.
 */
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

public final class UpgradeScene extends GamePage implements StepListener, GameCallback {
    /**
     * Top padding for the intro dialog text, indexed by progress.stage in message 10021; six
     * entries cover stages 0 to 5.
     */
    private static final int[] introTopPaddings = { -10, -10, -20, -10, -20, -20 };
    /**
     * attributeIcons, attributeTitles and attributeNames each hold four entries, matched by index.
     */
    static final int[] attributeIcons = {127, 193, 202, 303};
    static final int[] attributeTitles = {103, 195, 203, 304};
    static final String[] attributeNames = { PlaneGameView.getString(23), PlaneGameView.getString(24), PlaneGameView.getString(25), PlaneGameView.getString(26) };
    /**
     * Taken from the game's live state in the constructor, so changes made here are seen by the
     * drawers that read scene.progress.
     */
    PlaneData progress = null;
    ClickAction prevPlaneEvent = null;
    ClickAction nextPlaneEvent = null;
    ClickAction attributeEvent = null;
    ClickAction upgradeEvent = null;
    ClickAction tryUpgradeEvent = null;
    ClickAction settingEvent = null;
    ClickAction pageSceneEvent = null;
    ClickAction startEvent = null;
    ClickAction shopEvent = null;
    ClickAction closeEvent = null;
    ClickAction removeEvent = null;
    ClickAction unlockEvent = null;
    ClickAction showButtonsEvent = null;
    ClickAction introEvent = null;
    StepScaleEffect popInScale = null;
    StepScaleEffect popOutScale = null;
    Panel planeRing = null;
    Container prevButton = null;
    Container nextButton = null;
    GridButton attributeGrid = null;
    Panel statsPanel = null;
    Container upgradeButton = null;
    Container settingsButton = null;
    Container startButton = null;
    Container shopButton = null;
    RingCursor planeCursor = null;
    /**
     * Rebuilt on each successful upgrade and taken off the page by message 10018.
     */
    Panel upgradePopup = null;
    /**
     * Placed at 0,0 just before the upgrade popup is laid out, and removed together with it by
     * 10018.
     */
    ClickPanel popupBlocker = null;
    Panel coinCounter = null;
    Panel nameRing = null;
    Container unlockButton = null;
    Container introButton = null;

    public UpgradeScene() {
        progress = PlaneGameView.getInstance().gameState;
    }

    /**
     * Marks one plane unlocked and shows string 20. The unlock button hides only if the shown
     * plane is now unlocked; buying plane 2 while viewing plane 4 leaves the button visible.
     */
    private void unlockPlane(final int planeIndex) {
        progress.unlocked[planeIndex] = true;
        showMessage(PlaneGameView.getString(20), 36);
        if (progress.unlocked[progress.stage]) unlockButton.setVisible(false);
    }

    /**
     * Shows string 18 when the current attribute is complete. Otherwise, with enough points, it
     * pays progress.currentTiming, advances the step of the plane under the cursor and plays the
     * popup. With too few points it does nothing, so upgradeOrHint is the path that shows a hint.
     */
    private void tryUpgrade() {
        if (progress.isComplete(progress.getCurrentIndex())) {
            showMessage(PlaneGameView.getString(18), 36);
        } else if (PlaneGameView.getInstance().points >= progress.currentTiming) {
            PlaneGameView.getInstance().points -= progress.currentTiming;
            progress.incrementStep(planeCursor.index);
            progress.selectStep(planeCursor.index);
            // The popup gets message 10008 carrying popOutScale; 10008 has no case in this class
            // and is left to super.handleMessage. Both scale effects are re-attached to every new
            // popup.
            upgradePopup = new DelayAction(50, ClickAction.create(this, 10008, new Object[] { popOutScale }));
            upgradePopup.painter = new UpgradeItemsDrawer(this, upgradePopup);
            popInScale.attachTo(new Widget[] { upgradePopup });
            popOutScale.attachTo(new Widget[] { upgradePopup });
            placeChild(popupBlocker, 0, 0);
            final int popupW = upgradePopup.layout.size.x;
            final int popupH = upgradePopup.layout.size.y;
            final int screenW = PlaneGameView.getInstance().displayBounds.width;
            final int screenH = PlaneGameView.getInstance().displayBounds.height;
            // Centers the popup: on an 800 by 480 display, a 300 by 200 popup lands at (250, 140).
            layoutChild(upgradePopup, (screenW - popupW) / 2, (screenH - popupH) / 2, popupW, popupH);
            // The touch point is set to the screen center, which is the point UpgradeItemsDrawer
            // scales the image about through getTouchX and getTouchY.
            upgradePopup.setTouchPoint(screenW / 2, screenH / 2);
            // The end action is set before the pop-in starts, so when pop-out finishes it fires
            // removeEvent (10018), which removes the popup and the blocker.
            popOutScale.setEndAction(removeEvent);
            popInScale.start();
        }
    }

    /**
     * Uses the same points test as tryUpgrade, but shows string 19 instead of staying silent when
     * points fall short.
     */
    private void upgradeOrHint() {
        if (PlaneGameView.getInstance().points >= progress.currentTiming) {
            tryUpgrade();
        } else {
            showMessage(PlaneGameView.getString(19), 36);
        }
    }

    /**
     * Every step first shows the dialog with strings 28 and 29. Steps 3 to 7 unlock planes 1 to 5,
     * so step 5 unlocks plane 3, and step 2 adds 20000 points; other steps change nothing more.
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

    @Override
    public final void handleMessage(final int msgId, final Object[] params) {
		// super runs first; ids such as 10005 and 10008 have no case below and are left to it.
		super.handleMessage(msgId, params);
		switch (msgId) {
            case 10011:
			    // Both rings step together so the plane image and name stay on the same index. The
			    // stage then follows the cursor, and the grid's selected attribute is re-applied
			    // to the new plane. The unlock and intro buttons stay hidden until 10020, whose
			    // event is given to planeRing's Indicator.
			    planeCursor.stepBack();
			    ((RingCursor)nameRing.listener).stepBack();
			    progress.selectStep(planeCursor.index);
			    progress.stage = planeCursor.index;
			    progress.setCurrentIndex(attributeGrid.getSelectedIndex());
			    unlockButton.setVisible(false);
			    introButton.setVisible(false);
			    break;
            case 10012:
			    planeCursor.stepForward();
			    ((RingCursor)nameRing.listener).stepForward();
			    progress.selectStep(planeCursor.index);
			    progress.stage = planeCursor.index;
			    progress.setCurrentIndex(attributeGrid.getSelectedIndex());
			    unlockButton.setVisible(false);
			    introButton.setVisible(false);
			    break;
            case 10013:
			    // An unlocked plane starts the battle after releasing the page, refreshing the
			    // game state, pausing the background music and clearing the view's children. A
			    // locked plane opens the purchase page for step index+2, the inverse of the
			    // mapping in onProgress: plane 2 asks for step 4.
			    if (progress.unlocked[progress.stage]) {
				    release();
				    PlaneGameView.getInstance().gameState.refreshAll();
				    PlaneGameView.getInstance().getSoundManager().pauseBgm();
				    PlaneGameView.getInstance().children.clear();
				    PlaneGameView.startBattle();
			    } else {
				    final int idx = planeCursor.index + 3 - 1;
				    showPage(new ConfirmTextPage(idx, PlaneGameView.getSaveManager().getTitle(idx), this));
                }
                break;
            case 10014:
			    progress.setCurrentIndex(attributeGrid.getSelectedIndex());
			    break;
            case 10015:
			    // Tests unlocked[planeCursor.index], which equals stage after any ring step. A
			    // locked plane shows string 47, a complete attribute shows 18, and otherwise
			    // upgradeOrHint tries the purchase.
			    if (progress.unlocked[planeCursor.index]) {
				    final int curIdx = progress.getCurrentIndex();
				    if (progress.isComplete(curIdx)) {
					    showMessage(PlaneGameView.getString(18), 36);
				    } else upgradeOrHint();
			    } else {
				    showMessage(PlaneGameView.getString(47), 36);
			    }
			    break;
            case 10016:
			    // Reached through tryUpgradeEvent; it tries directly and gives no hint when points
			    // are short.
			    tryUpgrade();
			    break;
            case 10018:
                // Fired by popOutScale's end action, this takes the popup and its blocker off the
                // page.
                children.remove(upgradePopup);
                children.remove(popupBlocker);
                break;
            case 10019:
			    // Opens the same purchase page as the start button does for a locked plane.
			    final int idx = planeCursor.index + 3 - 1;
			    showPage(new ConfirmTextPage(idx, PlaneGameView.getSaveManager().getTitle(idx), this));
                break;
            case 10020:
			    // The unlock button comes back only for a locked plane. The intro button always
			    // comes back.
			    if (!progress.unlocked[progress.stage]) unlockButton.setVisible(true);
			    introButton.setVisible(true);
			    break;
            case 10021:
			    // Message string index equals the stage (0..5). The matching introTopPaddings value
			    // goes into the dialog's text view.
			    final TextDialogPage dlg = (TextDialogPage)showMessage(PlaneGameView.getString(progress.stage), 28);
			    dlg.textView.setTopPadding(introTopPaddings[progress.stage]);
                break;
        }
    }

    @Override
	public final void onAnimationEnd() {}

    @Override
    public final void onResult(int result) {}

    @Override
    public final void initResources() {
		// Events with message 10005 carry a PageId target, and settings and shop also pass
		// PAGE_PLANECHOOSE. The 10017 of closeEvent has no case in handleMessage.
		pageSceneEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SCENE });
		prevPlaneEvent = ClickAction.create(this, 10011, new Object[0]);
		nextPlaneEvent = ClickAction.create(this, 10012, new Object[0]);
		startEvent = ClickAction.create(this, 10013, new Object[0]);
		attributeEvent = ClickAction.create(this, 10014, new Object[0]);
		upgradeEvent = ClickAction.create(this, 10015, new Object[0]);
		tryUpgradeEvent = ClickAction.create(this, 10016, new Object[0]);
		settingEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SETTING, PageId.PAGE_PLANECHOOSE });
		shopEvent = ClickAction.create(this, 10005, new Object[]{ PageId.PAGE_SHOP, PageId.PAGE_PLANECHOOSE });
		closeEvent = ClickAction.create(this, 10017, null);
		removeEvent = ClickAction.create(this, 10018, null);
		unlockEvent = ClickAction.create(this, 10019, null);
		showButtonsEvent = ClickAction.create(this, 10020, null);
		introEvent = ClickAction.create(this, 10021, null);
    }

    @Override
    public final void onValueChange(final int optionIndex) {
        // Option 2 adds 20000 points and at once retries the upgrade, with a hint if points are
        // still short. Options 3 to 7 show the dialog and unlock planes 1 to 5, the same mapping
        // as onProgress.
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

    @Override
    public final void initNodes() {
        popupBlocker = new ClickPanel();
        popupBlocker.setFlags(9);
        planeRing = new Panel();
        // Both ring cursors start at progress.stage, so the image and the name begin aligned;
        // 10011 and 10012 then step them in lockstep.
        planeCursor = new RingCursor(PlaneGame.planeImageIds, progress.stage);
        planeRing.listener = planeCursor;
        planeRing.painter = new Indicator(planeRing, showButtonsEvent);
        // Runs before attributeGrid reads progress.getCurrentIndex below.
        progress.selectStep(planeCursor.index);
        nameRing = new Panel();
        nameRing.listener = new RingCursor(PlaneGame.planeNameIds, progress.stage);
        nameRing.painter = new StaticIndicator(nameRing);
        prevButton = new Container();
        AnimComponent pv = new AnimComponent(prevButton, PlaneGameView.getSprite(79), ScreenLayout.hangarLeftNavWidth, ScreenLayout.hangarLeftNavHeight, ScreenLayout.hangarLeftNavWidth / 2, ScreenLayout.hangarLeftNavHeight / 2, 0);
        // Only the previous button's animation is marked locked; the next and intro buttons leave
        // theirs as built.
        pv.animation.locked = true;
        prevButton.painter = pv;
        // prevButton steps the rings back (10011). nextButton steps them forward (10012).
        prevButton.setClickListener(prevPlaneEvent);
        nextButton = new Container();
        pv = new AnimComponent(nextButton, PlaneGameView.getSprite(79), ScreenLayout.hangarRightNavWidth, ScreenLayout.hangarRightNavHeight, ScreenLayout.hangarRightNavWidth / 2, ScreenLayout.hangarRightNavHeight / 2, 0);
        nextButton.painter = pv;
        nextButton.setClickListener(nextPlaneEvent);
        attributeGrid = new GridButton(1, 6, 0, 117, 120, 4);
        // The grid selection starts from progress, so the highlighted cell matches the attribute
        // the upgrade acts on.
        attributeGrid.setSelectedIndex(progress.getCurrentIndex());
        attributeGrid.painter = new LevelGridDrawer(this, attributeGrid);
        attributeGrid.setClickListener(attributeEvent);
        statsPanel = new Panel();
        statsPanel.painter = new PlaneCellView(this, statsPanel);
        upgradeButton = new Container();
        upgradeButton.painter = new AnimComponent(upgradeButton, PlaneGameView.getSprite(82), ScreenLayout.hangarUpgradeButtonWidth, ScreenLayout.hangarUpgradeButtonHeight, ScreenLayout.hangarUpgradeButtonWidth / 2, ScreenLayout.hangarUpgradeButtonHeight / 2, 0);
        upgradeButton.setClickListener(upgradeEvent);
        settingsButton = new Container();
        settingsButton.painter = ImageButton.create(settingsButton, 3, PlaneGame.imageNames[224]);
        settingsButton.setClickListener(settingEvent);
        startButton = new Container();
        startButton.painter = ImageButton.create(startButton, 3, PlaneGame.imageNames[135]);
        // startButton carries startEvent (10013, start or unlock prompt). settingsButton carries
        // settingEvent.
        startButton.setClickListener(startEvent);
        shopButton = new Container();
        shopButton.painter = new Banner(shopButton);
        shopButton.setClickListener(shopEvent);
        coinCounter = new Panel();
        coinCounter.painter = new CoinCounter(this, coinCounter);
        unlockButton = new Container();
        unlockButton.painter = ImageButton.create(unlockButton, 3, PlaneGame.imageNames[109]);
        unlockButton.setClickListener(unlockEvent);
        // The unlock button starts visible only for a locked plane; 10011, 10012 and 10020 change
        // it later.
        unlockButton.setVisible(!progress.unlocked[progress.stage]);
        introButton = new Container();
        pv = new AnimComponent(introButton, PlaneGameView.getSprite(102), ScreenLayout.hangarIntroButtonWidth, ScreenLayout.hangarIntroButtonHeight, ScreenLayout.hangarIntroButtonWidth / 2, ScreenLayout.hangarIntroButtonHeight / 2, 0);
        introButton.painter = pv;
        introButton.setClickListener(introEvent);
    }

    @Override
    public final void releaseNodes() {
        planeRing = null;
        prevButton = null;
        prevPlaneEvent = null;
        nextButton = null;
        nextPlaneEvent = null;
        attributeGrid = null;
        attributeEvent = null;
        statsPanel = null;
        upgradeButton = null;
        tryUpgradeEvent = null;
        upgradeEvent = null;
        settingsButton = null;
        settingEvent = null;
        pageSceneEvent = null;
        startButton = null;
        startEvent = null;
        upgradePopup = null;
        shopButton = null;
        shopEvent = null;
        coinCounter = null;
        nameRing = null;
        unlockEvent = null;
        unlockButton = null;
        showButtonsEvent = null;
        introButton = null;
	}

    @Override
    public final void layoutNodes() {
		layoutChild(planeRing, ScreenLayout.hangarPlaneRingX, ScreenLayout.hangarPlaneRingY, ScreenLayout.hangarPlaneRingWidth, ScreenLayout.hangarPlaneRingHeight);
		layoutChild(nameRing, ScreenLayout.hangarNameRingX, ScreenLayout.hangarNameRingY, ScreenLayout.hangarNameRingWidth, ScreenLayout.hangarNameRingHeight);
		layoutChild(prevButton, ScreenLayout.hangarLeftNavX, ScreenLayout.hangarLeftNavY, ScreenLayout.hangarLeftNavWidth, ScreenLayout.hangarLeftNavHeight);
		layoutChild(nextButton, ScreenLayout.hangarRightNavX, ScreenLayout.hangarRightNavY, ScreenLayout.hangarRightNavWidth, ScreenLayout.hangarRightNavHeight);
		layoutChild(attributeGrid, ScreenLayout.hangarAttributeGridX, ScreenLayout.hangarAttributeGridY, ScreenLayout.hangarAttributeGridWidth, ScreenLayout.hangarAttributeGridHeight);
		layoutChild(statsPanel, ScreenLayout.hangarStatsPanelX, ScreenLayout.hangarStatsPanelY, ScreenLayout.hangarStatsPanelWidth, ScreenLayout.hangarStatsPanelHeight);
		layoutChild(upgradeButton, ScreenLayout.hangarUpgradeButtonX, ScreenLayout.hangarUpgradeButtonY, ScreenLayout.hangarUpgradeButtonWidth, ScreenLayout.hangarUpgradeButtonHeight);
		layoutChild(settingsButton, ScreenLayout.hangarSettingsButtonX, ScreenLayout.hangarSettingsButtonY, ScreenLayout.hangarSettingsButtonWidth, ScreenLayout.hangarSettingsButtonHeight);
		layoutChild(startButton, ScreenLayout.hangarStartButtonX, ScreenLayout.hangarStartButtonY, ScreenLayout.hangarStartButtonWidth, ScreenLayout.hangarStartButtonHeight);
		layoutChild(shopButton, ScreenLayout.hangarShopButtonX, ScreenLayout.hangarShopButtonY, ScreenLayout.hangarShopButtonWidth, ScreenLayout.hangarShopButtonHeight);
		layoutChild(coinCounter, ScreenLayout.hangarCoinCounterX, ScreenLayout.hangarCoinCounterY, ScreenLayout.hangarCoinCounterWidth, ScreenLayout.hangarCoinCounterHeight);
		layoutChild(unlockButton, ScreenLayout.hangarUnlockButtonX, ScreenLayout.hangarUnlockButtonY, ScreenLayout.hangarUnlockButtonWidth, ScreenLayout.hangarUnlockButtonHeight);
		layoutChild(introButton, ScreenLayout.hangarIntroButtonX, ScreenLayout.hangarIntroButtonY, ScreenLayout.hangarIntroButtonWidth, ScreenLayout.hangarIntroButtonHeight);
        // The root node is laid out after all children are placed, and its click listener opens
        // PAGE_SCENE through pageSceneEvent.
        layoutRootNode();
		setRootClickListener(pageSceneEvent);
    }

    @Override
    public final void initExtra() {
		// Pop-in grows from 0.1 to full size with a brief 1.1 overshoot, and pop-out bumps to 1.1
		// and then shrinks to 0. Both join pageAnimations, and tryUpgrade attaches them to each
		// popup, so initExtra must run before any upgrade.
		popInScale = new StepScaleEffect(new float[] {0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
		popOutScale = new StepScaleEffect(new float[] {1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        pageAnimations.add(popInScale);
        pageAnimations.add(popOutScale);
    }
}
