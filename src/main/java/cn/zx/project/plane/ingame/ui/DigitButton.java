package cn.zx.project.plane.ingame.ui;

import android.graphics.Paint;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

/**
 * Image button that also draws the dragon charge count and,
 * when the player has one life left, a looping effect.
 */
public final class DigitButton extends ImageButton {

    /** Source bitmap for the count digits */
    EncodedBitmap numberImage = null;
    /** Value the current digits were built from, used to detect value changes */
    int lastValue = 0;
    /** Current rendered digit glyph indexes */
    int[] digits = null;
    /** Width of a single digit glyph */
    int digitWidth = 0;
    /** Height of a single digit glyph */
    int digitHeight = 0;
    /** Effect shown when the player has one life left */
    Sprite effectSprite = null;
    /** Owner page reference */
    final BattlePage owner;

    /**
     * Constructor.
     *
     * @param page        Owning BattlePage
     * @param widget      Associated widget
     * @param initialText Image name used for all three button states
     */
    public DigitButton(BattlePage page, Widget widget, String initialText) {
        // The same image is used for all three button states. The Paint array has three entries
        // and none are set.
        super(widget, 3, new String[]{initialText, initialText, initialText},
                new Paint[3]);
        owner = page;
        numberImage = PlaneGameView.getBitmap(205);
        // Ten equal digit frames. A 150-pixel-wide image gives 15 pixels per digit.
        digitWidth = numberImage.getWidth() / 10;
        digitHeight = numberImage.getHeight();
        // Reads playerState, so the BattlePage constructor must already have set it.
        lastValue = page.playerState.displayedValue;
        digits = EngineUtil.charIndexes(String.valueOf(lastValue), "0123456789");
        effectSprite = new Sprite(PlaneGame.animationFiles[59]);
        effectSprite.locked = true;
        effectSprite.setSequence(0, true);
        // The effect loops for as long as it keeps being drawn.
        effectSprite.looping = true;
    }

    /** Draws the count at the widget's lower-right corner and, with one life left, the effect */
    private void drawCount(CanvasPainter canvasPainter, Widget widget) {
        // Anchored at the widget's bottom-right corner.
        int digitLocalX = widget.originX + widget.hitOffsetX + widget.layout.position.x + widget.layout.size.x;
        int digitLocalY = widget.originY + widget.hitOffsetY + widget.layout.position.y + widget.layout.size.y;
        // Digits are only rebuilt when the value changes, so the string conversion does not run
        // every frame.
        if (lastValue != owner.playerState.displayedValue) {
            lastValue = owner.playerState.displayedValue;
            digits = EngineUtil.charIndexes(String.valueOf(lastValue), "0123456789");
        }
        canvasPainter.drawNumbersScaled(digits, numberImage, digitLocalX, digitLocalY, 33,
                digitWidth, digitHeight, 0, widget.getTouchX(), widget.getTouchY(),
                widget.getScaleX(), widget.getScaleY());
        // The effect is shown only while a player exists and has exactly one life. It does not
        // advance while hidden.
        if (PlaneGameView.getInstance().currentPage.player != null
                && PlaneGameView.getInstance().currentPage.player.data.energy == 1) {
            int effectLocalX = widget.originX + widget.hitOffsetX + widget.layout.position.x + 120;
            int effectLocalY = widget.originY + widget.hitOffsetY + widget.layout.position.y - 20;
            effectSprite.drawSprite(canvasPainter, effectLocalX, effectLocalY);
            effectSprite.advanceFrame();
        }
    }

    @Override
    public final void draw(CanvasPainter canvasPainter, Widget widget) {
        // Each paint path draws the base button first and then the count on top, so the count
        // shows in the normal, active and focused states.
        super.draw(canvasPainter, widget);
        drawCount(canvasPainter, widget);
    }

    @Override
    public final void paintActive(CanvasPainter canvasPainter, Widget widget) {
        super.paintActive(canvasPainter, widget);
        drawCount(canvasPainter, widget);
    }

    @Override
    public final void paintCaptured(CanvasPainter canvasPainter, Widget widget) {
        super.paintCaptured(canvasPainter, widget);
        drawCount(canvasPainter, widget);
    }
}
