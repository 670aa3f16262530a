/*
 * Builds the pause menu over the battle: a dim click layer, a framed panel and five buttons, which
 * shortScale animates in once layout is done. Each button's listener sends 10015 carrying its real
 * action; 10015 makes longScale end with a message 3 that holds closeAction and that action. This
 * class handles 10011 resume, 10012 restart, 10013 plane selection, 10014 main menu and 10016 quit
 * confirmation; 10002, 10005, 10006 and 3 go only to super.handleMessage, which runs first for
 * every message. initResources must run before initNodes.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

/**
 * Pause menu shown over the battle scene.
 **/
public final class GameMenuPage extends GamePage {
    ClickAction resumeAction = null;
    ClickAction restartAction = null;
    ClickAction levelAction = null;
    ClickAction settingsAction = null;
    ClickAction mainMenuAction = null;

    ClickAction resumeButtonAction = null;
    ClickAction restartButtonAction = null;
    ClickAction levelButtonAction = null;
    ClickAction settingsButtonAction = null;

    ClickAction confirmButtonAction = null;
    ClickAction confirmAction = null;

    ClickAction closeAction = null;

    Panel menuLayer = null;
    Container resumeButton = null;
    Container restartButton = null;
    Container levelButton = null;
    Container settingsButton = null;
    Container quitButton = null;
    ClickPanel dimLayer = null;

    @Override
    public final void initResources() {
        // No button uses closeAction directly; it reaches the end action built in case 10015.
        closeAction = ClickAction.create(this,
                10002, null);
        resumeAction = ClickAction.create(this,
                10011, new Object[]{});
        restartAction = ClickAction.create(this,
                10012, new Object[]{});
        levelAction = ClickAction.create(this,
                10013, new Object[]{});
        // Carries both PAGE_SETTING and PAGE_GAMEINTERRUPT to the 10006 handling in
        // super.handleMessage.
        settingsAction = ClickAction.create(this,
                10006,
                new Object[]{PageId.PAGE_SETTING, PageId.PAGE_GAMEINTERRUPT});
        mainMenuAction = ClickAction.create(this,
                10014, new Object[]{});

        confirmAction = ClickAction.create(this,
                10016, new Object[]{});
        // Each button action wraps a real action in a 10015 message, so pressing a button starts
        // the long animation and the wrapped action travels in that message instead of running at
        // once.
        resumeButtonAction = ClickAction.create(this,
                10015,
                new Object[]{resumeAction});
        restartButtonAction = ClickAction.create(this,
                10015,
                new Object[]{restartAction});
        levelButtonAction = ClickAction.create(this,
                10015,
                new Object[]{levelAction});
        settingsButtonAction = ClickAction.create(this,
                10015,
                new Object[]{settingsAction});
        confirmButtonAction = ClickAction.create(this,
                10015,
                new Object[]{confirmAction});
    }

    @Override
    public final void initNodes() {
        dimLayer = new ClickPanel();
        dimLayer.setFlags(9);

        menuLayer = new Panel();
        menuLayer.painter = new RailPanel(menuLayer,
                new EncodedBitmap[]{PlaneGameView.getBitmap(228),
                        PlaneGameView.getBitmap(228),
                        null,
                        PlaneGameView.getBitmap(230)},
                ScreenLayout.pauseMenuHeight, 20, 20, true);

        // The button containers take the action objects by reference, so they must already exist
        // from initResources.
        resumeButton = new Container();
        resumeButton.painter = ImageButton.create(resumeButton,
                2, PlaneGame.imageNames[132]);
        resumeButton.setClickListener(resumeButtonAction);

        restartButton = new Container();
        restartButton.painter = ImageButton.create(restartButton,
                1, PlaneGame.imageNames[31]);
        restartButton.setClickListener(restartButtonAction);

        levelButton = new Container();
        levelButton.painter = ImageButton.create(levelButton,
                1, PlaneGame.imageNames[32]);
        levelButton.setClickListener(levelButtonAction);

        // Only in debug mode are the restart and level buttons set to the captured state.
        if (PlaneGame.debugMode) {
            restartButton.setCaptured();
            levelButton.setCaptured();
        }

        settingsButton = new Container();
        settingsButton.painter = ImageButton.create(settingsButton,
                2, PlaneGame.imageNames[298]);
        settingsButton.setClickListener(settingsButtonAction);

        quitButton = new Container();
        quitButton.painter = ImageButton.create(quitButton,
                2, PlaneGame.imageNames[222]);
        // Quit goes through the same 10015 path, carrying confirmAction, so the confirmation page
        // opens through case 10016.
        quitButton.setClickListener(confirmButtonAction);

        // Centre of the menu panel, e.g. pauseMenuWidth 300 gives pauseMenuX + 150;
        // every button shares this touch point.
        int centerX = ScreenLayout.pauseMenuX + ScreenLayout.pauseMenuWidth / 2;
        int centerY = ScreenLayout.pauseMenuY + ScreenLayout.pauseMenuHeight / 2;

        menuLayer.setTouchPoint(centerX, centerY);
        resumeButton.setTouchPoint(centerX, centerY);
        restartButton.setTouchPoint(centerX, centerY);
        levelButton.setTouchPoint(centerX, centerY);
        settingsButton.setTouchPoint(centerX, centerY);
        quitButton.setTouchPoint(centerX, centerY);
    }

    @Override
    public final void releaseNodes() {
        menuLayer = null;
        resumeButton = null;
        resumeAction = null;
        restartButton = null;
        restartAction = null;
        levelButton = null;
        settingsButton = null;
        settingsAction = null;
        quitButton = null;
        levelAction = null;
        mainMenuAction = null;
        resumeButtonAction = null;
        restartButtonAction = null;
        levelButtonAction = null;
        settingsButtonAction = null;
        confirmButtonAction = null;
        confirmAction = null;
    }

    @Override
    public final void layoutNodes() {
        // Placed before the panel and buttons, with no size given, unlike the other nodes.
        placeChild(dimLayer, 0, 0);
        layoutChild(menuLayer, ScreenLayout.pauseMenuX,
                ScreenLayout.pauseMenuY, ScreenLayout.pauseMenuWidth,
                ScreenLayout.pauseMenuHeight);
        layoutChild(resumeButton, ScreenLayout.pauseResumeButtonX,
                ScreenLayout.pauseResumeButtonY, ScreenLayout.pauseResumeButtonWidth,
                ScreenLayout.pauseResumeButtonHeight);
        layoutChild(restartButton, ScreenLayout.pauseRestartButtonX,
                ScreenLayout.pauseRestartButtonY, ScreenLayout.pauseRestartButtonWidth,
                ScreenLayout.pauseRestartButtonHeight);
        layoutChild(levelButton, ScreenLayout.pauseLevelsButtonX,
                ScreenLayout.pauseLevelsButtonY, ScreenLayout.pauseLevelsButtonWidth,
                ScreenLayout.pauseLevelsButtonHeight);
        layoutChild(settingsButton, ScreenLayout.pauseSettingsButtonX,
                ScreenLayout.pauseSettingsButtonY, ScreenLayout.pauseSettingsButtonWidth,
                ScreenLayout.pauseSettingsButtonHeight);
        layoutChild(quitButton, ScreenLayout.pauseQuitButtonX,
                ScreenLayout.pauseQuitButtonY, ScreenLayout.pauseQuitButtonWidth,
                ScreenLayout.pauseQuitButtonHeight);
        // Both scales take the same nodes in the same order, but only shortScale is started
        // here; longScale is started when a button is pressed.
        shortScale.attachTo(menuLayer, resumeButton, restartButton,
                levelButton, settingsButton, quitButton);
        // Takes the same nodes in the same order as shortScale, so the closing animation covers
        // exactly the nodes that opened.
        longScale.attachTo(menuLayer, resumeButton, restartButton,
                levelButton, settingsButton, quitButton);
        shortScale.start();
    }

    @Override
    public final void handleMessage(int message, Object[] mList) {
        super.handleMessage(message, mList);
        switch (message) {
            // Resume: releases this page, hides the translucent overlay, then calls resumePlay on
            // the page held in currentPage.
            case 10011: {
                release();
                PlaneGameView.getInstance().hideTranslucentPage();
                PlaneGameView.getInstance().currentPage.resumePlay();
                break;
            }
            case 10012: {
                release();
                // The day counter is reset only in debug mode, before the restart is requested.
                if (PlaneGame.debugMode) {
                    PlaneGameView.dayCount = 0;
                }
                PlaneGameView.getInstance().hideTranslucentPage();
                // Restart is asked of the same currentPage, not of a new page object.
                PlaneGameView.getInstance().currentPage.restart();
                break;
            }
            // Leaves the battle: releases this page and the current page, queues a new
            // PlaneSelectPage and calls setState(2); case 10014 follows the same steps with a
            // MainMenuPage.
            case 10013: {
                release();
                PlaneGameView.getInstance().hideTranslucentPage();
                PlaneGameView.getInstance().currentPage.release();
                PlaneGameView.getInstance().addTargets(
                        new MessageTarget[]{new PlaneSelectPage()});
                PlaneGameView.getInstance().setState(2);
                break;
            }
            case 10014: {
                release();
                PlaneGameView.getInstance().hideTranslucentPage();
                PlaneGameView.getInstance().currentPage.release();
                PlaneGameView.getInstance().addTargets(
                        new MessageTarget[]{new MainMenuPage()});
                PlaneGameView.getInstance().setState(2);
                break;
            }
            // Queues one message 3 holding the close action and the button's action, so the close
            // action is always paired with, and listed before, the button's own action.
            case 10015: {
                // run the button's action after the close action
                ClickAction action = (ClickAction) mList[0];
                // Each press sets a new end action, so the action that runs when longScale ends is
                // the one from the press that set it most recently.
                longScale.setEndAction(ClickAction.create(this,
                        3, new Object[]{
                                closeAction, action}));
                longScale.start();
                break;
            }
            case 10016: {
                // Opens the confirmation page with its id, an action sending 10014, which the case
                // above turns into a move to the main menu, an action sending 10005 with
                // PAGE_GAMEINTERRUPT, and bitmap 266.
                openPage(PageId.PAGE_CONFIRMIMG, new Object[]{
                        PageId.PAGE_CONFIRMIMG,
                        ClickAction.create(this,
                                10014, new Object[]{}),
                        ClickAction.create(this, 10005,
                                new Object[]{PageId.PAGE_GAMEINTERRUPT}),
                        PlaneGameView
                                .getBitmap(266)
                });
                break;
            }
            default:
                break;
        }
    }
}
