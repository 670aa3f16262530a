/*
 * Base for modal dialogs. initNodes builds a click panel, a panel painted by RailPanel and an OK
 * button, then calls buildContent, which must assign content. layoutNodes places all of them,
 * calls layoutContent and runs the short scale animation on the panel, the button and the content.
 * OK posts 10011 back to this page, which calls closeDialog; the long scale animation then ends by
 * posting 10002.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

public abstract class DialogPage extends GamePage {

    ClickAction closeEvent = null;
    Panel panel = null;
    Container okButton = null;
    ClickPanel frame = null;
    Panel content = null;

    @Override
    public void handleMessage(int messageId, Object[] messageData) {
        super.handleMessage(messageId, messageData);
        // super.handleMessage runs first for every id, so ids this switch ignores still reach the
        // parent.
        switch (messageId) {
            case 10011:
                closeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void initResources() {
        this.closeEvent = ClickAction.create(this, 10011, null);
    }

    @Override
    public final void initNodes() {
        this.frame = new ClickPanel();
        this.frame.setFlags(10);
        this.panel = new Panel();
        // Slot 2 stays null; only slots 0, 1 and 3 get bitmaps.
        EncodedBitmap[] frames = new EncodedBitmap[4];
        frames[0] = PlaneGameView.getBitmap(228);
        frames[1] = PlaneGameView.getBitmap(228);
        frames[3] = PlaneGameView.getBitmap(230);
        this.panel.painter = new RailPanel(this.panel, frames, ScreenLayout.dialogFrameHeight, 30, 30, true);
        this.okButton = new Container();
        this.okButton.painter = ImageButton.create(this.okButton, 3, PlaneGame.imageNames[244]);
        this.okButton.setClickListener(this.closeEvent);
        buildContent();
        // All three widgets get the same point, the dialog centre: a frame at x 40 that is 400
        // wide gives 240.
        int centerX = ScreenLayout.dialogFrameX + ScreenLayout.dialogFrameWidth / 2;
        int centerY = ScreenLayout.dialogFrameY + ScreenLayout.dialogFrameHeight / 2;
        this.panel.setTouchPoint(centerX, centerY);
        this.okButton.setTouchPoint(centerX, centerY);
        this.content.setTouchPoint(centerX, centerY);
    }

    @Override
    public final void releaseNodes() {
        this.frame = null;
        this.panel = null;
        this.okButton = null;
        // closeEvent is cleared too, so initResources has to run again before initNodes reuses the
        // page.
        this.closeEvent = null;
        this.content = null;
    }

    @Override
    public final void layoutNodes() {
        placeChild(this.frame, 0, 0);
        layoutChild(this.panel, ScreenLayout.dialogFrameX, ScreenLayout.dialogFrameY, ScreenLayout.dialogFrameWidth, ScreenLayout.dialogFrameHeight);
        layoutContent();
        layoutChild(this.okButton, ScreenLayout.dialogOkButtonX, ScreenLayout.dialogOkButtonY, ScreenLayout.dialogOkButtonWidth, ScreenLayout.dialogOkButtonHeight);
        this.shortScale.attachTo(this.panel, this.okButton, this.content);
        this.longScale.attachTo(this.panel, this.okButton, this.content);
        this.shortScale.start();
    }

    protected abstract void buildContent();

    protected abstract void layoutContent();

    /**
     * TextDialogPage overrides this and calls super first, so the long animation and its end
     * action still start there.
     */
    protected void closeDialog() {
        this.longScale.setEndAction(ClickAction.create(this, 10002, null));
        this.longScale.start();
    }
}
