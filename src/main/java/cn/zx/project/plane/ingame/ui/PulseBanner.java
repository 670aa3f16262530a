package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

/**
 * Flashing red overlay with a centred banner image and two scrolling stripes.
 * Hides its widget when the timer runs out.
 */
final class PulseBanner extends DebugPainter {

    /** Cover banner image */
    EncodedBitmap bannerImage = null;
    /** Banner trim image */
    EncodedBitmap bannerStripe = null;
    /** Frames left before the widget hides */
    int pulseTimer = 0;
    /** Horizontal scrolling offset of the trim image */
    int scrollOffset = 0;
    /** Horizontal scrolling step per frame */
    int scrollStep = -5;
    /** Owner page reference */
    final BattlePage owner;

    /**
     * Constructor.
     *
     * @param page Owning BattlePage
     * @param host Associated Panel host
     */
    public PulseBanner(BattlePage page, Widget host) {
        super(host);
        owner = page;
        bannerImage = PlaneGameView.getBitmap(26);
        bannerStripe = PlaneGameView.getBitmap(25);
        // The host's layout is replaced here, so the caller's layout is not kept.
        host.layout = Layout.of(1, 1);
        // The first pulse runs 20 frames. startBannerPulse later uses 30.
        pulseTimer = 20;
    }

    /** Static helper that tiles a strip image repeatedly across the given x range */
    private static void drawStripe(CanvasPainter canvasPainter, EncodedBitmap stripeImage, int lineX, int lineY, int endX) {
        // The image width is the loop step, so it must be above 0. Tiles start at lineX, which may
        // be negative, and go up to endX.
        for (int tileX = lineX; tileX < endX; tileX += stripeImage.getWidth()) {
            canvasPainter.drawImage(stripeImage, tileX, lineY, 20);
        }
    }

    @Override
    public final void draw(CanvasPainter canvasPainter, Widget widget) {
        int originLocalX = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        int originLocalY = widget.originY + widget.hitOffsetY + widget.layout.position.y;
        // The countdown drops before the check. The frame that reaches 0 still draws, then the
        // widget is disabled.
        pulseTimer--;
        if (pulseTimer <= 0) {
            widget.setVisible(false);
        }
        int previousAlpha = canvasPainter.getAlpha();
        // Pulse transparency (alpha 0..128)
        int pulseAlpha = (int) (64 * Math.sin(pulseTimer * 36 * Math.PI / 180.0)) + 64;
        // 36 degrees per frame gives a full cycle every 10 frames. At timer 3, sin 108° ≈ 0.951
        // gives 60 after truncation, so alpha is 124. At timer 8 it gives -60, so alpha is 4.
        canvasPainter.setAlpha(pulseAlpha);
        canvasPainter.setColor(0xFF0000);
        canvasPainter.fillRect(originLocalX, originLocalY,
                PlaneGameView.getInstance().displayBounds.width, PlaneGameView.getInstance().displayBounds.height);
        // The caller's alpha is restored so the banner and stripes draw at the previous opacity.
        canvasPainter.setAlpha(previousAlpha);
        // Draw the banner image while the pulse is in its upper half
        if (pulseAlpha >= 64) {
            // The condition holds only where the truncated sine term is zero or positive, about
            // half of each cycle, so the image blinks.
            canvasPainter.drawImage(bannerImage, originLocalX + PlaneGameView.getInstance().displayBounds.width / 2,
                    originLocalY + 120, 17);
        }
        // Scroll the trim image
        scrollOffset += scrollStep;
        // When the offset passes a full width left of 0, it wraps back by one width. With width
        // 100, an offset of -105 becomes -5, so the tiles still cover the left edge.
        if (scrollOffset + bannerStripe.getWidth() < 0) {
            scrollOffset += bannerStripe.getWidth();
        }
        // Both stripes share one offset, so they scroll together.
        drawStripe(canvasPainter, bannerStripe, scrollOffset, 74, PlaneGameView.getInstance().displayBounds.width);
        drawStripe(canvasPainter, bannerStripe, scrollOffset, 220, PlaneGameView.getInstance().displayBounds.width);
    }
}
