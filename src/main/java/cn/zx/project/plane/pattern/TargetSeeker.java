/*
 * Fires homing shots with one target slot per row; `initialize` must run before any update.
 * `hitEnemyPlanes` does two jobs. If the row touches its live target, the target takes damage, the
 * slot is cleared and `spawnEffect` runs. If the row has no target, it locks onto the first live
 * enemy plane within range. `updateSprite` then turns the row's step offsets toward the target
 * before the base movement applies them.
 */
package cn.zx.project.plane.pattern;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.PlaneSprite;

import java.util.Vector;

//////////////////////////////////////////////////////////
//追踪子弹
//////////////////////////////////////////////////////////
public final class TargetSeeker extends ShotBase {
//飞机
    EnemyPlane targets[] = null;
//初始化
@Override
public final void initialize(AnimationData pa, float[][] pb, int pof) {
//父类初始化
    super.initialize(pa, pb, pof);
//初始化数组个数
    targets = new EnemyPlane[pb.length];
//移动距离
    extraX = 30;
//碰撞框
    collisionBox = new int[]{-80, -80, 80, 80};
//碰撞数组
    hitBox = new int[]{-20, -20, 20, 20};
//指定过期后的状态
    edgeMask = 1;
    }

//朝目标移动
@Override
public final void updateSprite(int p_i) {
    // With no target, or a finished one, the row keeps its previous offsets.
    if (targets[p_i] != null && !targets[p_i].finished) {
//获得原始点
        final float[] wn = sprites[p_i];
//获得目标的中心点
        final Sprite sprite = targets[p_i];
//角度
        int ang = PlaneSprite.angleDegrees(wn[1], wn[2], sprite.posX, sprite.posY);
//获得距离
        float dist = PlaneSprite.distance(wn[1], wn[2], sprite.posX, sprite.posY);
//判断距离和原始距离
        if (dist >= extraX) {
            // Caps each step at `extraX` (30): at distance 100 the step is 30, and at distance 12
            // it is 12, which lands on the target.
            dist = extraX;
        }
//临时变量
        float distX = (float) (dist * Math.cos(ang * Math.PI / 180));
        // Entries 3 and 4 receive the capped step split along the target angle.
        float distY = (float) (dist * Math.sin(ang * Math.PI / 180));
//设置临时变量
        sprites[p_i][3] = distX;
        sprites[p_i][4] = distY;
    }
//来自父类的运动
    super.updateSprite(p_i);
}

//与敌机碰撞或寻找目标
@Override
protected final void hitEnemyPlanes(int p_i) {
//判断状态
    final float[] wn = sprites[p_i];
    // Inactive rows neither hit nor acquire.
    if (!(wn[0] != 0)) {
        return;
    }
//判断碰撞情况
    if (targets[p_i] != null && !targets[p_i].finished && hitsSprite(wn, targets[p_i])) {
//起爆
        targets[p_i].takeDamage(damage);
//击落的飞机
        targets[p_i] = null;
//产生特效
        spawnEffect(wn);
    } else {
//数据
        final PlaneScene ws = PlaneGameView.getInstance().currentPage;
//if 所有的飞机
        if (targets[p_i] == null) {
            // The search runs only while the slot is empty, and the first qualifying plane in page
            // order wins.
            for (Sprite sp : (Vector<Sprite>) ws.sprites) {
//只处理敌机
                if (sp instanceof EnemyPlane) {
                    EnemyPlane en = (EnemyPlane) sp;
//跳过已损毁的飞机
                    if (en.finished) {
                        continue;
                    }
//设置目标点
                    final float sxpx = wn[1];
                    final float sypy = wn[2];
//子弹宽度
                    final int w1 = Math.min(collisionBox[2] - collisionBox[0], collisionBox[3] - collisionBox[1]);
//飞机的宽度
                    final int w2 = Math.min(en.collisionBox[2] - en.collisionBox[0], en.collisionBox[3] - en.collisionBox[1]);
//判断该飞机是否在该区域内
                    if (EngineUtil.square((float) (w1 / 2 + w2 / 2)) >= EngineUtil.square(sxpx - en.posX) + EngineUtil.square(sypy - en.posY)) {
//追踪该飞机
                        targets[p_i] = en;
//跳出
                        return;
                    }
                }
            }
        }
    }
}
}
