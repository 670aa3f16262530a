/*
 * A dialog showing a text label that stays hidden until the opening animation ends. layoutContent
 * sets confirmEvent (10013) as the short scale's end action, and that message makes the text
 * visible. Closing hides it again at once.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.TextLabel;

public final class TextDialogPage extends DialogPage {

    TextLabel textView;
    String message = null;
    int fontSize = 24;
    ClickAction confirmEvent = null;

    public TextDialogPage(String message, int fontSize) {
        this.message = message;
        this.fontSize = fontSize;
    }

    @Override
    public final void handleMessage(int messageId, Object[] messageData) {
        super.handleMessage(messageId, messageData);
        switch (messageId) {
            case 10013:
                this.content.setVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void initResources() {
        // The super call keeps the close action that the OK button needs.
        super.initResources();
        this.confirmEvent = ClickAction.create(this, 10013, null);
    }

    @Override
    protected final void buildContent() {
        this.content = new Panel();
        this.textView = new TextLabel(this.content, this.message, 3, 2, this.fontSize, new Object[]{Integer.valueOf(413801)});
        this.content.painter = this.textView;
        this.content.setVisible(false);
    }

    @Override
    protected final void layoutContent() {
        layoutChild(this.content, ScreenLayout.dialogTextX, ScreenLayout.dialogTextY, ScreenLayout.dialogTextWidth, ScreenLayout.dialogTextHeight);
        this.shortScale.setEndAction(this.confirmEvent);
    }

    @Override
    protected final void closeDialog() {
        super.closeDialog();
        // The text hides immediately while the closing animation is still running.
        this.content.setVisible(false);
    }
}
