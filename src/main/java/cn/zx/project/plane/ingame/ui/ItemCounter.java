package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

/**
 * Player energy status at the top-left.
 * Draws the icon and one block per energy slot, or a single block and a number
 * when there are ten or more slots.
 */
public final class ItemCounter extends DebugPainter {

    /** Item icon */
    EncodedBitmap iconImage = null;
    /** Effect sprite played on a block that was just lost */
    Sprite effectSprite = null;
    /** Counter sprite sheet (Frame(0) empty, Frame(1) filled) */
    AnimationData blockIcon = null;
    /** Last displayed energy count, used to detect changes */
    int shownCount = 0;
    /** Owner page reference */
    final BattlePage owner;

    /**
     * Constructor.
     *
     * @param page   Owning BattlePage
     * @param widget Associated widget
     */
    public ItemCounter(BattlePage page, Widget widget) {
        super(widget);
        owner = page;
        iconImage = PlaneGameView.getBitmap(287);
        blockIcon = PlaneGameView.getSprite(45);
        // Starts equal to energy, so no block counts as lost on the first draw.
        shownCount = page.playerState.energy;
    }

    @Override
    public final void draw(CanvasPainter canvasPainter, Widget widget) {
        int originLocalX = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        int originLocalY = widget.originY + widget.hitOffsetY + widget.layout.position.y;
        canvasPainter.drawImage(iconImage, originLocalX, originLocalY, 20);
        // A rise is taken at once, so a later loss is measured from the raised count.
        shownCount = Math.max(shownCount, owner.playerState.energy);
        int blockStartX = originLocalX + 90;
        int blockStartY = originLocalY + 12;
        // Below 10 slots each slot gets its own block. From 10 upward one filled block plus the
        // number is drawn instead.
        if (owner.playerState.maxEnergy < 10) {
            // Render per-block state: filled / just lost / empty
            for (int blockIndex = 0; blockIndex < owner.playerState.maxEnergy; blockIndex++) {
                // Three blocks per row, 22 pixels apart. Index 4 sits at column 1, row 1, which is
                // +22, +22.
                int col = blockIndex % 3;
                int row = blockIndex / 3;
                // Slots below energy are filled. Slots from energy up to shownCount were lost
                // since the last change.
                if (blockIndex < owner.playerState.energy) {
                    // Filled
                    blockIcon.draw(canvasPainter.getCanvas(), blockStartX + col * 22, blockStartY + row * 22, 1);
                } else if (blockIndex < shownCount) {
                    // Just lost: start the effect animation
                    effectSprite = new Sprite(PlaneGame.animationFiles[45]);
                    // A just-lost slot gets the one-shot effect at its position instead of a block
                    // on this frame.
                    effectSprite.setPosition(blockStartX + col * 22, blockStartY + row * 22);
                    effectSprite.locked = true;
                    effectSprite.setSequence(2, true);
                    effectSprite.animEnded = false;
                    effectSprite.looping = false;
                    effectSprite.oneShot = true;
                    // shownCount is updated inside the loop. When several blocks drop at once,
                    // only the lowest one gets the effect, and the rest draw as empty.
                    shownCount = owner.playerState.energy;
                } else {
                    // Empty
                    blockIcon.draw(canvasPainter.getCanvas(), blockStartX + col * 22, blockStartY + row * 22, 0);
                }
            }
            // The effect is drawn over the blocks. On the frame it ends it is cleared and nothing
            // more is drawn.
            if (effectSprite != null) {
                if (effectSprite.animEnded) {
                    effectSprite = null;
                    return;
                }
                effectSprite.render(canvasPainter);
                effectSprite.advanceFrame();
            }
            return;
        }
        // When the maximum energy capacity is at least 10, render a single block plus a numeric label
        blockIcon.draw(canvasPainter.getCanvas(), blockStartX, blockStartY + 10, 1);
        canvasPainter.setTextSize(24);
        // The energy value is drawn with a leading space to the right of the block.
        canvasPainter.drawTextBold(" " + owner.playerState.energy, blockStartX + 20, blockStartY, 20,
                0xFF0000, 0xFFFFFF);
    }
}
