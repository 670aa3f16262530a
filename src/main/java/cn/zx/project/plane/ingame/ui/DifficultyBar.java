/*
 * Draws each slide item from the owner's chapterData, then puts four dots below the items, with
 * the dot at the container's current index drawn in the active icon. It reads chapterData through
 * the owner, so the sprite has to be loaded before this renderer is built, as
 * ChapterPage.initNodes does.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.SlideContainer;
import cn.zx.android.client.engine.widget.SlideRenderer;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

/**
 * Draws the slide items and a row of page indicator dots.
 **/
public final class DifficultyBar extends SlideRenderer {

    public DifficultyBar(ChapterPage owner, Widget widget) {
        super(widget);
        this.owner = owner;
        // The widget must be a SlideContainer; the cast fails with a ClassCastException otherwise.
        indicatorLayer = (SlideContainer) widget;
        activeIcon = PlaneGameView.getBitmap(164);
        inactiveIcon = PlaneGameView.getBitmap(165);
    }

    final ChapterPage owner;
    EncodedBitmap activeIcon = null;
    EncodedBitmap inactiveIcon = null;
    SlideContainer indicatorLayer = null;

    @Override
    protected final void drawItem(CanvasPainter canvas, int itemIndex,
                                  int drawX, int drawY) {
        // Items with index 4 or more draw nothing.
        if (itemIndex < 4) {
            owner.chapterData.draw(canvas.getCanvas(), drawX, drawY, itemIndex);
        }
    }

    @Override
    public final void draw(CanvasPainter canvas, Widget widget) {
        // The base drawing runs first so the dots are painted over it.
        super.draw(canvas, widget);
        int selectedIdx = indicatorLayer.index;
        int drawX = indicatorLayer.itemOffsetX;
        int drawY = indicatorLayer.itemOffsetY + 360;
        for (int i = 0; i < 4; i++) {
            EncodedBitmap icon = inactiveIcon;
            if (i == selectedIdx) {
                icon = activeIcon;
            }
            // Dots sit at itemOffsetX - 45, - 15, + 15 and + 45, which centres the row on
            // itemOffsetX, 360 below itemOffsetY; an index of 4 or more leaves every dot inactive.
            canvas.drawImage(icon, drawX - 45 + i * 30,
                    drawY, 3);
        }
    }

}
