/*
 * Runs a boss that can move in four layouts and attacks with types 0 to 3. initPatterns picks a
 * flight mode and builds homePoint, plus pixel waypoints for every mode but the orbit mode 2.
 * advanceWaypoint chooses the next waypoint for the mode in use. It then sets a straight velocity,
 * or in mode 2 an angular speed around one of two touching circles. beforeMove runs its own enter,
 * normal and fire steps for mode 2 and leaves the other modes to updateStatus, then updates both
 * bursts each tick. initBounds takes body animations from a class-wide shuffled list that
 * shuffleSprites must fill first.
 */
package cn.zx.project.plane.boss;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.BossBase;
import cn.zx.project.plane.sprite.BossStatus;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.sprite.item.Bomb;

public final class StatusBoss extends BossBase {
    /**
     * Private statics of this class, separate from any other boss's list and cursor. The cursor
     * wraps in initBounds.
     */
    private static int[] shuffledSequence = null;
    private static int sequenceIndex = 0;

    /**
     * Mode 1 home point, (240, 80) on a 480 by 800 screen.
     */
    private static final float[] anchorFraction = {0.5f, 0.1f};
    /**
     * Mode 1 waypoints: on a 480 by 800 screen x is 48, 144, 336 or 432, and y is 80 or 320.
     */
    private static final float[][] gridPositions = {
            // row 1: y=0.1
            {0.1f, 0.1f}, {0.3f, 0.1f}, {0.7f, 0.1f}, {0.9f, 0.1f},
            // row 2: y=0.4
            {0.1f, 0.4f}, {0.3f, 0.4f}, {0.7f, 0.4f}, {0.9f, 0.4f},
    };

    /**
     * Mode 1 links, each listed in both directions. Only 1-5 and 2-6 join the rows, and the corner
     * points 0, 3, 4 and 7 each have one neighbour.
     */
    private static final int[][] adjacentIndices = {
            {1},
            {0, 2, 5},
            {1, 3, 6},
            {2},
            {5},
            {1, 4, 6},
            {2, 5, 7},
            {6},
    };

    /**
     * There is one scale per link, so this table must have the same shape as adjacentIndices.
     * durationScales[i][k] times timings[1] gives the ticks for the leg from i to
     * adjacentIndices[i][k]. With timings[1] = 60, leg 1 to 5 takes 60 ticks and leg 1 to 0 takes
     * 12. When timings[1] is below 5, the 0.2 legs truncate to 0 ticks.
     */
    private static final float[][] durationScales = {
            {0.2f},
            {0.2f, 0.4f, 1.0f},
            {0.4f, 0.2f, 1.0f},
            {0.2f},
            {0.2f},
            {1.0f, 0.2f, 0.4f},
            {1.0f, 0.4f, 0.2f},
            {0.2f},
    };

    /**
     * Mode 3 home point and four waypoints on one line at 20% of the height, with x = 24, 168,
     * 312, 456 on a 480 wide screen.
     */
    private static final float[] centerFraction = {0.5f, 0.2f};

    private static final float[][] sideFractions = {
            {0.05f, 0.2f}, {0.35f, 0.2f}, {0.65f, 0.2f}, {0.95f, 0.2f},
    };

    /**
     * Mode 3 links form the chain 0-1-2-3 along that line.
     */
    private static final int[][] branchNeighbors = {
            {1},
            {0, 2},
            {1, 3},
            {2},
    };

    /**
     * Mode 2 home point (0.5W, 0.2H). With circleRadius at 0.2W this is where the two orbit
     * circles touch, and it equals orbit point 0.
     */
    private static final float[] topFraction = {0.5f, 0.2f};

    /**
     * Orbit centre for each mode 2 waypoint: points 0-3 circle (0.3W, 0.2H), and points 4-7 circle
     * (0.7W, 0.2H). With radius 0.2W the circles touch at (0.5W, 0.2H) and form a figure of eight.
     */
    private static final float[][] orbitCenterFractions = {
            {0.3f, 0.2f}, {0.3f, 0.2f}, {0.3f, 0.2f}, {0.3f, 0.2f},
            {0.7f, 0.2f}, {0.7f, 0.2f}, {0.7f, 0.2f}, {0.7f, 0.2f},
    };

    /**
     * Mode 2 links. Within a circle each point links to its two quarter-turn neighbours. Points 1
     * and 3 also lead to 4, and 5 and 7 lead to 0; these are the legs that cross to the other
     * circle.
     */
    private static final int[][] orbitNext = {
            {1, 3},
            {0, 2, 4},
            {1, 3},
            {0, 2, 4},
            {5, 7},
            {0, 4, 6},
            {5, 7},
            {0, 4, 6},
    };

    /**
     * Angle in degrees of each orbit point on its own circle. Points 0 and 4 both sit at the
     * touching point.
     */
    private static final int[] orbitAngles = {0, 270, 180, 90, 180, 270, 0, 90};

    /**
     * Centre and radius of the circle in use in mode 2. advanceWaypoint sets the centre for each
     * leg, and the move into the normal state sets the radius once.
     */
    protected float orbitCenterX;
    protected float orbitCenterY;
    protected float circleRadius;

    /**
     * Shuffles a copy of PlaneGame.smallBossAnimIds, so that array's order is not changed here. This
     * must run before initBounds.
     */
    public static void shuffleSprites() {
        shuffledSequence = new int[PlaneGame.smallBossAnimIds.length];
        System.arraycopy(PlaneGame.smallBossAnimIds, 0, shuffledSequence, 0, shuffledSequence.length);
        shuffledSequence = EngineUtil.shuffle(shuffledSequence);
        sequenceIndex = 0;
    }

    private StatusBoss() {
        configureLevel(0, 100);
    }

    public StatusBoss(char placeholder) {
        this();
    }

    @Override
    protected final void playDeathSound() {
        PlaneEngine.getSoundManager().playSound(32);
    }

    @Override
    protected final void addScore() {
        PlaneGameView.getInstance().gameState.score += 50;
    }

    /**
     * configureLevel here leaves bombEnabled unchanged, so this drop depends on whatever value the
     * flag already holds.
     */
    @Override
    protected final void dropBomb() {
        if (bombEnabled) {
            Bomb bomb = new Bomb(posX, posY);
            PlaneGameView.getInstance().currentPage.addPending(bomb);
        }
    }

    /**
     * sideParams and burstParams are read for the sideType and burstType held at this moment.
     */
    public final void configureLevel(int level, int percent) {
        finished = false;
        setSequence(0, true);
        bossLevel = level;
        timings = smallBossTimings[level];
        // summonMinions does not re-read this row, so side bursts use the row for sideType as it
        // is at this call.
        sideParams = smallBossBursts[level][sideType];
        burstParams = smallBossBursts[level][burstType];
        hp = maxHp = timings[0] * percent / 100;
    }

    @Override
    protected final void fireVolley(int burstType, int idx, int speed) {
        GuardBase g;
        float vx, vy;
        // Only types 0-3 exist here, matching the four-way shuffle in pickAttackTypes. Any other value
        // fires nothing.
        switch (burstType) {
            case 0:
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
        }
    }

    @Override
    public final void move() {
        // In mode 2 the normal state turns orbitAngle by orbitSpeed and places the boss on its
        // circle before the base move. Other modes and states get only super.move.
        if (flightMode == 2 && status == BossStatus.BOSS_STATUS_NORMAL) {
            orbitAngle += orbitSpeed;
            posX = orbitCenterX + (float) Math.cos(orbitAngle * Math.PI / 180) * circleRadius;
            posY = orbitCenterY + (float) Math.sin(orbitAngle * Math.PI / 180) * circleRadius;
        }
        super.move();
    }

    @Override
    public final void beforeMove() {
        statusTicks++;
        // Every mode except 2 uses the shared updateStatus. Mode 2 handles its states here.
        boolean isFlat = flightMode != 2;
        if (isFlat) {
            updateStatus();
        } else {
            int screenW = PlaneGameView.getInstance().displayBounds.width;
            int screenH = PlaneGameView.getInstance().displayBounds.height;
            switch (status) {
                case BOSS_STATUS_ENTER:
                    // Entering ends by snapping y to homePoint and setting the radius to 0.2 of
                    // the width. Starting from waypoint 0 makes the first leg begin at (0.5W,
                    // 0.2H), the mode 2 home point.
                    if (statusTicks >= statusDuration) {
                        posY = homePoint.y;
                        setStatus(BossStatus.BOSS_STATUS_NORMAL);
                        circleRadius = screenW * 0.2f;
                        waypointIndex = 0;
                        advanceWaypoint();
                    }
                    break;
                case BOSS_STATUS_NORMAL:
                    // idleTicks counts only while no side burst runs. When it reaches
                    // sideParams[3] it resets and a side burst starts.
                    if (!sideActive) {
                        idleTicks++;
                    }
                    if (statusTicks >= statusDuration) {
                        posX = orbitCenterX + (float) Math.cos(orbitAngles[waypointIndex] * Math.PI / 180) * circleRadius;
                        posY = orbitCenterY + (float) Math.sin(orbitAngles[waypointIndex] * Math.PI / 180) * circleRadius;
                        // At each reached waypoint, a roll below timings[2] switches to the fire
                        // state, in which move does not advance the orbit. Any other roll starts
                        // the next leg at once.
                        int roll = EngineUtil.randomBelow(99);
                        if (roll < timings[2]) {
                            setStatus(BossStatus.BOSS_STATUS_FIRE);
                        } else {
                            advanceWaypoint();
                        }
                    }
                    if (idleTicks >= sideParams[3]) {
                        idleTicks = 0;
                        summonMinions();
                    }
                    // If a new leg started this tick, this puts the boss on the new circle at that
                    // leg's start angle.
                    posX = orbitCenterX + (float) Math.cos(orbitAngle * Math.PI / 180) * circleRadius;
                    posY = orbitCenterY + (float) Math.sin(orbitAngle * Math.PI / 180) * circleRadius;
                    break;
                case BOSS_STATUS_FIRE:
                    // When the fire state times out, the next leg starts from the waypoint reached
                    // before firing.
                    if (statusTicks >= statusDuration) {
                        setStatus(BossStatus.BOSS_STATUS_NORMAL);
                        advanceWaypoint();
                    }
                    break;
            }
        }
        // Both burst updates run in every mode and state, after the movement logic.
        updateSideBurst();
        updateBurst();
    }

    @Override
    protected final void pickAttackTypes() {
        // Picks two types out of 0..3, one for side bursts and one for the main burst; they differ
        // if shuffle returns a permutation. summonMinions here never changes the side type.
        int[] ids = new int[4];
        for (int c = 0; c < ids.length; c++) {
            ids[c] = c;
        }
        int[] order = EngineUtil.shuffle(ids);
        sideType = order[0];
        burstType = order[1];
    }

    @Override
    protected final void initPatterns() {
        int mode = EngineUtil.randomBelow(3);
        // setMode gets the same value that the switch below uses to build homePoint and patterns.
        setMode(mode);

        int screenW = PlaneGameView.getInstance().displayBounds.width;
        int screenH = PlaneGameView.getInstance().displayBounds.height;

        switch (mode) {
            case 0:
                // Mode 0 keeps the current x and sets y to 160. On a 480 by 800 screen the points
                // are (50,160), (240,320), (430,480), (50,480), (240,320), (430,160). They are
                // visited in order and wrap, a crossing loop that passes the centre twice.
                homePoint = Point.of((int) posX, 160);
                int margin = 50;
                patterns = new Point[]{
                        Point.of(margin, 160),
                        Point.of((screenW + margin - margin) / 2, (screenH + 160 - 320) / 2),
                        Point.of(screenW - margin, screenH - 320),
                        Point.of(margin, screenH - 320),
                        Point.of((screenW + margin - margin) / 2, (screenH + 160 - 320) / 2),
                        Point.of(screenW - margin, 160),
                };
                break;
            case 1:
                homePoint = Point.of((int) (screenW * anchorFraction[0]), (int) (screenH * anchorFraction[1]));
                patterns = new Point[gridPositions.length];
                for (int c = 0; c < patterns.length; c++) {
                    patterns[c] = Point.of((int) (gridPositions[c][0] * screenW), (int) (gridPositions[c][1] * screenH));
                }
                break;
            case 2:
                // Mode 2 builds no patterns, since its waypoints are angles on the orbit circles.
                homePoint = Point.of((int) (screenW * topFraction[0]), (int) (screenH * topFraction[1]));
                break;
            case 3:
                homePoint = Point.of((int) (screenW * centerFraction[0]), (int) (screenH * centerFraction[1]));
                patterns = new Point[sideFractions.length];
                for (int c = 0; c < patterns.length; c++) {
                    patterns[c] = Point.of((int) (sideFractions[c][0] * screenW), (int) (sideFractions[c][1] * screenH));
                }
                break;
        }
    }

    @Override
    protected final void initBounds() {
        // The cursor wraps before use, so the shuffled order repeats until shuffleSprites runs
        // again. An empty list makes the modulo throw ArithmeticException.
        sequenceIndex = sequenceIndex % shuffledSequence.length;
        loadSprite(PlaneGame.animationFiles[shuffledSequence[sequenceIndex++]]);
    }

    @Override
    protected final void startFiring() {
        // Type 2 also seeds the spiral with a random start angle and a step of 1080 / burstCount
        // degrees, which is three full turns per burst. The other types only load count and
        // interval from columns 1 and 2.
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
        }
        burstTimer = burstInterval;
    }

    @Override
    protected final void summonMinions() {
        sideActive = true;
        sideIndex = 0;
        // Uses sideParams as configureLevel loaded it, for the fixed sideType.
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
        }
        sideTimer = sideInterval;
    }

    @Override
    protected final void advanceWaypoint() {
        switch (flightMode) {
            case 0:
                statusTicks = 0;
                // Steps through patterns in order and wraps around. Each leg takes timings[1] ticks.
                int nextIdx = (waypointIndex + 1) % patterns.length;
                statusDuration = timings[1];
                velX = (float) (patterns[nextIdx].x - patterns[waypointIndex].x) / statusDuration;
                velY = (float) (patterns[nextIdx].y - patterns[waypointIndex].y) / statusDuration;
                waypointIndex = nextIdx;
                break;
            case 1:
                statusTicks = 0;
                // Picks a linked neighbour and scales the leg time by the matching durationScales
                // entry, so the same k indexes both tables.
                int k = EngineUtil.randomBelow(adjacentIndices[waypointIndex].length - 1);
                nextIdx = adjacentIndices[waypointIndex][k];
                float baseDuration = timings[1];
                statusDuration = (int) (durationScales[waypointIndex][k] * baseDuration);
                velX = (float) (patterns[nextIdx].x - patterns[waypointIndex].x) / statusDuration;
                velY = (float) (patterns[nextIdx].y - patterns[waypointIndex].y) / statusDuration;
                waypointIndex = nextIdx;
                break;
            case 2:
                statusTicks = 0;
                int screenW = PlaneGameView.getInstance().displayBounds.width;
                int screenH = PlaneGameView.getInstance().displayBounds.height;
                // The leg starts on the circle of the waypoint being left and at its angle, while
                // waypointIndex still names that point.
                orbitAngle = orbitAngles[waypointIndex];
                orbitCenterX = screenW * orbitCenterFractions[waypointIndex][0];
                orbitCenterY = orbitCenterFractions[waypointIndex][1] * screenH;
                k = EngineUtil.randomBelow(orbitNext[waypointIndex].length - 1);
                nextIdx = orbitNext[waypointIndex][k];
                statusDuration = timings[1];
                // angular distance to the next orbit point, wrapped into [-180, 180]
                float d = orbitAngles[nextIdx] - orbitAngle;
                // A leg to the other circle ends at the touching point instead: toward 4 the
                // target is angle 0 on the left circle, and toward 0 it is 180 on the right. From
                // point 1 at 270, d = -270 wraps to +90. The next leg then restarts at 180 on the
                // right circle, which is the same screen point.
                if (waypointIndex / 4 != nextIdx / 4) {
                    if (nextIdx / 4 == 1) {
                        d = -orbitAngle;
                    } else {
                        d = 180 - orbitAngle;
                    }
                }
                if (d > 180) {
                    d = d - 360;
                }
                if (d < -180) {
                    d = d + 360;
                }
                // A quarter turn over timings[1] = 45 ticks gives 2 degrees per tick. Velocities
                // are zeroed because move sets the position from orbitAngle in this mode.
                orbitSpeed = d / statusDuration;
                velX = 0;
                velY = 0;
                waypointIndex = nextIdx;
                break;
            case 3:
                statusTicks = 0;
                // Mode 3 walks the chain in branchNeighbors with straight legs of timings[1] ticks
                // each.
                k = EngineUtil.randomBelow(branchNeighbors[waypointIndex].length - 1);
                nextIdx = branchNeighbors[waypointIndex][k];
                statusDuration = timings[1];
                velX = (float) (patterns[nextIdx].x - patterns[waypointIndex].x) / statusDuration;
                velY = (float) (patterns[nextIdx].y - patterns[waypointIndex].y) / statusDuration;
                waypointIndex = nextIdx;
                break;
        }
    }
}
