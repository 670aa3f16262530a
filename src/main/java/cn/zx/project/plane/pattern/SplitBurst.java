/*
 * Flies a shot normally until its first `spawnEffect`. It then replaces all its rows with 2, 4, 6
 * or 8 fragments, chosen by `variant`, that spread from row 0's position. In the dispersed phase,
 * `onDraw` draws each fragment with its own mirroring and size from the static tables.
 * `beforeMove` counts `disperseTicks` down and, past zero, ends the shot. `hitList` is emptied at
 * the split and limits each enemy plane or group to one hit while it holds them. `variant` must be
 * 0..3, the row count of every table.
 */
package cn.zx.project.plane.pattern;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.DurableSpriteGroup;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.moving.Bomber;
import cn.zx.project.plane.moving.MissileWarner;

import java.util.Vector;

//////////////////////////////////////////////////////////
//裂开效果 
//////////////////////////////////////////////////////////
public final class SplitBurst extends ShotBase {
//各种裂开外形
    private static final int burstAngles[][] = {
{0, 180},
{0, 90, 180, 270},
{0, 45, 135, 180, 225, 315},
{0, 45, 90, 135, 180, 225, 270, 315}};
    /**
     * Fragment speed per variant. It is multiplied by the cosine and sine of each angle to give
     * the step offsets at entries 3 and 4.
     */
    private static final int burstRadii[] = {10, 15, 20, 25};
//大小
    private static final int burstSizes[][] = {
    {4, 4},
    {4, 3, 4, 3},
    {4, 5, 5, 4, 5, 5},
    {4, 5, 3, 5, 4, 5, 3, 5}};
//镜像
    private static final boolean[][] mirrorX = {
    {false, true},
    {false, false, true, false},
    {false, false, true, true, true, false},
    {false, false, false, true, true, true, false, false}};
    /**
     * All four per-fragment tables are indexed [variant][fragment] and have matching lengths of 2,
     * 4, 6 and 8, one entry per fragment row.
     */
    private static final boolean[][] mirrorY = {
    {false, false},
    {false, true, false, false},
    {false, true, true, false, false, false},
    {false, true, true, true, false, false, false, false}};
//变种
int variant = 0;
//状态
private BurstPhase phase = BurstPhase.PBS_NORMAL;
//分散之后的延时
    int disperseTicks = 0;
//已经打中的飞机列表
    Vector hitList;
/**
 * Leaves `hitList` null, which the hit methods dereference, so only the four-argument constructor
 * gives a usable shot.
 */
public SplitBurst() {
    super();
}
//初始化
public SplitBurst(AnimationData pa, float[][] pb, int pc, int pof) {
//初始化
    super.initialize(pa, pb, pof);
//定义区域
    super.collisionBox = new int[]{-75, -40, 75, 40};
    // The box is 150 wide and 80 tall, centred on each row.
    super.hitBox = new int[]{-75, -40, 75, 40};
//隐藏子弹
    super.remove();
    phase = BurstPhase.PBS_NORMAL;
//变种
    variant = pc;
    // Holds both `EnemyPlane` and `DurableSpriteGroup` objects, compared with `contains`.
    hitList = new Vector();
}

//绘制游戏场景
@Override
public final void onDraw(CanvasPainter pa) {
    // Until the split, the inherited drawing is used unchanged.
    if (phase != BurstPhase.PBS_DISPERSE) {
//正常状态下的播放
        super.onDraw(pa);
    } else {
        if (!isVisible()) {
            return;
        }
        float x, y;
        for (int i = 0; i < sprites.length; i++) {
            float[] wn = sprites[i];
            // Only rows whose flag is exactly 1 are drawn, each with its own mirror flags and
            // size.
            if (wn[0] != 1) {
                continue;
            }
            x = wn[1];
            y = wn[2];
//加上偏移
            if (wn[0] == 1) {
                x = wn[1] + offsetX;
                y = wn[2] + offsetY;
            }
//变化大小
            sprite.drawAt(pa.getCanvas(), (int) x + drawOffsetX, (int) y + drawOffsetY, mirrorX[variant][i], mirrorY[variant][i], burstSizes[variant][i], frameIndex, drawFlags);
//测试
            if (isShown()) {
                drawHook(pa, x, y);
            }
        }
    }
}

//获得特效
@Override
final protected void spawnEffect(float[] rs) {
//当前状态
    if (phase == BurstPhase.PBS_NORMAL) {
//初始化已经打中
        hitList.clear();
//设置贴图
        setSequence(6, true);
//当前状态
        phase = BurstPhase.PBS_DISPERSE;
//赋值
        int type = variant;
        // Fragments start at row 0's position whichever row triggered; `rs` only places the visual
        // effect.
        float startX = sprites[0][1];
        float startY = sprites[0][2];
//初始化
        float[][] dispersed = new float[burstSizes[type].length][];
//for循环模拟效果
        for (int j = 0; j < dispersed.length; j++) {
            // Each fragment row is {1, x, y, vx, vy, 0}. For variant 2 at 135 degrees with radius
            // 20, vx is about -14.14 and vy about 14.14.
            dispersed[j] = new float[]{1, startX, startY, (float) (burstRadii[type] * Math.cos(burstAngles[type][j] * Math.PI / 180)), (float) (burstRadii[type] * Math.sin(burstAngles[type][j] * Math.PI / 180)), 0};
        }
//赋值
        sprites = dispersed;
//时间
        disperseTicks = 4;
//设置贴图
        setSequence(4, true);
//循环
        this.looping = true;
        // Loops the fragment animation so that `beforeMove`, not the end of the animation, decides
        // when the shot ends.
        this.animEnded = false;
        // The split can happen only once, because the phase is now `PBS_DISPERSE` and later calls
        // fall through.
        PlaneGameView.getInstance().currentPage.createEffect(9, (int) rs[1], (int) rs[2], 0);
        return;
    }
}

//与敌方精灵组碰撞
@Override
protected final void hitSpriteGroups(int p_i) {
//获取子弹的坐标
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
        if (sr[0] == 0 || sr[2] + rs.hitBox[3] < 0) {
            continue;
        }
//判断碰撞
        if (rectOverlap(wn, sr, hitBox, rs.hitBox)) {
//如果可以损毁
            if (rs.isDestroyable() && !hitList.contains(rs)) {
                // A group is damaged once while it is in the list, on the first overlapping entry,
                // even if several of its entries overlap. Contact still sets `triggered`.
                rs.damageSprite(damage, j);
                hitList.add(rs);
            }
//已经打中
            triggered = true;
        }
    }
}
}

//与敌机碰撞
@Override
protected final void hitEnemyPlanes(int p_i) {
//获得子弹的坐标
    float[] wn = sprites[p_i];
    if (wn[0] == 0) {
        return;
    }
//判断是否已经损毁
    EnemyPlane en;
    for (Sprite sp : (Vector<Sprite>) PlaneGameView.getInstance().currentPage.sprites) {
        // Unlike groups, an already-hit plane does not set `triggered` again.
        if (sp instanceof EnemyPlane && hitsSprite(wn, en = (EnemyPlane) sp)) {
//未在受击列表中
            if (!hitList.contains(en)) {
//损毁飞机
                en.takeDamage(damage);
//添加列表
                hitList.add(en);
//已经打中
                triggered = true;
            }
        }
    }
}

//状态监控
    @Override
    public final void beforeMove() {
        // Runs the base move first, then the countdown. `disperseTicks` starts at 4, so the shot
        // finishes on the fifth call after the split (3, 2, 1, 0, -1).
        super.beforeMove();
//原始状态不检测
if (phase != BurstPhase.PBS_DISPERSE) {
    return;
}
//循环时间
disperseTicks--;
//判断时间是否用完
if (disperseTicks < 0) {
    // All fragment rows are switched off along with marking the shot finished.
    this.finished = true;
//删除所有的数组
for (int i = 0; i < sprites.length; i++) {
    sprites[i][0] = 0;
}
        }
    }
}
