/*
 * Runs a boss that patrols a ring of six screen points and takes its attacks from eight types.
 * pickAttackTypes fixes one burst type and two side types. startFiring and summonMinions load the
 * shot count and interval for those types from the level rows chosen in configureLevel. fireVolley
 * turns each shot into bullets, a ring, homing fire or a flash, and drawHook turns a finished
 * flash into a TrackingShield. initBounds takes body animations from a class-wide shuffled list,
 * so shuffleSprites must run first. takeDamage ends the fight once hp reaches zero and ignores
 * every hit after that.
 */
package cn.zx.project.plane.boss;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.SoundManager;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.project.plane.sprite.BossBase;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.shield.TrackingShield;

public final class SpiralBoss extends BossBase {
    /**
     * Shared by every SpiralBoss: each initBounds call advances the same cursor, so successive
     * bosses take successive entries of one shuffled order.
     */
    private static int[] shuffledSequence = null;
    private static int sequenceIndex = 0;

    /**
     * Home point as fractions of screen width and height. On a 480 by 800 screen it is (240, 160),
     * the same point as gridPositions[1].
     */
    private static final float[] anchorFraction = {0.5f, 0.2f};
    /**
     * Two rows of three waypoints as width and height fractions. initPatterns scales them to
     * pixels, giving (48,160), (240,160), (432,160), (48,320), (240,320), (432,320) on a 480 by
     * 800 screen.
     */
    private static final float[][] gridPositions = {
            {0.1f, 0.2f}, {0.5f, 0.2f}, {0.9f, 0.2f},
            {0.1f, 0.4f}, {0.5f, 0.4f}, {0.9f, 0.4f},
    };

    /**
     * Neighbours of each waypoint. Every entry has two, and the links are symmetric, so the points
     * form one ring around the grid edge: 0-1-2-5-4-3-0. The middle points 1 and 4 are not linked
     * to each other.
     */
    private static final int[][] nextIndices = {
            {1, 3},
            {0, 2},
            {1, 5},
            {0, 4},
            {3, 5},
            {4, 2},
    };

    /**
     * Fixed degrees for type 5, picked by idx modulo 3, so shot indexes 0, 1, 2, 3 fire at 105,
     * 70, 85 and 105.
     */
    private static final int[] fireAngles = {105, 70, 85};

    /**
     * Flash for type 7. effectActive stays true from the type-7 volley until that animation ends,
     * and drawHook draws and advances the flash only while it is true.
     */
    Sprite flashEffect = null;
    boolean effectActive = false;

    /**
     * The two side types from pickAttackTypes, which summonMinions steps through in turn.
     */
    protected int[] attackModes;
    protected int attackModeIndex = 0;

    /**
     * Shuffles a copy of PlaneGame.bossAnimIds, so the order of that array is not changed here. This
     * must run before initBounds, because shuffledSequence is null until then.
     */
    public static void shuffleSprites() {
        shuffledSequence = new int[PlaneGame.bossAnimIds.length];
        System.arraycopy(PlaneGame.bossAnimIds, 0, shuffledSequence, 0, shuffledSequence.length);
        shuffledSequence = EngineUtil.shuffle(shuffledSequence);
        sequenceIndex = 0;
    }

    private SpiralBoss() {
        configureLevel(0, 100);
    }

    public SpiralBoss(char placeholder) {
        this();
    }

    @Override
    protected final void playDeathSound() {
        PlaneEngine.getSoundManager().playSound(5);
    }

    @Override
    protected final void addScore() {
        PlaneGameView.getInstance().gameState.score += 100;
    }

    /**
     * sideParams and burstParams are read for whatever sideType and burstType hold at this moment.
     * For example, timings[0] = 400 with percent = 50 gives 200 hp.
     */
    public final void configureLevel(int level, int percent) {
        bombEnabled = false;
        finished = false;
        setSequence(0, true);

        // A new flash sprite is built on each call. Because it does not loop, it reports animEnded
        // once it has played through, and drawHook waits for that.
        flashEffect = new Sprite(PlaneGame.animationFiles[55]);
        flashEffect.locked = true;
        flashEffect.looping = false;
        flashEffect.setSequence(0, true);
        flashEffect.animEnded = false;

        // summonMinions reads the level back from bossLevel.
        bossLevel = level;
        timings = bigBossTimings[level];
        sideParams = bigBossBursts[level][sideType];
        burstParams = bigBossBursts[level][burstType];
        hp = maxHp = timings[0] * percent / 100;
    }

    @Override
    protected final void fireVolley(int burstType, int idx, int speed) {
        GuardBase g;
        float vx, vy;
        // Every call switches the boss to animation sequence 1 first, even for type 7 or for an
        // unknown type that fires nothing.
        setSequence(1, false);
        switch (burstType) {
            case 0:
                // Aimed shot: angleBetween gives degrees, and the speed is split into vx =
                // speed*cos and vy = speed*sin. The single row hands posX, posY, vx and vy to
                // createBullet.
                PlayerPlane player = PlaneGameView.getInstance().currentPage.player;
                startExplosion();
                AnimationData data = PlaneGameView.getSprite(35);
                int angle = PlaneSprite.angleBetween(this, player);
                vx = (float) speed * (float) Math.cos(angle * Math.PI / 180);
                vy = (float) Math.sin(angle * Math.PI / 180) * speed;
                g = PlaneGameView.getInstance().currentPage.createBullet(data, new float[][]{{1, posX, posY, vx, vy, 0}});
                PlaneGameView.getInstance().currentPage.addPending(g);
                break;
            case 1:
                player = PlaneGameView.getInstance().currentPage.player;
                startExplosion();
                data = PlaneGameView.getSprite(35);
                angle = PlaneSprite.angleBetween(this, player);
                // snap the aim angle to the nearest multiple of 45 degrees
                int a = angle / 45 * 45;
                // b is the neighbouring multiple on the angle's side of a, and the nearer of the
                // two wins. For 100, a = 90 and b = 135, so 90 is kept. For 120, 135 is kept.
                // Integer division truncates toward zero, so -100 gives a = -90 and b = -135, and
                // -90 wins.
                int b = angle > a ? a + 45 : a - 45;
                if (Math.abs(a - angle) < Math.abs(b - angle)) {
                    b = a;
                }
                vx = (float) speed * (float) Math.cos(b * Math.PI / 180);
                vy = (float) Math.sin(b * Math.PI / 180) * speed;
                g = PlaneGameView.getInstance().currentPage.createBullet(data, new float[][]{{1, posX, posY, vx, vy, 0}});
                PlaneGameView.getInstance().currentPage.addPending(g);
                break;
            case 2:
                data = PlaneGameView.getSprite(35);
                // Spiral: shoots along baseAngle, then turns it by baseSpeed, and the modulo keeps
                // it under 360. baseSpeed is 1080 divided by the count, set in startFiring or
                // summonMinions. With 36 shots each shot turns 30 degrees, so the stream sweeps
                // three full turns.
                angle = baseAngle;
                vx = (float) speed * (float) Math.cos(angle * Math.PI / 180);
                vy = (float) Math.sin(angle * Math.PI / 180) * speed;
                g = PlaneGameView.getInstance().currentPage.createBullet(data, new float[][]{{1, posX, posY, vx, vy, 0}});
                PlaneGameView.getInstance().currentPage.addPending(g);
                baseAngle += baseSpeed;
                baseAngle = baseAngle % 360;
                break;
            case 3:
                fireRing(speed);
                break;
            case 4:
                startExplosion();
                data = PlaneGameView.getSprite(35);
                // Twelve rows go into one createBullet call, so a single pending object carries
                // them all. c = 0..5 puts d = -5, -3, -1, 1, 3, 5 in the vx slot. Each d gets one
                // row from posY + hitBox[2] with +speed and one from posY + hitBox[0] with -speed.
                float[][] manyArgs = new float[12][];
                for (int c = 0; c < 6; c++) {
                    int d = (c - 3) * 2 + 1;
                    float e = speed;
                    manyArgs[c * 2] = new float[]{1, posX, posY + hitBox[2], d, e, 0};
                    manyArgs[c * 2 + 1] = new float[]{1, posX, posY + hitBox[0], d, -e, 0};
                }
                PlaneGameView.getInstance().currentPage.addPending(PlaneGameView.getInstance().currentPage.createBullet(data, manyArgs));
                break;
            case 5:
                startExplosion();
                data = PlaneGameView.getSprite(35);
                angle = fireAngles[idx % fireAngles.length];
                vx = (float) speed * (float) Math.cos(angle * Math.PI / 180);
                vy = (float) Math.sin(angle * Math.PI / 180) * speed;
                g = PlaneGameView.getInstance().currentPage.createBullet(data, new float[][]{{1, posX, posY + hitBox[2], vx, vy, 0}});
                PlaneGameView.getInstance().currentPage.addPending(g);
                break;
            case 6:
                startExplosion();
                fireHoming(speed);
                break;
            case 7:
                // No bullet is fired yet: the flash restarts from its first sequence, and drawHook
                // adds the shield when it ends. A second type-7 call before then restarts the
                // flash, so only one shield follows.
                effectActive = true;
                flashEffect.animEnded = false;
                flashEffect.setSequence(0, true);
                break;
        }
    }

    @Override
    public final void drawHook(CanvasPainter painter, float x, float y) {
        super.drawHook(painter, x, y);
        if (effectActive) {
            // Drawn 40 px lower than the given y, and advanced after drawing, one frame per
            // drawHook call.
            flashEffect.drawSprite(painter, (int) x, (int) y + 40);
            flashEffect.advanceFrame();
            if (flashEffect.animEnded) {
                // The flag is cleared in the same step, so each finished flash adds exactly one
                // shield, attached to this boss.
                effectActive = false;
                TrackingShield p = new TrackingShield(this, new float[][]{{1, 0, 0, 0, 0, 0}});
                PlaneGameView.getInstance().currentPage.addPending(p);
            }
        }
    }

    @Override
    public final void takeDamage(int damage) {
        // Once finished is set, further hits return here, so the death sound, effects, bomb and
        // score run only once.
        if (finished) {
            return;
        }

        hp -= damage;
        if (hp <= 0) {
            SoundManager engine = PlaneEngine.getSoundManager();
            engine.playSound(5);
            spawnExplosion();
            PlaneGameView.getInstance().currentPage.createEffect(11, (int) posX, (int) posY, 0);
            PlaneGameView.getInstance().currentPage.createEffect(12, (int) posX, (int) posY, 0);
            GamePage.openPage(PageId.PAGE_FLASHWHITE, new Object[]{PageId.PAGE_FLASHWHITE});
            finished = true;

            dropBomb();
            addScore();
        }
    }

    @Override
    protected final void pickAttackTypes() {
        // Shuffles the types 0..7 and takes the first three. If shuffle returns a permutation, the
        // burst type and both side types differ, so at most one stream uses the baseAngle spiral.
        int[] ids = new int[8];
        for (int c = 0; c < ids.length; c++) {
            ids[c] = c;
        }
        int[] order = EngineUtil.shuffle(ids);
        // In this class burstParams is set only in configureLevel, so it matches this burstType
        // only when configureLevel runs after this.
        burstType = order[0];
        attackModes = new int[]{order[1], order[2]};
        attackModeIndex = 0;
        // sideType starts at attackModes[0]. summonMinions advances the index before reading it,
        // though, so the first summon uses attackModes[1], and later summons alternate.
        sideType = attackModes[attackModeIndex];
    }

    @Override
    protected final void initPatterns() {
        setMode(0);

        int screenW = PlaneGameView.getInstance().displayBounds.width;
        int screenH = PlaneGameView.getInstance().displayBounds.height;
        // homePoint and patterns come from the current display size, so they scale with the
        // screen.
        homePoint = Point.of((int) (screenW * anchorFraction[0]), (int) (screenH * anchorFraction[1]));

        patterns = new Point[gridPositions.length];
        for (int c = 0; c < patterns.length; c++) {
            patterns[c] = Point.of((int) (gridPositions[c][0] * screenW), (int) (gridPositions[c][1] * screenH));
        }
    }

    @Override
    protected final void initBounds() {
        // The modulo runs before use, so the cursor wraps once every entry has been used. The same
        // shuffled order then repeats until shuffleSprites runs again. An empty sequence throws
        // ArithmeticException here.
        sequenceIndex = sequenceIndex % shuffledSequence.length;
        loadSprite(PlaneGame.animationFiles[shuffledSequence[sequenceIndex++]]);
    }

    @Override
    protected final void startFiring() {
        // Count and interval come from columns 1 and 2 of burstParams for every type. Type 2 also
        // seeds the spiral with a random start angle and a step of 1080 / burstCount degrees. A
        // type outside 0..7 keeps the previous count and interval.
        burstActive = true;
        burstIndex = 0;
        switch (burstType) {
            case 0:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 1:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 2:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                baseAngle = EngineUtil.randomBelow(359);
                baseSpeed = 1080 / burstCount;
                break;
            case 3:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 4:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 5:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 6:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
            case 7:
                burstCount = burstParams[1];
                burstInterval = burstParams[2];
                break;
        }
        burstTimer = burstInterval;
    }

    @Override
    protected final void summonMinions() {
        sideActive = true;
        sideIndex = 0;
        // Moves to the other side type before loading it, so with two modes the index runs 1, 0,
        // 1, and so on.
        attackModeIndex++;
        attackModeIndex = attackModeIndex % attackModes.length;
        sideType = attackModes[attackModeIndex];
        // Re-reads sideParams for the new side mode at the level kept in bossLevel.
        sideParams = bigBossBursts[bossLevel][sideType];
        switch (sideType) {
            case 0:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 1:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 2:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                baseAngle = EngineUtil.randomBelow(359);
                baseSpeed = 1080 / sideCount;
                break;
            case 3:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 4:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 5:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 6:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
            case 7:
                sideCount = sideParams[1];
                sideInterval = sideParams[2];
                break;
        }
        sideTimer = sideInterval;
    }

    @Override
    protected final void advanceWaypoint() {
        statusTicks = 0;
        // Picks one of the two ring neighbours of the current waypoint. waypointIndex must already
        // name the point the boss stands on.
        int k = EngineUtil.randomBelow(nextIndices[waypointIndex].length - 1);
        int nextIdx = nextIndices[waypointIndex][k];
        statusDuration = timings[1];
        // The velocity assumes the boss stands on patterns[waypointIndex] and covers the leg in
        // timings[1] ticks. For example, 48 to 240 px over 48 ticks is 4 px per tick. If timings[1] is
        // 0, the float division gives infinity or NaN rather than an exception.
        velX = (float) (patterns[nextIdx].x - patterns[waypointIndex].x) / statusDuration;
        velY = (float) (patterns[nextIdx].y - patterns[waypointIndex].y) / statusDuration;
        waypointIndex = nextIdx;
    }
}
