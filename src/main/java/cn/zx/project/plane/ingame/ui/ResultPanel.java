/*
 * Paints the result panel of a ResultPage: a background bitmap that also fixes the widget's size,
 * two item images chosen by the page's model, and three lines of text. The constructor loads the
 * bitmaps and builds the strings once. draw places them relative to the widget's position and
 * scale on each call.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

public final class ResultPanel extends DebugPainter
{
    final ResultPage owner;

    EncodedBitmap icon = null;
    EncodedBitmap leftButton = null;
    EncodedBitmap rightButton = null;

    String titleText = null;
    String messageText = null;
    String scoreText = null;
    String tempText = null;

    public ResultPanel(ResultPage rp, Widget w)
    {
        super(w);
        owner = rp;

        icon = PlaneGameView.getBitmap(137);
        // Sets the widget's size to the bitmap's, which ResultPage.layoutNodes reads to centre the
        // panel.
        w.layout = Layout.of(icon.getWidth(), icon.getHeight());

        // getPointY(i) gives the bitmap id for reward slot i.
        leftButton = PlaneGameView.getBitmap(owner.model.getPointY(0));
        rightButton = PlaneGameView.getBitmap(owner.model.getPointY(1));

        tempText = PlaneGameView.getString(63);
        // "%a" becomes the price of product 14.
        tempText = tempText.replace("%a", String.valueOf(PlaneGameView.getSaveManager().getPrice(14)));

        // Type 0 shows string 62; other types show the priced text.
        scoreText = owner.model.getType() == 0
                    ? PlaneGameView.getString(62)
                    : tempText;

        messageText = PlaneGameView.getString(61);
        // %a becomes EngineUtil.randomBelow(6) plus 22, followed by a percent sign; a draw of 3
        // gives 25%.
        messageText = messageText.replace("%a",
                new StringBuilder(String.valueOf(EngineUtil.randomBelow(6) + 25 - 3)).append("%").toString());

        titleText = PlaneGameView.getString(60);
    }

    @Override
    public final void draw(CanvasPainter painter, Widget widget)
    {
        // Top-left of the panel: the widget's origin plus its hit offset plus its layout position.
        int x = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        int y = widget.originY + widget.hitOffsetY + widget.layout.position.y;
        // Centre, used to place the items 60 either side of it and to centre the text.
        int cx = x + widget.layout.size.x / 2;
        int cy = y + widget.layout.size.y / 2;

        // Panel background
        CanvasPainter.drawBitmapScaled(painter.getCanvas(), icon, 0,
                x, y, 20, painter.getPaintValue(),
                widget.getTouchX(), widget.getTouchY(),
                widget.getScaleX(), widget.getScaleY());

        // Side-by-side item images
        CanvasPainter.drawBitmapScaled(painter.getCanvas(), leftButton, 0,
                cx - 60, y + 160, 3, painter.getPaintValue(),
                widget.getTouchX(), widget.getTouchY(),
                widget.getScaleX(), widget.getScaleY());

        CanvasPainter.drawBitmapScaled(painter.getCanvas(), rightButton, 0,
                cx + 60, y + 160, 3, painter.getPaintValue(),
                widget.getTouchX(), widget.getTouchY(),
                widget.getScaleX(), widget.getScaleY());

        // Text rendering
        if (widget.getScaleX() == 1.0F)
        {
            painter.setTextSize(24);
            painter.drawTextBold(titleText, cx, y + 90, 17, 0, 0xFFFFFF);

            painter.setTextSize(24);
            painter.drawTextBold(messageText, cx, cy + 40, 17, 0xFFFFFF, 0);

            painter.setTextSize(20);
            painter.setColor(0x9F9F9F);
            // The score line sits 39 above the panel's bottom edge.
            painter.drawText(scoreText, cx, widget.layout.size.y + y - 39, 17);
        }
    }
}
