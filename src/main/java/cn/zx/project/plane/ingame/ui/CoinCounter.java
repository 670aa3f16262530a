/*
 * Draws a coin label image with the player's current points as digit glyphs to its right. The
 * digit codes are built in the constructor and rebuilt in draw only when the points value has
 * changed, so steady frames reuse the cached array.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

public final class CoinCounter extends DebugPainter {
    final UpgradeScene scene;
    EncodedBitmap labelImage = null;
    EncodedBitmap digitImage = null;
    int[] digitCodes = null;
    int coinCount = 0;
    int digitSpacing = 0;
    int digitHeight = 0;

    public CoinCounter(final UpgradeScene owner, final Widget widget) {
        super(widget);
        scene = owner;
        labelImage = PlaneGameView.getBitmap(216);
        digitImage = PlaneGameView.getBitmap(207);
        coinCount = PlaneGameView.getInstance().points;
        digitCodes = EngineUtil.charIndexes(String.valueOf(coinCount), "0123456789");
        // Width is divided by 10 to match the ten characters of "0123456789", giving one glyph
        // slot per digit; a 200-wide strip gives a spacing of 20.
        digitSpacing = digitImage.getWidth() / 10;
        digitHeight = digitImage.getHeight();
    }

    @Override
    public final void draw(CanvasPainter g, final Widget widget) {
        final int x = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        final int y = widget.originY + widget.hitOffsetY + widget.layout.position.y;

        g.drawImage(labelImage, x, y, 20);
        // Points change between frames, for example when an upgrade is paid for, so the cached
        // value is compared with the live one on every draw.
        if (coinCount != PlaneGameView.getInstance().points) {
            coinCount = PlaneGameView.getInstance().points;
            digitCodes = EngineUtil.charIndexes(String.valueOf(coinCount), "0123456789");
        }
        g.drawNumbersDefault(digitCodes, digitImage, x + 35, y + 17, digitSpacing, digitHeight);
    }
}
