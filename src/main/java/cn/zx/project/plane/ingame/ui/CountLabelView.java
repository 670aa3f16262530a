/*
 * Draws the text panel beside LevelSelectPage's grid: two fixed icons and a description of the
 * grid's selected index. The text is the string for shopTextIds at that index with its placeholder
 * filled by the save manager's price for the same index, wrapped to 220 pixels. Wrapped lines are
 * cached per index, so they are built on the first draw that shows an index and reused on every
 * later draw.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

/**
 * 显示当前关卡文字
 **/
public final class CountLabelView extends DebugPainter {

    public CountLabelView(LevelSelectPage owner, Widget widget) {
        super(widget);
        this.owner = owner;
        titleIcon = PlaneGameView.getBitmap(191);
        subtitleIcon = PlaneGameView.getBitmap(168);
        // One cache slot per entry of shopTextIds, so the grid's selected index must stay below
        // shopTextIds.length.
        cachedLines = new String[PlaneGame.shopTextIds.length][];
        for (int i = 0; i < cachedLines.length; i++) {
            cachedLines[i] = null;
        }

    }

    final LevelSelectPage owner;

    EncodedBitmap titleIcon = null;
    EncodedBitmap subtitleIcon = null;

    // wrapped text lines, built once per selected index
    String[][] cachedLines = null;

    @Override
    public final void draw(CanvasPainter canvas, Widget widget) {
        final int offsetX = widget.originX + widget.hitOffsetX
                + widget.layout.position.x;
        final int offsetY = widget.originY + widget.hitOffsetY
                + widget.layout.position.y;
        canvas.drawImage(subtitleIcon, widget.layout.size.x + offsetX - 15,
                offsetY + 20, 24);

        canvas.drawImage(titleIcon, offsetX - 10, offsetY + 75, 20);
        final int levelIdx = owner.levelGrid.getSelectedIndex();

        // The text size is set before wrapping so line breaks are measured at the size used for
        // drawing; once an entry is cached, the price for that index is not read again.
        if (cachedLines[levelIdx] == null) {
            canvas.setTextSize(28);

            canvas.setColor(0X00FF0000);
            String format = PlaneGameView.getString(PlaneGame.shopTextIds[levelIdx]);
            final String text = EngineUtil.fillPlaceholders(format,
                    new String[]{String.valueOf(PlaneGameView.getSaveManager().getPrice(
                            levelIdx))});
            cachedLines[levelIdx] = canvas.wrapText(text, 220);
        }
        // Set again on every draw, because the wrapping branch above runs only when the cache
        // entry is empty.
        canvas.setTextSize(28);

        for (int lineIdx = 0; lineIdx < cachedLines[levelIdx].length; lineIdx++) {

            canvas.drawTextBold(cachedLines[levelIdx][lineIdx],
                    offsetX + 220, lineIdx * 40
                            + (offsetY + 40), 20, 0x00ffffff,
                    0x005B309C
            );
        }
    }
}
