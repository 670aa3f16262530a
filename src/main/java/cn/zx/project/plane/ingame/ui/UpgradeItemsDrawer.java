/*
 * Paints the popup shown after a successful upgrade: six animated effects scattered over the
 * widget's area, with the popup image drawn over them. The constructor sizes the widget to the
 * image. The effects are created on the first draw, once the widget's position is known. After
 * that they are updated and rendered each frame until each one reports done.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.effect.EffectManager;

public final class UpgradeItemsDrawer extends DebugPainter {
    final UpgradeScene scene;
    EncodedBitmap image = null;
    /**
     * Stays null until the first draw; after that the array is never recreated, so each effect
     * plays once per drawer.
     */
    EffectManager[] effects = null;

    public UpgradeItemsDrawer(final UpgradeScene owner, final Widget widget) {
        super(widget);
        scene = owner;
        image = PlaneGameView.getBitmap(186);
        // Sizing the widget here lets the scene read layout.size to center the popup before the
        // first draw.
        widget.layout.size.x = image.getWidth();
        widget.layout.size.y = image.getHeight();
    }

    @Override
    public final void draw(CanvasPainter g, final Widget widget) {
        final int startX = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        final int startY = widget.originY + widget.hitOffsetY + widget.layout.position.y;
        final int w = widget.layout.size.x, h = widget.layout.size.y;
        if (effects == null) {
            effects = new EffectManager[6];
            effects[0] = new EffectManager(1);
            // Each effect starts at a point found by offsetting the widget's top-left corner with
            // randomBelow(w) and randomBelow(h); animation files 71, 72 and 73 are each used twice
            // with different settings.
            effects[0].setup(new Object[] { 40, PlaneGame.animationFiles[71], 40, 8, 5, 8, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
            effects[1] = new EffectManager(1);
            effects[1].setup(new Object[] { 40, PlaneGame.animationFiles[72], 25, 4, 10, 10, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
            effects[2] = new EffectManager(1);
            effects[2].setup(new Object[] { 40, PlaneGame.animationFiles[73], 20, 8, 15, 15, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
            effects[3] = new EffectManager(1);
            effects[3].setup(new Object[] { 40, PlaneGame.animationFiles[71], 40, 3, 5, 22, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
            effects[4] = new EffectManager(1);
            effects[4].setup(new Object[] { 40, PlaneGame.animationFiles[72], 25, 4, 10, 28, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
            effects[5] = new EffectManager(1);
            effects[5].setup(new Object[] { 40, PlaneGame.animationFiles[73], 20, 8, 15, 35, EngineUtil.randomBelow(w) + startX, EngineUtil.randomBelow(h) + startY });
        }
        for (int i = 0; i < effects.length; i++) {
            if (effects[i] != null) {
                effects[i].update();
            	effects[i].render(g);
                // Clearing a finished slot makes later frames skip it.
                if (effects[i].done) effects[i] = null;
            }
        }
        // Drawn after the effects so the image covers them, scaled about the widget's touch point.
        CanvasPainter.drawBitmapScaled(g.getCanvas(), image, 0, startX, startY, 0x14, null, widget.getTouchX(), widget.getTouchY(), widget.getScaleX(), widget.getScaleY());
    }
}
