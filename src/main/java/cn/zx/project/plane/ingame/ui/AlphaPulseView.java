/*
 * Paints the full-screen frame from AnimatedFrame.drawFrame once per draw call, each time at the
 * next alpha in AnimatedFrame.alphaTable, and releases the owning page after the last entry is
 * used. The step counter is kept on the owning AnimatedFrame, so the page and this view share it
 * and the animation moves one table entry per draw.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

/**
 * Draws the screen frame with a changing alpha and closes the page at the end.
 **/
public final class AlphaPulseView extends DebugPainter {

    final AnimatedFrame owner;

    public AlphaPulseView(AnimatedFrame owner, Widget parent) {
        super(parent);
        this.owner = owner;
        // The panel gets a zero layout size; the frame is sized from the display bounds read in
        // drawFrame, not from this panel.
        parent.layout.size.x = 0;
        parent.layout.size.y = 0;

    }

    @Override
    public final void draw(CanvasPainter canvas, Widget widget) {
        int originX = widget.originX + widget.hitOffsetX
                + widget.layout.position.x;
        int originY = widget.originY + widget.hitOffsetY
                + widget.layout.position.y;
        EncodedBitmap edgeBitmap = PlaneGameView.getBitmap(200);
        EncodedBitmap edgeBitmapV = PlaneGameView.getBitmap(199);
        EncodedBitmap cornerBitmap = PlaneGameView.getBitmap(198);
        int alpha = canvas.getAlpha();
        canvas.setAlpha(AnimatedFrame.alphaTable[owner.alphaIndex]);
        AnimatedFrame.drawFrame(canvas, edgeBitmap, edgeBitmapV, cornerBitmap,
                originX, originY);
        // Restores the alpha saved above, so widgets drawn after this one are not affected by the
        // pulse.
        canvas.setAlpha(alpha);
        owner.alphaIndex++;
        // The table has 18 entries, so the page is released on the 18th draw, right after index 17
        // has been used.
        if (owner.alphaIndex >= AnimatedFrame.alphaTable.length) {
            owner.release();

        }
    }

}
