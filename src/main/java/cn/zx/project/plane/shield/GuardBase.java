/*
 * Serves as the base for enemy emitters whose rows hurt the player. For each active row,
 * `checkHits` first does the coarse `hitsSprite` test, then a rectangle test of the row's `hitBox`
 * against the player's `contactBox`. The player is hit only when `canBeHit()` holds, but any
 * overlap sets `triggered`.
 */
package cn.zx.project.plane.shield;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.TimedEmitter;

///////////////////////////////////////////////////////
//所有盾牌的父类(碰到玩家时击中玩家)
///////////////////////////////////////////////////////
public class GuardBase extends TimedEmitter {
public GuardBase() {
    super();
}

//检查子弹是否碰到玩家
@Override
protected final void checkHits(int pa) {
    // Each entry is {active flag, x, y, ...}.
    final float[] particle = sprites[pa];
//子弹是否有效
    if (particle[0] == 0) {
        return;
    }
//当前的玩家
final PlayerPlane onceplane = PlaneGameView.getInstance().currentPage.player;
//是否接近玩家
if (hitsSprite(particle, onceplane)) {
    // Both boxes are offsets turned into x, y, width and height. For example, `hitBox` {-5,-5,5,5}
    // at (50,60) becomes 45, 55, 10, 10.
    final float hitX = particle[1];
    final float hitY = particle[2];
//判断交界
    if (EngineUtil.rectsOverlap(hitX + hitBox[0], hitY + hitBox[1], hitBox[2] - hitBox[0], hitBox[3] - hitBox[1],
            onceplane.posX + onceplane.contactBox[0], onceplane.posY + onceplane.contactBox[1], 
            onceplane.contactBox[2] - onceplane.contactBox[0], onceplane.contactBox[3] - onceplane.contactBox[1])) {
//玩家是否可被击中
        if (onceplane.canBeHit()) {
            onceplane.takeHit();
        }
        triggered = true;
    }
}
}
}
