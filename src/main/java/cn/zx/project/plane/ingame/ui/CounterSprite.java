package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;

/**
 * Small sprite-sheet counter used on the confirmation
 * dialog to show the countdown number.
 */
public final class CounterSprite extends DebugPainter {

    /** Source bitmap holding the ten digit frames side by side */
    EncodedBitmap digitImage = null;
    /** Width of each digit frame (= bitmap width / 10) */
    int digitWidth = 0;
    /** Height of each digit frame (= bitmap height) */
    int digitHeight = 0;
    /** Digit index array: each element maps a character of the current number string to its digit index (0-9) */
    int[] digits = null;
    /** Owner page reference */
    final LifeCountPage page;

    /**
     * Constructor.
     *
     * @param owningPage   Owning confirmation page
     * @param widget       Associated widget
     * @param digitBitmap  Digit image bitmap (ten digits side by side)
     * @param initialValue Initial displayed value
     */
    public CounterSprite(LifeCountPage owningPage, Widget widget, EncodedBitmap digitBitmap, int initialValue) {
        super(widget);
        page = owningPage;
        digitImage = digitBitmap;
        digitHeight = digitBitmap.getHeight();
        // The bitmap holds ten equal frames. A 200-pixel-wide image gives 20 pixels per digit, and
        // any remainder from the integer division is dropped.
        digitWidth = digitBitmap.getWidth() / 10;
        // Each decimal character becomes its index in "0123456789". For example, 12 gives {1, 2}.
        digits = EngineUtil.charIndexes(String.valueOf(initialValue), "0123456789");
    }

    /**
     * Updates the displayed count and plays the sound mapped to the value.
     *
     * @param newValue New value to display
     */
    public final void setValue(int newValue) {
        // The value indexes countdownSounds directly, so it must be within that array. LifeCountPage only
        // passes 0 to 9. A sound plays on every call, including the reset to 9.
        PlaneEngine.getSoundManager().playSound(PlaneGame.countdownSounds[newValue]);
        digits = EngineUtil.charIndexes(String.valueOf(newValue), "0123456789");
    }

    @Override
    public final void draw(CanvasPainter canvasPainter, Widget widget) {
        // Centre of the widget's laid-out rectangle.
        int localX = widget.originX + widget.hitOffsetX + widget.layout.position.x + (widget.layout.size.x / 2);
        int localY = widget.originY + widget.hitOffsetY + widget.layout.position.y + (widget.layout.size.y / 2);
        // Scaling around the widget's touch point applies progressAnim's scale to the digits.
        canvasPainter.drawNumbersScaled(digits, digitImage, localX, localY, 3,
                digitWidth, digitHeight, 0, widget.getTouchX(), widget.getTouchY(),
                widget.getScaleX(), widget.getScaleY());
    }
}
