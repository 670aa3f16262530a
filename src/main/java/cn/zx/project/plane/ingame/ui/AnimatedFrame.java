/*
 * Plays a short fade of a frame drawn around the screen edges. initNodes creates one panel painted
 * by AlphaPulseView, and layoutNodes places that panel at the origin, so initNodes must run before
 * layoutNodes. The view then steps alphaIndex through alphaTable and releases this page when the
 * table runs out. drawFrame is static and takes its bitmaps and origin as arguments, so it keeps
 * no state of its own.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;

public final class AnimatedFrame extends GamePage {

    /**
     * Draws the four corner images at the display's corners, then tiles the edge bitmaps in the
     * gaps between them; sizes come from PlaneGameView's display bounds, not from any widget.
     * Horizontal edges are inset by the corner width and vertical edges by the corner height, so a
     * 480-wide display with 32-wide corners tiles 416 pixels of top and bottom edge.
     */
    public static void drawFrame(CanvasPainter canvas, EncodedBitmap edgeBitmap,
                                 EncodedBitmap edgeBitmapV, EncodedBitmap cornerBitmap, int originX, int originY) {
        int cornerBitmapWidth = cornerBitmap.getWidth();
        int cornerBitmapHeight = cornerBitmap.getHeight();

        int mWidth = PlaneGameView.getInstance().displayBounds.width;
        int mHeight = PlaneGameView.getInstance().displayBounds.height;
        // corners
        canvas.drawImageTransformed(cornerBitmap, 0, 0,
                cornerBitmapWidth, cornerBitmapHeight,
                0, originX, originY, 20);
        canvas.drawImageTransformed(cornerBitmap, 0, 0,
                cornerBitmapWidth, cornerBitmapHeight,
                2, originX + mWidth, originY, 24);
        canvas.drawImageTransformed(cornerBitmap, 0, 0,
                cornerBitmapWidth, cornerBitmapHeight,
                1, originX, originY + mHeight, 36);
        canvas.drawImageTransformed(cornerBitmap, 0, 0,
                cornerBitmapWidth, cornerBitmapHeight,
                3, originX + mWidth, originY + mHeight, 40);
        // top and bottom edges
        canvas.tileImage(edgeBitmap, 0, originX + cornerBitmapWidth,
                originY, mWidth - cornerBitmapWidth * 2,
                edgeBitmap.getHeight());
        // The bottom edge starts one edge-bitmap height above the bottom border, so its lower side
        // meets the display's lower border.
        canvas.tileImage(edgeBitmap, 1, originX
                        + cornerBitmapWidth, originY + mHeight
                        - edgeBitmap.getHeight(), mWidth - cornerBitmapWidth
                        * 2, edgeBitmap.getHeight());
        // left and right edges
        canvas.tileImage(edgeBitmapV, 0, originX, originY
                        + cornerBitmapHeight, edgeBitmapV.getWidth(), mHeight
                        - cornerBitmapHeight * 2);
        // The right edge likewise starts one bitmap width left of the right border, so it ends on
        // the border.
        canvas.tileImage(edgeBitmapV, 2, originX + mWidth
                        - edgeBitmapV.getWidth(), originY + cornerBitmapHeight,
                edgeBitmapV.getWidth(), mHeight - cornerBitmapHeight * 2);
    }

    Panel frameLayer = null;

    @Override
    public final void initResources() {

    }

    @Override
    public final void initNodes() {
        frameLayer = new Panel();
        // The painter holds this page so it can read and advance alphaIndex and call release when
        // done.
        frameLayer.painter = new AlphaPulseView(this, frameLayer);

    }

    @Override
    public final void releaseNodes() {
        frameLayer = null;

    }

    @Override
    public final void layoutNodes() {
        placeChild(frameLayer, 0, 0);
    }

    // alpha per frame of the frame animation
    static final int[] alphaTable = new int[] { 128, 0xc0, 0xff, 0xf0, 0xe0,
            0xd0, 0xc0, 0xb0, 0xa0, 0x90, 0x80, 0x70, 0x60, 0x50, 0x40, 0x30, 0x20,
            0x10 };
    /**
     * The next alphaTable entry to use; it starts at 0 and only AlphaPulseView advances it. The
     * table rises from 128 to 255 over its first three entries, then drops to 240 and falls by 16
     * per entry down to 16.
     */
    int alphaIndex = 0;

}
