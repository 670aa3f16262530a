/*
 * Drives a boss enemy through a state machine and two volley sequencers. Each tick beforeMove
 * bumps statusTicks, then runs updateStatus, the side sequencer and the main burst sequencer in
 * that order, and move applies the velocity they leave behind. The constructor calls the abstract
 * initBounds, initPatterns and pickAttackTypes before setStatus(ENTER), which reads homePoint, so
 * subclasses must set homePoint, patterns and timings there; Java runs these hooks before the
 * subclass's own field initializers.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

import java.io.IOException;

public abstract class BossBase extends EnemyPlane {
	protected static int[][] smallBossTimings;
	protected static int[][] bigBossTimings;
	protected static int[][][] smallBossBursts;
	protected static int[][][] bigBossBursts;
	protected int bossLevel = 0;
	/**
	 * timings[1] is the ticks per leg between waypoints, timings[2] the threshold a roll from
	 * EngineUtil.randomBelow(99) must fall under to start firing at a waypoint, and timings[3] the
	 * length of a fire phase.
	 */
	protected int[] timings = null;
	protected int[][] waypoints = null;
	/**
	 * sideParams[0] is the speed given to side volleys and sideParams[3] the idle ticks between
	 * summons; burstParams[0] is the main volley speed.
	 */
	protected int[] sideParams = { 20, 2, 5, 50 };
	protected int[] burstParams = { 20, 2, 5, 50 };
	protected Point[] patterns = null;
	protected Point homePoint = null;
	protected int waypointIndex = 0;
	protected BossStatus status = BossStatus.BOSS_STATUS_ENTER;
	protected int statusTicks = 0;
	protected int statusDuration = 0;
	protected int idleTicks = 0;
	protected int spareCounter = 0;
	protected int sideType = 0;
	protected int burstType = 0;
	protected boolean burstActive = false;
	protected int burstTimer = 0;
	protected int burstInterval = 0;
	protected int burstIndex = 0;
	protected int burstCount = 0;
	protected boolean sideActive = false;
	protected int sideTimer = 0;
	protected int sideInterval = 0;
	protected int sideIndex = 0;
	protected int sideCount = 0;
	protected int baseAngle = 90;
	protected int baseSpeed = 10;

	protected abstract void initBounds();

	/**
	 * The four tables are read in a fixed order, two 2D then two 3D, which must match the stream
	 * layout.
	 */
	public static void loadTables(ReadEvent re) throws IOException {
		smallBossTimings = re.readIntArray2D();
		bigBossTimings = re.readIntArray2D();
		smallBossBursts = re.readIntArray3D();
		bigBossBursts = re.readIntArray3D();
	}

	public BossBase() {
		int i = PlaneGameView.getInstance().displayBounds.width;
		int j = PlaneGameView.getInstance().displayBounds.height;
		super.layer = 1;
		initBounds();
		// initBounds must fill cullBounds and hitBounds before these lines take the array
		// references.
		super.collisionBox = cullBounds;
		super.hitBox = hitBounds;
		super.setPosition(i / 2, 0);
		initPatterns();
		pickAttackTypes();
		super.locked = true;
		super.bombEnabled = true;
		setStatus(BossStatus.BOSS_STATUS_ENTER);
	}

	@Override
	public final void die() {
	}

	@Override
	protected final void spawnExplosion() {
		PlaneGameView.getInstance().currentPage.createEffect(8, (int) posX, (int) posY, PlaneScene.dragonSpeedBase);
	}

	public final void setStatus(BossStatus status) {
		this.status = status;
		statusTicks = 0;
		if (this.status == BossStatus.BOSS_STATUS_ENTER) {
			statusDuration = 20;
			// The boss glides home in 20 ticks: going from posY 0 to a homePoint.y of 200 gives a
			// velY of 10 per tick. For NORMAL this method only resets statusTicks, so its caller
			// must set the duration and velocity.
			velY = (homePoint.y - posY) / statusDuration;
			velX = (homePoint.x - posX) / statusDuration;
		}
		if (this.status == BossStatus.BOSS_STATUS_FIRE) {
			statusDuration = timings[3];
			velX = 0.0F;
			velY = 0.0F;
			startFiring();
		}
	}

	@Override
	protected final void drawHpBar(CanvasPainter painter, float centerX, float centerY) {
		if (hp <= 0)
			return;
		final EncodedBitmap base = PlaneGameView.getBitmap(24);
		final EncodedBitmap hpBar = PlaneGameView.getBitmap(23);
		centerY += hitBox[3] * 5 / 2;
		painter.drawImage(base, (int) centerX, (int) centerY, 3);
		// Width is multiplied before dividing by maxHp so integer division keeps precision: a
		// 100-pixel bar at 30 of 120 hp fills 25 pixels.
		final int len = hpBar.getWidth() * hp / maxHp;
		CanvasPainter.drawBitmapRegion(painter.getCanvas(), hpBar, 0, len, hpBar.getHeight(), 0, (int) centerX - hpBar.getWidth() / 2, (int) centerY, 6);
	}

	@Override
	public void move() {
		// Unlike PlaneSprite.move, vertical speed here ignores PlaneScene.speedFactor.
		if (velX != 0)
			posX += velX;
		if (velY != 0)
			posY += velY;
	}

	@Override
	public void beforeMove() {
		statusTicks++;
		updateStatus();
		updateSideBurst();
		updateBurst();
	}

	protected abstract void initPatterns();

	protected final void updateStatus() {
		switch (status) {
		case BOSS_STATUS_ENTER:
			if (statusTicks >= statusDuration) {
				// Only y snaps to homePoint; x keeps whatever the 20 steps reached. The first leg
				// to patterns[0] lasts half a normal leg, for example 20 ticks when timings[1] is
				// 40.
				posY = homePoint.y;
				setStatus(BossStatus.BOSS_STATUS_NORMAL);
				waypointIndex = 0;
				statusDuration = timings[1] / 2;
				velX = (patterns[waypointIndex].x - posX) / statusDuration;
				velY = (patterns[waypointIndex].y - posY) / statusDuration;
			}
			break;
		case BOSS_STATUS_NORMAL:
			// Idle time counts only while no side burst is running; every sideParams[3] idle ticks
			// summons minions.
			if (!sideActive)
				idleTicks++;
			if (statusTicks >= statusDuration) {
				posX = patterns[waypointIndex].x;
				posY = patterns[waypointIndex].y;
				if (EngineUtil.randomBelow(99) < timings[2])
					setStatus(BossStatus.BOSS_STATUS_FIRE);
				else
					advanceWaypoint();
			}
			if (idleTicks >= sideParams[3]) {
				idleTicks = 0;
				summonMinions();
			}
			break;
		case BOSS_STATUS_FIRE:
			if (statusTicks >= statusDuration) {
				setStatus(BossStatus.BOSS_STATUS_NORMAL);
				advanceWaypoint();
			}
		}
	}

	protected abstract void summonMinions();

	protected abstract void startFiring();

	protected final void updateBurst() {
		if (burstActive) {
			burstTimer++;
			// Volleys fire every burstInterval ticks with indices counting up from burstIndex.
			// With interval 5 and count 3 from index 0, they fire on ticks 5, 10 and 15, then the
			// burst ends and sequence 0 is restored.
			if (burstTimer >= burstInterval) {
				burstTimer = 0;
				fireVolley(burstType, burstIndex, burstParams[0]);
				burstIndex++;
				if (burstIndex >= burstCount) {
					burstActive = false;
					setSequence(0, false);
				}
			}
		}
	}

	protected abstract void fireVolley(int type, int index, int speed);

	/**
	 * Same as updateBurst but driven by the side fields and sideParams[0].
	 */
	protected final void updateSideBurst() {
		if (sideActive) {
			sideTimer++;
			if (sideTimer >= sideInterval) {
				sideTimer = 0;
				fireVolley(sideType, sideIndex, sideParams[0]);
				sideIndex++;
				if (sideIndex >= sideCount) {
					sideActive = false;
					setSequence(0, false);
				}
			}
		}
	}

	protected abstract void pickAttackTypes();

	protected void advanceWaypoint() {
		statusTicks = 0;
		// The index wraps: with four waypoints, index 3 leads to 0. Velocity comes from waypoint
		// coordinates rather than posX, which NORMAL snaps to each waypoint on arrival; the float
		// cast makes the division fractional.
		int i = (waypointIndex + 1) % patterns.length;
		statusDuration = timings[1];
		velX = (float) (patterns[i].x - patterns[waypointIndex].x) / statusDuration;
		velY = (float) (patterns[i].y - patterns[waypointIndex].y) / statusDuration;
		waypointIndex = i;
	}
}
