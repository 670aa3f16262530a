/*
 * Fires bomb rows that each wait out their own countdown before they move, draw or hit anything.
 * The second constructor keeps the caller's delay array `pc` as `delayTimers`, so the caller sees
 * every decrement. `updateRow` counts a row's delay down to zero and only then runs the base step,
 * and `updateSprite` and `onDraw` also ignore rows that are still waiting. Enemy planes take the
 * base damage plus `damageScale` percent of their max HP, and sprite groups other than `Bomber`
 * take plain damage. Once the one-shot animation has ended, `beforeMove` switches every row off.
 */
package cn.zx.project.plane.pattern;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.DurableSpriteGroup;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.moving.Bomber;

import java.util.Vector;

//////////////////////////////////////////////////
//延时炸弹核弹定义 
//////////////////////////////////////////////////
public final class DelayedBlast extends ShotBase {
/**
 * Left, top, right and bottom offsets around a row's point: at (100,200) the box spans x 55..145
 * and y 120..250.
 */
static final private int[] BLAST_BOX = {-45, -80, 45, 50};
//个数
    int ticks[] = null;
    float[] initialX = null;
//碰撞框
int[] hitRange = null;
//限时爆炸，使用数组
    int delayFrames = 5;
//个数延时  数组
int[] delayTimers = null;
//核弹伤害
    int damageScale = 2;
/**
 * Leaves `delayTimers` null, and every per-row method indexes it, so only the other constructor
 * gives a usable instance.
 */
public DelayedBlast() {
    super();
}

//初始化值
public DelayedBlast(AnimationData pa, float[][] pb, int[] pc) {
//初始化
    super.initialize(pa, pb, PlaneGameView.getInstance().extraIds[1]);
//个数延时等待
    delayFrames = 15;
//获取个数
    ticks = new int[pb.length];
//存储XY
    initialX = new float[pb.length];
//存储碰撞框
    hitRange = new int[pb.length];
//循环定义碰撞框和XY
    for (int i = 0; i < initialX.length; i++) {
//个数
        ticks[i] = 0;
//XY
        initialX[i] = pb[i][1];
//碰撞框
        hitRange[i] = 40;
    }
//核弹延时
    delayTimers = pc;
//设置指定过期后的状态
    edgeMask = 1;
//设置碰撞框大小
    super.collisionBox = BLAST_BOX;
    // The collision box and hit box are the same static array object, shared by every instance.
    super.hitBox = BLAST_BOX;
//设置不循环播放,播放一次
    looping = false;
//未结束播放
    animEnded = false;
//获取强化码
    damageScale = PlaneGameView.getInstance().extraIds[2];
}

//绘制游戏场景
@Override
public final void onDraw(CanvasPainter pa) {
    // When the whole shot is invisible, no row is drawn.
    if (!isVisible()) {
        return;
    }
    float x, y;
//循环绘制核弹
    for (int i = 0; i < sprites.length; i++) {
        float[] wn = sprites[i];
        // Draws only active rows whose countdown has reached zero, so waiting bombs stay hidden.
        if (wn[0] != 1 || delayTimers[i] != 0) {
            continue;
        }
        x = wn[1];
        y = wn[2];
//加上偏移
        if (wn[0] == 1) {
            x = wn[1] + offsetX;
            y = wn[2] + offsetY;
        }
//绘制中心点
        drawSprite(pa, (int) x, (int) y);
//测试
        if (isShown()) {
            // The hook is drawn only while `isShown()` holds, on top of the sprite.
            drawHook(pa, x, y);
        }
    }
}

//获得特效
@Override
final protected void spawnEffect(float[] rs) {
//鸣叫特效
    PlaneEngine.getSoundManager().playSound(21);
//产生特效
    PlaneGameView.getInstance().currentPage.createEffect(0, (int) rs[1], (int) rs[2], 0);
}

/**
 * `delayTimers` needs at least one entry per row. With a delay of 3, the row sits still for three
 * updates and runs the base step from the fourth.
 */
@Override
final protected void updateRow(int p) {
//判断是否正常发射
    if (delayTimers[p] > 0) {
        delayTimers[p]--;
    } else {
        super.updateRow(p);
    }
}

/**
 * A waiting row does no movement and sets `finished` back to false.
 */
@Override
protected final void updateSprite(int p_i) {
//延时未到时不移动
    if (delayTimers[p_i] > 0) {
        finished = false;
    } else {
        super.updateSprite(p_i);
    }
}

//与敌方精灵组碰撞
@Override
protected final void hitSpriteGroups(int p_i) {
//获取核弹的坐标
float[] wn = sprites[p_i];
// An inactive row cannot hit anything.
if (wn[0] == 0) {
    return;
}
    for (Sprite sp : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
        // `Bomber` groups are skipped. Unlike `ShotBase`, `MissileWarner` groups are not excluded
        // and `isDestroyable` is not checked.
        if (!(sp instanceof DurableSpriteGroup) || sp instanceof Bomber) {
            continue;
        }
//获取对象
    DurableSpriteGroup rs = (DurableSpriteGroup) sp;
//判断是否正常
    for (int j = 0; j < rs.sprites.length; j++) {
        float[] sr = rs.sprites[j];
//判断超出边界
        if (sr[0] == 0 || sr[2] + rs.hitBox[3] < 0) {
            continue;
        }
//判断碰撞
        if (rectOverlap(wn, sr, hitBox, rs.hitBox)) {
            // Every overlapping entry of a group is damaged, and each contact sets `triggered`.
            rs.damageSprite(damage, j);
//已经打中
            triggered = true;
        }
    }
}
}

//与敌机碰撞
@Override
protected final void hitEnemyPlanes(int p_i) {
    float[] wn = sprites[p_i];
    if (wn[0] == 0) {
        return;
    }
//判断是否已经损毁
    EnemyPlane en;
    // Extra damage example: `damage` 50, max HP 400 and `damageScale` 2 give 50 + 400*2/100 = 58.
    for (Sprite sp : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
        if (sp instanceof EnemyPlane && hitsSprite(wn, en = (EnemyPlane) sp)) {
//损毁飞机
            en.takeDamage(damage + en.getMaxHp() * damageScale / 100);
//已经打中
            triggered = true;
        }
    }
}

//实时检测核弹播放
    @Override
    public final void beforeMove() {
        // The animation does not loop, so once it has played through, every row's active flag is
        // zeroed before the base move.
        if (animEnded) {
//所有的核弹设置为不显示
for (int i = 0; i < sprites.length; i++) {
    sprites[i][0] = 0;
}
        }
super.beforeMove();
    }
}
