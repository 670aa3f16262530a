package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.TextLabel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

/**
 * Dialog with a title and two option buttons.
 */
public final class ChoosePage extends GamePage {

    /** Dialog title text */
    String title = null;
    /** Dialog title font size */
    int fontSize = 24;
    /** Event passed on when the first option is chosen */
    ClickAction firstChoiceEvent = null;
    /** Event passed on when the second option is chosen */
    ClickAction secondChoiceEvent = null;
    /** Event sent together with the chosen option once the dialog has scaled out */
    ClickAction titleEvent = null;
    /** Click event of the first option button */
    ClickAction showEvent = null;
    /** Click event of the second option button */
    ClickAction hideEvent = null;
    /** Auxiliary event, never assigned */
    ClickAction closeEvent = null;
    /** Event fired once the dialog has scaled in; shows the title */
    ClickAction tapEvent = null;
    /** Background option panel */
    Panel panel = null;
    /** First option button */
    Container firstButton = null;
    /** Second option button */
    Container secondButton = null;
    /** Title-bar text dialog panel */
    Panel dialogPanel = null;
    /** Full-screen layer behind the dialog */
    ClickPanel backdrop = null;
    /** Transparent full-screen click-interception layer */
    ClickPanel closeGuard = null;

    /**
     * Constructor: binds the first/second option events and stores the
     * title text to display.
     *
     * @param firstEvent  First option event
     * @param secondEvent Second option event
     * @param titleText   Dialog title text
     */
    public ChoosePage(ClickAction firstEvent, ClickAction secondEvent, String titleText) {
        // Both option events keep the caller's target. Each is sent on later, paired with
        // titleEvent, once the dialog has scaled out.
        firstChoiceEvent = firstEvent;
        secondChoiceEvent = secondEvent;
        title = titleText;
    }

    @Override
    public final void handleMessage(int messageType, Object[] args) {
        super.handleMessage(messageType, args);
        switch (messageType) {
            // First button tapped. The title is hidden and closeGuard blocks further taps. The
            // choice is queued on longScale as message 3, so it is only delivered after the
            // scale-out.
            case 10011:
                dialogPanel.setVisible(false);
                placeChild(closeGuard, 0, 0);
                longScale.setEndAction(ClickAction.create(this, 3,
                        new Object[]{titleEvent, firstChoiceEvent}));
                longScale.start();
                break;

            // Same as 10011 but carries the second option's event.
            case 10012:
                dialogPanel.setVisible(false);
                placeChild(closeGuard, 0, 0);
                longScale.setEndAction(ClickAction.create(this, 3,
                        new Object[]{titleEvent, secondChoiceEvent}));
                longScale.start();
                break;

            // Sent by tapEvent when the scale-in ends, and it only now shows the title.
            case 10013:
                dialogPanel.setVisible(true);
                break;

            default:
                break;
        }
    }

    @Override
    public final void initResources() {
        // Only titleEvent uses 10002, and this class's switch does not handle it.
        titleEvent = ClickAction.create(this, 10002, null);
        showEvent = ClickAction.create(this, 10011, null);
        hideEvent = ClickAction.create(this, 10012, null);
        tapEvent = ClickAction.create(this, 10013, null);
    }

    @Override
    public final void initNodes() {
        backdrop = new ClickPanel();
        backdrop.setFlags(10);
        panel = new Panel();
        // Slot 2 is left empty on purpose
        EncodedBitmap[] frameImages = new EncodedBitmap[4];
        frameImages[0] = PlaneGameView.getBitmap(228);
        frameImages[1] = PlaneGameView.getBitmap(228);
        frameImages[3] = PlaneGameView.getBitmap(230);
        panel.painter = new RailPanel(panel, frameImages, ScreenLayout.dialogFrameHeight, 20, 20, true);
        dialogPanel = new Panel();
        dialogPanel.painter = new TextLabel(dialogPanel, title, 3, 2, fontSize,
                new Object[]{413801});
        firstButton = new Container();
        firstButton.painter = ImageButton.create(firstButton, 3, PlaneGame.imageNames[243]);
        firstButton.setClickListener(showEvent);
        secondButton = new Container();
        secondButton.painter = ImageButton.create(secondButton, 3, PlaneGame.imageNames[244]);
        secondButton.setClickListener(hideEvent);
        // The panel's centre, from the rectangle passed for it in layoutNodes.
        int cx = ScreenLayout.dialogFrameX + (ScreenLayout.dialogFrameWidth / 2);
        int cy = ScreenLayout.dialogFrameY + (ScreenLayout.dialogFrameHeight / 2);
        panel.setTouchPoint(cx, cy);
        firstButton.setTouchPoint(cx, cy);
        secondButton.setTouchPoint(cx, cy);
        // The title stays hidden until message 10013 arrives after the scale-in.
        dialogPanel.setVisible(false);
        closeGuard = new ClickPanel();
        closeGuard.setFlags(9);
        // The guard is disabled until a choice places it over the screen.
        closeGuard.setVisible(false);
    }

    @Override
    public final void releaseNodes() {
        backdrop = null;
        panel = null;
        dialogPanel = null;
        firstButton = null;
        showEvent = null;
        secondButton = null;
        hideEvent = null;
    }

    @Override
    public final void layoutNodes() {
        placeChild(backdrop, 0, 0);
        layoutChild(panel, ScreenLayout.dialogFrameX, ScreenLayout.dialogFrameY,
                ScreenLayout.dialogFrameWidth, ScreenLayout.dialogFrameHeight);
        layoutChild(dialogPanel, ScreenLayout.dialogTextX, ScreenLayout.dialogTextY,
                ScreenLayout.dialogTextWidth, ScreenLayout.dialogTextHeight);
        layoutChild(firstButton, ScreenLayout.dialogRightButtonX, ScreenLayout.dialogRightButtonY,
                ScreenLayout.dialogRightButtonWidth, ScreenLayout.dialogRightButtonHeight);
        layoutChild(secondButton, ScreenLayout.dialogLeftButtonX, ScreenLayout.dialogLeftButtonY,
                ScreenLayout.dialogLeftButtonWidth, ScreenLayout.dialogLeftButtonHeight);
        shortScale.attachTo(panel, dialogPanel, firstButton, secondButton);
        // tapEvent is queued behind the nodes on shortScale. longScale gets the nodes now, and the
        // choice action is added later in handleMessage.
        shortScale.setEndAction(tapEvent);
        longScale.attachTo(panel, dialogPanel, firstButton, secondButton);
        shortScale.start();
    }
}
