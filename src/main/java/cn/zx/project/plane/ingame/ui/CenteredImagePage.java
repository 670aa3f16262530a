/*
 * A dialog whose content is a single image panel, sized to the image and centred in the dialog
 * frame.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;

public final class CenteredImagePage extends DialogPage {

    EncodedBitmap image = null;

    public CenteredImagePage(EncodedBitmap image) {
        this.image = image;
    }

    @Override
    protected final void buildContent() {
        // content must be set here, because DialogPage.initNodes calls setTouchPoint on it right
        // after buildContent.
        this.content = new Panel();
        this.content.painter = new ImageSprite(this.content, this.image);
    }

    @Override
    protected final void layoutContent() {
        // Centres the image in the dialog box. With a panel 400 wide and an image 100 wide, x is
        // dialogFrameX + 150.
        layoutChild(this.content,
                ScreenLayout.dialogFrameX
                        + ScreenLayout.dialogFrameWidth / 2
                        - this.image.getWidth() / 2,
                ScreenLayout.dialogFrameY
                        + ScreenLayout.dialogFrameHeight / 2
                        - this.image.getHeight() / 2, this.image.getWidth(),
                this.image.getHeight());
    }
}
