/*
 * Makes shots that sway sideways as they fly. Each step, a row's x is reset to its starting x plus
 * `amplitude` times the sine of its own phase, and the base movement then runs. Successive rows
 * swing in opposite directions, and because `flipDirection` is static, the alternation carries on
 * across instances.
 */
package cn.zx.project.plane.pattern;

import cn.brironor.android.client.engine.AnimationData;

//////////////////////////////////////////////////////////
//水冲效果 
//////////////////////////////////////////////////////////
public final class WaveShot extends ShotBase {
//速度
    private static final int speedOptions[] = {6, 12, 18, 24};
//振幅
    private static final int amplitudeOptions[] = {60, 80, 120, 180};
//交替方向
    private static boolean flipDirection = false;
//摆动的相位
int[] phases = null;
//X轴
    float baseX[] = null;
//移动的距离
    int amplitude = 10;
//速度
    int speed = 5;
//摆动方向
    boolean clockwise[] = null;
//初始化
@Override
public final void initialize(AnimationData pa, float[][] pb, int pof) {
//父类初始化
    super.initialize(pa, pb, pof);
//速度
    speed = speedOptions[0];
//振幅
    amplitude = amplitudeOptions[0];
//定义
    phases = new int[pb.length];
    baseX = new float[pb.length];
    clockwise = new boolean[pb.length];
//for 为每一个水波纹赋值
    for (int i = 0; i < baseX.length; i++) {
        // Every phase starts at 0.
        phases[i] = i * 0;
//获得X轴
        baseX[i] = pb[i][1];
//逆时针
        clockwise[i] = flipDirection;
//取反
        flipDirection = !flipDirection;
    }
//指定过期后的状态
    edgeMask = 1;
}

//左右摆动后移动子弹
@Override
final protected void updateSprite(int p_i) {
    // At phase 30 the row sits at its start x plus 60*sin 30, which is 30 to the right.
    if (clockwise[p_i]) {
//顺时针转
        phases[p_i] += speed;
        phases[p_i] %= 360;
    } else {
//逆时针转
        phases[p_i] += 360;
        // Adding 360 before subtracting keeps the phase non-negative: 0 becomes 354, not -6.
        phases[p_i] -= speed;
        phases[p_i] %= 360;
    }
//左右摆动
    sprites[p_i][1] = (float) (baseX[p_i] + amplitude * Math.sin((phases[p_i]) * Math.PI / 180));
//来自父类的运动
    super.updateSprite(p_i);
    return;
}
}
