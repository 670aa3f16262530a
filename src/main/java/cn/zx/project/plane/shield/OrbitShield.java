/*
 * Flies bullets normally until any row comes within 20 pixels of (`homeX`, `homeY`) on both axes.
 * Then it switches to sprite 34 and replaces every row with eight rows that spread from that
 * point, at a speed taken from `extraIds[11]`. `burst` makes this happen only once.
 */
package cn.zx.project.plane.shield;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;

//////////////////////////////////////////////////////////////
//到达固定坐标后向八个方向散开的子弹
//////////////////////////////////////////////////////////////
public final class OrbitShield extends GuardBase {
//固定坐标
    float homeX;
    float homeY;
//是否已经接近目标
    boolean burst = false;
public OrbitShield(AnimationData pa, float[][] pb, float _homeX, float _homeY) {
    super.configure(pa, pb);
    homeX = _homeX;
    homeY = _homeY;
    burst = false;
}

//移动子弹,接近固定坐标时散开
@Override
protected final void updateSprite(int pa) {
    super.updateSprite(pa);
    if (burst) {
        return;
    }
//判断是否接近家的位置
    float[] wn = sprites[pa];
    // For example, a row at (110,205) with home (100,200) is 10 and 5 away, so it bursts.
    if (Math.abs(wn[1] - homeX) <= 20
            && Math.abs(wn[2] - homeY) <= 20) {
        burst = true;
        this.sprite = PlaneGameView.getSprite(34);
    } else {
        return;
    }
//重新设定子弹的数组
    float cx = wn[1];
    float cy = wn[2];
    // All earlier rows are discarded, and eight rows start from the triggering row's position.
    super.sprites = new float[8][];
    final int freq = 8;
    for (int i = 0; i < freq; i++) {
//速度
        int ang = i * 360 / freq;
        float spdX = (PlaneGameView.getInstance().extraIds[11] * (float) Math.cos(ang * Math.PI / 180));
        float spdY = (PlaneGameView.getInstance().extraIds[11] * (float) Math.sin(ang * Math.PI / 180));
//方向数据
        sprites[i] = new float[]{
                1,
//坐标
                cx,
                cy,
//速度
                spdX,
                spdY,
                0};
    }
}
}
