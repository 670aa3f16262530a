/*
 * Serves as the base for player shot types and stores the damage that `initialize` is given. For
 * each row, `checkHits` first calls `hitEnemyPlanes`, then tests active rows against unfinished
 * `OrbitTurret`s, then calls `hitSpriteGroups`. Subclasses override the two hit methods to change
 * who is damaged and how much. Any contact sets `triggered`.
 */
package cn.zx.project.plane.pattern;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.DurableSpriteGroup;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.OrbitTurret;
import cn.zx.project.plane.sprite.TimedEmitter;
import cn.zx.project.plane.moving.Bomber;
import cn.zx.project.plane.moving.MissileWarner;

import java.util.Vector;

///////////////////////////////////////////////////////////
//所有特效基类
///////////////////////////////////////////////////////////
public class ShotBase extends TimedEmitter {
//空子弹
    public ShotBase() {
        super();
    }
//初始化,并设定伤害
    public void initialize(AnimationData pa, float[][] pb, int pof) {
//父类初始化
        super.configure(pa, pb);
//初始化
damage = pof;
    }

    /**
     * The order is fixed: planes, then turrets, then sprite groups. Each row is tested against
     * every sprite on the current page.
     */
    @Override
    protected final void checkHits(int p_i) {
//与敌机碰撞
        hitEnemyPlanes(p_i);
//判断数组
        final float[] wn = sprites[p_i];
        if (wn[0] != 0) {
//数组
        for (Sprite sp : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
//判断是否为炮塔
            if (sp instanceof OrbitTurret) {
//筛选炮塔
        final OrbitTurret eq = (OrbitTurret) sp;
//判断完成状态
        if (eq.finished) {
            // A turret already marked finished is skipped, so this path fires a turret only while
            // its flag is clear, and then sets the flag.
            continue;
        }
//判断是否进入炮塔区域
        if (hitsSprite(wn, eq)) {
//设置为已完成
            eq.finished = true;
//发射
            eq.fire();
            triggered = true;
        }
    }
}
        }
//与敌方精灵组碰撞
hitSpriteGroups(p_i);
//判断状态
if (!(sprites[p_i][0] != 0)) {
    // A row whose active flag is 0 stops here.
    return;
}
//for循环所有数据
for (Object percmbsp : PlaneGameView.getInstance().currentPage.sprites) {
}
}

//判断子弹是否与敌方精灵组接触
protected void hitSpriteGroups(int p_i) {
//获得坐标
float[] wn = sprites[p_i];
if (!(wn[0] != 0)) {
    return;
}
for (Sprite sp : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
//判断类型
    if (!(sp instanceof DurableSpriteGroup) || sp instanceof MissileWarner || sp instanceof Bomber) {
        continue;
    }
//获取对象
    DurableSpriteGroup rs = (DurableSpriteGroup) sp;
//判断是否正常
    for (int j = 0; j < rs.sprites.length; j++) {
        float[] sr = rs.sprites[j];
//判断超出边界
        if (!(sr[0] != 0)) {
            continue;
        }
//判断是否已进入屏幕
        if (!(!(sr[2] + rs.hitBox[3] < 0))) {
            continue;
        }
//判断碰撞
        if (rectOverlap(wn, sr, hitBox, rs.hitBox)) {
//是否会损毁
            if (rs.isDestroyable()) {
                // An indestructible group takes no damage, but the contact still sets `triggered`.
                rs.damageSprite(damage, j);
            }
//已经打中
            triggered = true;
        }
    }
}
}

//与敌机碰撞
protected void hitEnemyPlanes(int p_i) {
    final float[] wn = sprites[p_i];
    if (!(wn[0] != 0)) {
        return;
    }
//判断是否已经损毁
    EnemyPlane en;
    for (Sprite sp0 : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
        if (!(sp0 instanceof EnemyPlane)) {
            continue;
        }
        // Every overlapping enemy plane takes the flat `damage`.
        if (hitsSprite(wn, en = (EnemyPlane) sp0)) {
//损毁飞机
            en.takeDamage(damage);
//已经打中
            triggered = true;
        }
    }
}
}
