/*
 * A player plane whose volleys, taken from its own BulletPool, hold power + 1 shots laid out from
 * two offset tables. canHit always returns false, and in PS_SPECIAL the plane is invulnerable,
 * draws an extra effect sprite at its position, and returns to PS_NORMAL once stateTime reaches
 * extraIds[6], resetting the page speed. onSpecialStart only asks the current page to enter boss
 * mode.
 */
package cn.zx.project.plane.boss2;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.sprite.BulletPool;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.TimedEmitter;

public final class SpecialPlane extends PlayerPlane {
	/**
	 * Rows are {x, y} offsets for even counts: pairs at ±25 and ±75, all with y 0.
	 */
	private static final int[][] narrowOffsets = new int[][] {
			{ -25, 0 }, { 25, 0 }, { -75, 0 }, { 75, 0 } };
	/**
	 * Odd-count offsets; the first row, new int[2], is the centre shot at {0, 0}.
	 */
	private static final int[][] spreadOffsets = new int[][] {
			new int[2], { -50, 0 }, { 50, 0 }, { -100, 0 }, { 100, 0 } };
	Sprite specialEffect = null;

	public SpecialPlane(PlaneScene scene, BoardState boardState, PlaneData data) {
		super(scene, boardState, data);
		// Sets shotsPerVolley to power + 1 before the first volley; only onAwake recomputes it.
		onAwake();
		// The effect sprite is created once here and is only drawn and advanced in drawHook.
		this.specialEffect = new Sprite(PlaneGame.animationFiles[12]);
		this.specialEffect.locked = true;
		this.specialEffect.setSequence(0, true);
		// Pool of 15 that createShot draws from on every volley.
		bulletPool = new BulletPool(this, 15);
	}

	@Override
	protected final boolean canHit() {
		return false;
	}

	@Override
	protected final TimedEmitter createShot() {
		float[][] dataList = new float[shotsPerVolley][];
		// odd shot counts include a centre shot, even counts are split around it
		int[][] offsets;
		// Odd counts index spreadOffsets (5 rows), even ones narrowOffsets (4 rows), so shotsPerVolley
		// must stay at most 5 (power 0 to 4). E.g. 3 shots: x offsets 0, -50, 50; 4 shots: -25,
		// 25, -75, 75.
		if ((dataList.length & 1) == 1) {
			offsets = spreadOffsets;
		} else {
			offsets = narrowOffsets;
		}
		int len = dataList.length;

		for (int i = 0; i < len; ++i) {
			// Shot y is posY plus hitBox[1] plus the row's y offset minus 60; since every y offset
			// is 0, all shots of a volley start at the same y.
			dataList[i] = new float[] { 1f, posX + offsets[i][0],
					posY + hitBox[1] + offsets[i][1] - 60,
					0, -PlaneData.costTable[this.data.stage][0][this.power],
					0, };
		}
		TimedEmitter emitter = bulletPool.obtainShot(
				PlaneGameView.getSprite(PlaneData.frameIdsC[type]), dataList,
				data.levelMultiplier);
		// Set on each reuse, replacing what the pooled emitter held; each box gets its own array
		// with equal values, so changing one later does not alter the other.
		emitter.collisionBox = new int[] { -15, -60, 15, 15 };
		emitter.hitBox = new int[] { -15, -60, 15, 15 };
		return emitter;
	}

	@Override
	public final void drawHook(CanvasPainter g2, float x, float y) {
		if (state == PlaneState.PS_SPECIAL) {
			this.specialEffect.setPosition(x, y);
			this.specialEffect.onDraw(g2);
			this.specialEffect.advanceFrame();
		}
	}

	@Override
	public final boolean isInvulnerable() {
		return state == PlaneState.PS_SPECIAL || super.isInvulnerable();
	}

	@Override
	public final void onAwake() {
		// Power 0 gives a single shot, which is odd and so takes the centre row of spreadOffsets.
		shotsPerVolley = power + 1;
	}

	/**
	 * Left empty so the base resetToNormal behaviour does not run for this plane.
	 */
	@Override
	protected final void resetToNormal() {
	}

	@Override
	protected final void updateStateTimer() {
		super.updateStateTimer();
		switch (buildStateMap()[state.ordinal()]) {
		// Case 3 is PS_SPECIAL.
		case 3:
			// The limit is read from extraIds[6] on each tick, so changing it affects a special
			// already running.
			if (stateTime >= PlaneGameView.getInstance().extraIds[6]) {
				setState(PlaneState.PS_NORMAL);
				PlaneGameView.getInstance().currentPage.resetSpeed();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSpecialStart() {
		// Leaves this plane's state and volley size untouched.
		PlaneGameView.getInstance().currentPage.enterBossMode();
	}

	private static int[] stateSwitchMap;

	// maps PlaneState ordinals to the switch case labels
	private static int[] buildStateMap() {
		int[] map = stateSwitchMap;
		if (map == null) {
			// Lazily filled, cached table; states not assigned stay 0 and fall to the default
			// branch in updateStateTimer.
			map = new int[PlaneState.values().length];

			try {
				map[PlaneState.PS_AUTOENTER.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_AUTOEXIT.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_DRAGON.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_DYING.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_HURT.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_INVINCIBLE.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_NORMAL.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_REBORN.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_SPECIAL.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
				;
			}

			try {
				map[PlaneState.PS_SPECIAL_HURT.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
				;
			}

			stateSwitchMap = map;
		}

		return map;
	}
}
