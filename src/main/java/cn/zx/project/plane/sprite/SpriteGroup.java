/*
 * Moves and draws a group of objects that share one image and one hit box, each stored as a row of
 * sprites. move steps every live row through updateSprite, which also kills rows that leave the
 * screen across the edges chosen by the edgeMask bits. When no row is left alive, the doneAction
 * target is sent its message. onDraw draws each live row shifted by offsetX and offsetY, and
 * passes the same point to drawHook while the group is shown.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

public class SpriteGroup extends PlaneSprite
{
    // each entry: {alive (1) or dead (0), x, y, dx, dy, change of dy per step}
    public float[][] sprites = new float[1][0];
    public ClickAction doneAction = null;

    /**
     * Rows give the position at indexes 1 and 2; the boxes are left, top, right and bottom
     * offsets, turned into corner, width and height for EngineUtil.rectsOverlap.
     */
    public static boolean rectOverlap(float[] rect1, float[] rect2, int[] bound1,
        int[] bound2)
    {
        float ax =  rect1[1];
        float ay = rect1[2];

        float bx = rect2[1];
        float by = rect2[2];

        return EngineUtil.rectsOverlap(
            ax + bound1[0], ay + bound1[1], bound1[2] - bound1[0], bound1[3] - bound1[1],
            bx + bound2[0], by + bound2[1], bound2[2] - bound2[0], bound2[3] - bound2[1]);
    }

    protected void updateSprite(int index)
    {
        float sprite[] = sprites[index];
        // Rows not marked 1 are skipped entirely and stay in the array.
        if (sprite[0] == 1)
        {
            // A live row keeps the group running for this move.
            finished = false;
            // The change of dy is applied before dy moves the row, so it takes effect in the same
            // step; y is scaled by PlaneScene.speedFactor but x is not. Example: dy 2, change 0.5,
            // factor 1.5 gives dy 2.5 and y up by 3.75.
            if (sprite[5] != 0)
            {
                sprite[4] = sprite[4] + sprite[5];
            }
            if (sprite[3] != 0)
            {
                sprite[1] = sprite[1] + sprite[3];
            }
            if (sprite[4] != 0)
            {
                sprite[2] = sprite[2] +
                    sprite[4] * PlaneScene.speedFactor;
            }
            // cull-mask bits: 1 above the top, 2 below the bottom, 4 left of the screen, 8 right of the screen
            int mask = edgeMask;
            int screenWidth = PlaneGameView.getInstance().displayBounds.width;
            int screenHeight = PlaneGameView.getInstance().displayBounds.height;
            if ((mask & 1) != 0)
            {
                // A row dies only once its whole hit box is past the edge: here its bottom is
                // above y 0.
                if (sprite[2] + hitBox[3] < 0)
                {
                    sprite[0]= 0; // die
                }
            }
            if ((mask & 2) != 0)
            {
                if (sprite[2] + hitBox[1] > screenHeight)
                {
                    sprite[0] = 0; // die
                }
            }
            if ((mask & 4) != 0)
            {
                if (sprite[1] + hitBox[2] < 0)
                {
                    sprite[0] = 0; // die
                }
            }
            if ((mask & 8) != 0)
            {
                if (sprite[1] + hitBox[0] > screenWidth)
                {
                    sprite[0]= 0; // die
                }
            }
        }
    }

    @Override
    public final void move()
    {
        // Any live entry clears finished in updateSprite. While no entry is alive, the doneAction
        // callback runs on every move.
        finished = true;
        for (int index = 0; index < sprites.length; index++)
        {
            this.updateSprite(index);
        }
        if (finished && doneAction != null)
        {
            doneAction.getTarget().handleMessage(doneAction.getWhat(), doneAction.getArgs());
        }
    }

    @Override
    public void onDraw(CanvasPainter painter)
    {
        if (isVisible())
        {
            for (int index = 0; index< sprites.length; ++index)
            {
                float[] sprite = sprites[index];
                if (sprite[0] == 1)
                {
                    float baseX = sprite[1];
                    float baseY = sprite[2];
                    if (sprite[0] == 1)
                    {
                        baseX = offsetX + sprite[1];
                        baseY = sprite[2] + offsetY;
                    }
                    // Drawn at the row position shifted by offsetX and offsetY; drawHook gets the
                    // same shifted point.
                    drawSprite(painter, (int)baseX, (int)baseY);
                    if (isShown())
                    {
                        drawHook(painter, baseX, baseY);
                    }
                }
            }
        }
    }
}
