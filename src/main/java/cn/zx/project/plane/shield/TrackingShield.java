/*
 * Draws a beam under a tracked enemy plane. `updateSprite` pins each row 40 pixels below the
 * bottom of the plane's hit box, and ends the shield once the plane is finished. `drawPlaceholder`
 * runs an enter, normal, exit state machine that advances one tick per draw call. It tiles the
 * chosen frame from the row down to the bottom of the display and sizes the hit and collision
 * boxes to that strip.
 */
package cn.zx.project.plane.shield;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.EnemyPlane;

//////////////////////////////////////////////////////////////
//跟踪盾牌(实时跟随飞机，当飞机损毁时不再出现) 
//////////////////////////////////////////////////////////////
public final class TrackingShield extends GuardBase {
//贴图
    private static final int[] enterFrames = {0, 121, 120}, exitFrames = {0, 120, 121};
//跟随的飞机
    private EnemyPlane target = null;
//当前状态的计时
    private int stateTicks = 0;
//最大时间
    private int maxTicks = 50;
//當前的狀態
    private GuardState state = GuardState.RS_ENTER;
/**
 * No animation is given, so everything drawn comes from `drawPlaceholder`.
 */
public TrackingShield(EnemyPlane pa, float[][] pb) {
//配置
    super.configure(null, pb);
//目标
    target = pa;
//定义时间
    maxTicks = 30;
    switchState(GuardState.RS_ENTER);
}

//设置当前的状态
private void switchState(GuardState newState) {
    state = newState;
    stateTicks = 0;
}

//按状态播放动画并绘制
@Override
public final void drawPlaceholder(CanvasPainter pa, int x, int y) {
    EncodedBitmap sr = null;
//状态计时
    stateTicks++;
    // The tick is incremented before use, so entry 0 of each frame table is never shown. Enter
    // draws entries 1 and 2, then switches on tick 3. Normal alternates bitmaps 118 and 119 until
    // tick 31. Exit draws 1 and 2, then finishes.
    switch (state) {
    case RS_ENTER:
        if (stateTicks >= enterFrames.length) {
            switchState(GuardState.RS_NORMAL);
            return;
        }
        sr = PlaneGameView.getBitmap(enterFrames[stateTicks]);
        break;
    case RS_NORMAL:
        sr = (stateTicks & 1) == 0 ? PlaneGameView.getBitmap(118) : PlaneGameView.getBitmap(119);
//判断时间是否结束
        if (stateTicks > maxTicks) {
            switchState(GuardState.RS_EXIT);
        }
        break;
    case RS_EXIT:
//是否已经播放完毕
        if (stateTicks >= exitFrames.length) {
            finished = true;
            // Zeroed boxes stop the finished shield from touching anything.
            hitBox = new int[4];
            collisionBox = new int[4];
            return;
        }
//获取退出时的图片
        sr = PlaneGameView.getBitmap(exitFrames[stateTicks]);
    }
//根据子弹位置设定长度
    for (int i = 0; i < sprites.length; i++) {
        // The strip runs from the row to the bottom edge. With a display height of 800 and a row
        // at y 300, it is 500 tall. When there are several rows, the last one sets the boxes.
        int shlg = PlaneGameView.getInstance().displayBounds.height;
//定义边界
        hitBox = new int[]{-sr.getWidth() / 2, 0, sr.getWidth() / 2, shlg - (int) sprites[i][2]};
//定义碰撞框
        collisionBox = new int[]{-sr.getWidth() / 2, 0, sr.getWidth() / 2, shlg - (int) sprites[i][2]};
    }
//平铺画图
    pa.tileImage(sr, 0, x + hitBox[0], y + hitBox[1], hitBox[2] - hitBox[0], hitBox[3] - hitBox[1]);
    pa.drawImage(PlaneGameView.getBitmap(116), x, y, 3);
}

//跟随目标飞机
@Override
protected final void updateSprite(int p_i) {
    super.updateSprite(p_i);
//判断目标是否已经损毁
    if (target != null && !target.finished) {
        sprites[p_i][1] = target.posX;
//偏移值
        sprites[p_i][2] = target.posY + target.hitBox[3] + 40;
    }
//设置完成状态
    if (target.finished) {
        // Once the tracked plane is finished, the row is switched off and the shield ends.
        sprites[p_i][0] = 0;
        finished = true;
    }
}

/**
 * Contact with the player produces no effect.
 */
@Override
protected final void spawnEffect(float[] p_fs) {
}
}
