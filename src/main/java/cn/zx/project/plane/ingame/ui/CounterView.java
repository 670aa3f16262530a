/*
 * Paints two numbers from digit-strip bitmaps for BattlePage: the player's score and
 * PlaneGameView's points, each beside its own icon. Each number's digit indexes are computed in
 * the constructor and recomputed only on a draw where the source value differs from the cached
 * copy, so an unchanged value does no string work per frame.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

/**
 * 数字组件 : 显示 战斗状态数值 / 积分
 **/
public final class CounterView extends DebugPainter {
    final BattlePage host;

    public CounterView(BattlePage battle, Widget widget) {
        super(widget);
        host = battle;
        badgeIcon = PlaneGameView.getBitmap(46);
        digitSprite = PlaneGameView.getBitmap(208);
        // The strip holds ten equal-width glyphs in a row, so a 200-pixel-wide bitmap gives
        // 20-pixel digits.
        digitWidth = digitSprite.getWidth() / 10;
        digitHeight = digitSprite.getHeight();
        value = host.playerState.score;
        // The digit indexes handed to drawNumbersDefault come from the decimal string matched
        // against "0123456789".
        valueDigits = EngineUtil.charIndexes(String.valueOf(value), "0123456789");

        labelIcon = PlaneGameView.getBitmap(216);
        levelDigitSprite = PlaneGameView.getBitmap(207);
        level = PlaneGameView.getInstance().points;
        levelDigits = EngineUtil.charIndexes(String.valueOf(level), "0123456789");
        levelDigitWidth = levelDigitSprite.getWidth() / 10;
        levelDigitHeight = levelDigitSprite.getHeight();
    }

    EncodedBitmap badgeIcon = null;
    EncodedBitmap digitSprite = null;

    int[] valueDigits = null;
    int value = 0;
    int digitWidth = 0;
    int digitHeight = 0;

    EncodedBitmap labelIcon = null;
    EncodedBitmap levelDigitSprite = null;

    int[] levelDigits = null;
    int level = 0;
    int levelDigitWidth = 0;
    int levelDigitHeight = 0;

    @Override
    public final void draw(CanvasPainter canvas, Widget widget) {
        int x = widget.originX + widget.hitOffsetX
                + widget.layout.position.x;
        int y = widget.originY + widget.hitOffsetY + widget.layout.position.y;

        canvas.drawImage(badgeIcon, x, y, 20);
        // digits are rebuilt only when the value changes
        if (value != host.playerState.score) {
            value = host.playerState.score;
            valueDigits = EngineUtil.charIndexes(String.valueOf(value),
                    "0123456789");
        }
        // Score digits start 35 right of the badge's left edge and 17 below its top.
        canvas.drawNumbersDefault(valueDigits, digitSprite, x + 35, y + 17,
                digitWidth, digitHeight);

        // The second row sits 35 lower, so its digits are drawn at y + 52.
        canvas.drawImage(labelIcon, x, y + 35, 20);
        if (level != PlaneGameView.getInstance().points) {
            level = PlaneGameView.getInstance().points;
            levelDigits = EngineUtil.charIndexes(String.valueOf(level),
                    "0123456789");
        }
        canvas.drawNumbersDefault(levelDigits, levelDigitSprite, x + 35,
                y + 35 + 17, levelDigitWidth, levelDigitHeight);
    }
}
