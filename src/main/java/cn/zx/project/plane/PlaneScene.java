/*
 * Runs one battle: the constructor starts level music, loads three animation sets and builds six
 * sprite pools, then runs one update. On each frame, update dispatches on the current SceneStatus
 * through getStatusSwitchMap, while setSceneStatus runs the one-time entry action of a status and
 * resets phase, the frame count that drawOverlay and update read. initResources turns an item's
 * group list into a Vector of EffectSpawner entries, which spawnSprites walks while counting
 * nextDelay down by the static speedFactor. Touch callbacks only store coordinates or add up drag,
 * and processInput, takeDragDx and takeDragDy consume and zero them. release, quitGame, restart
 * and returnToMenu tear the scene down through releasePools.
 */
package cn.zx.project.plane;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.Stage;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.ingame.ui.BattlePage;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.project.plane.ingame.ui.TitlePage;
import cn.zx.project.plane.sprite.BonusSprite;
import cn.zx.project.plane.sprite.BossBase;
import cn.zx.project.plane.sprite.BouncingTarget;
import cn.zx.project.plane.sprite.DragonBoss;
import cn.zx.project.plane.sprite.EffectSpawner;
import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.boss.StatusBoss;
import cn.zx.project.plane.boss.SpiralBoss;
import cn.zx.project.plane.sprite.item.HomingMissile;
import cn.zx.project.plane.sprite.shield.ShieldPowerup;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.data2.FrameTable;
import cn.zx.project.plane.data2.ItemTable;

import java.util.Iterator;
import java.util.Vector;

public final class PlaneScene extends Stage {
	/**
	 * Static, so every scene shares it: 1 in normal play and 3 after enterBossMode. It scales the
	 * spawn countdown, background scrolling and missile speed, which is why the constructor resets
	 * it.
	 */
	public static int speedFactor = 1;
	public static int levelFlag;
	/**
	 * Replaced by the view's extraIds[0] in the constructor; it is the per-frame scroll step while
	 * speedFactor is not 1, and the base speed of spawned missiles.
	 */
	public static int dragonSpeedBase = 10;
	/**
	 * Per-frame steps for layerOffsets, multiplied by speedFactor. The constructor overwrites the
	 * last entry with dragonSpeedBase, and because the array is static the change outlives the
	 * scene.
	 */
	public static int[] layerSpeeds = new int[]{1, 2, 4, 10};
	/**
	 * Filled once by getStatusSwitchMap.
	 */
	private static int[] statusSwitchMap;
	/**
	 * Indexed by phase during SS_BEFOREENTERDRAGON, and must have the same length (24) as
	 * bannerAlphas. The banner's x is width * (0.5 + factor): phase 0 gives -0.3 width, phase 16
	 * gives the centre and phase 23 gives 1.3 width.
	 */
	private static final float[] bannerOffsets = new float[]{-0.8F, -0.4F, -0.2F, -0.1F, -0.05F, -0.025F, -0.012F, -0.009F, -0.008F, -0.007F, -0.006F, -0.005F, -0.004F, -0.003F, -0.002F, -0.001F, 0.0F, 0.01F, 0.03F, 0.05F, 0.1F, 0.2F, 0.4F, 0.8F};
	/**
	 * Fades the banner in over phases 0 to 6, holds 255 from phase 7 to 16 and fades it out from
	 * 17 to 23.
	 */
	private static final int[] bannerAlphas = {32, 64, 96, 128, 160, 192, 224, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 224, 192, 160, 128, 96, 64, 32};
	EncodedBitmap[] textures;
	/**
	 * EffectSpawner entries built by initResources, in the order of the item's groups and of each
	 * frame table's rows; entryIndex points at the next entry to spawn.
	 */
	Vector entries;
	/**
	 * Running totals of entries per loaded group, used only when PlaneGame.useSegments is set;
	 * slots after the last loaded group stay 0.
	 */
	public int[] segmentThresholds;
	public PlayerPlane player;
	public BoardState levelData;
	public PlaneData gameState;
	/**
	 * Becomes true once the spawn list is exhausted or an entry's spawnWave returns false, and
	 * while it is true spawnSprites spawns nothing. Only initResources and the removal of a boss
	 * clear it again.
	 */
	public boolean finished;
	/**
	 * Frames left before the current entry spawns; spawnSprites subtracts speedFactor from it, so
	 * in boss mode the countdown runs three times faster.
	 */
	public int nextDelay;
	public BattlePage gameBar = null;
	// Set by the battle bar when a dialog it answers for has closed.
	public boolean animDone = false;
	public GamePage scoreBoard = null;
	/**
	 * Overwritten only when setSceneStatus switches to a different status.
	 */
	private SceneStatus previousStatus = SceneStatus.SS_PLAY;
	private SceneStatus status = SceneStatus.SS_PLAY;
	DragonBoss dragonPlane = null;
	/**
	 * Effect shown while waiting to enter dragon mode or to change plane; update marks it finished
	 * when its animation ends.
	 */
	BonusSprite dragonTarget = null;
	/**
	 * processInput tests taps against it, and a hit calls notifyDone and clears the field.
	 */
	BouncingTarget hitTarget = null;
	/**
	 * Counts the spawnSprites calls that reach their end, including calls while spawning is
	 * finished; every 100th such call queues a ShieldPowerup.
	 */
	private int frameCounter = 0;
	/**
	 * Wraps at PlaneGame.cycle and sets where drawBackground splits the background into two
	 * slices.
	 */
	int scrollOffset = 0;
	private int[] layerOffsets = new int[4];
	private boolean paused = false;
	int entryIndex = 0;
	public int segmentIndex = 0;
	/**
	 * onDrag and onSwipe add to it until takeDragDx or takeDragDy reads and zeroes it.
	 */
	protected int dragDx = 0;
	protected int dragDy = 0;
	/**
	 * Last tap position. A 0 in either coordinate means no tap is pending, so processInput drops
	 * taps at exactly x 0 or y 0.
	 */
	public int touchX = 0;
	public int touchY = 0;
	public int touchDownX = 0;
	public int touchDownY = 0;
	/**
	 * Looping effect started by enterBossMode; resetSpeed marks it finished but keeps the
	 * reference.
	 */
	BonusSprite bossEffect = null;
	EnemyPool effectPool = null;
	public BulletPool bulletPool = null;
	public BombPool enemyPool = null;
	public ShellPool missilePool = null;
	public FlashPool statusBossPool = null;
	public SmokePool spiralBossPool = null;
	private boolean introShown = false;
	public int hitCounter = 0;
	public int bossHits = 0;
	int levelMusic;
	AnimationData[] enemyAnims;
	AnimationData[] hazardAnims;
	AnimationData[] effectAnims;

	public PlaneScene(int mode) {
		super(mode);
		// Mode 0 also resets the EffectSpawner click step.
		if (mode == 0) {
			EffectSpawner.resetClickStep();
		}

		// Picks a level track with EngineUtil.randomBelow(length - 1) and starts it looping.
		this.levelMusic = PlaneGame.levelMusic[EngineUtil.randomBelow(PlaneGame.levelMusic.length - 1)];
		PlaneGameView.getInstance().getSoundManager().playBgm(this.levelMusic, true);
		dragonSpeedBase = PlaneGameView.getInstance().extraIds[0];
		// The last background layer moves at the dragon speed.
		layerSpeeds[layerSpeeds.length - 1] = dragonSpeedBase;
		PlaneGameView.musicEnabled = false;
		PlaneGameView.soundEnabled = false;
		// speedFactor may still be 3 from an earlier scene; bossEffect is still null here, so only
		// the speed changes.
		this.resetSpeed();
		this.enemyAnims = loadAnimations(PlaneGame.enemyIds);
		this.hazardAnims = loadAnimations(PlaneGame.hazardAnimIds);
		this.effectAnims = loadAnimations(PlaneGame.effectAnimIds);
		// createBullet, createEffectWithArgs and the missile code obtain sprites from these pools,
		// so none of them may run before this point or after releasePools.
		this.effectPool = new EnemyPool(this);
		this.bulletPool = new BulletPool(this);
		this.enemyPool = new BombPool(this);
		this.missilePool = new ShellPool(this);
		this.spiralBossPool = new SmokePool(this);
		this.statusBossPool = new FlashPool(this);
		// Runs one frame in the starting status, SS_PLAY.
		this.update();
	}

	/**
	 * Bosses lose a third of their health by integer division (10 loses 3). Other enemies take
	 * one more than their health, so they die, and each leaves a missile starting at its position
	 * with speed dragonSpeedBase * speedFactor (10 * 3 = 30 in boss mode). New missiles go through
	 * addPending while sprites is being iterated.
	 */
	private void fireDragonBullets() {
		Iterator iterator = this.sprites.iterator();

		while (iterator.hasNext()) {
			Sprite actor = (Sprite) iterator.next();
			if (actor instanceof BossBase) {
				BossBase boss = (BossBase) actor;
				boss.takeDamage(boss.getHp() / 3);
			} else if (actor instanceof EnemyPlane) {
				EnemyPlane enemy = (EnemyPlane) actor;
				enemy.takeDamage(enemy.getHp() + 1);
				HomingMissile missile = this.missilePool.obtainMissile();
				missile.setType(5);
				missile.sprites = new float[][]{{1.0F, enemy.posX, enemy.posY, 0.0F, dragonSpeedBase * speedFactor, 0.0F}};
				this.addPending(missile);
			}
		}

		// After the enemies, every GuardBase in sprites has its paths zeroed and copied into one
		// type-1 missile.
		this.applyBulletBurst(1);
	}

	/**
	 * Moves to the next spawn entry. With segments on, segmentIndex steps forward at most once per
	 * call when entryIndex reaches its threshold, and it is clamped to the last slot: thresholds
	 * {4, 10} give segment 1 at entry 4, and at entry 10 it stays 1. Past the last entry, finished
	 * is set; otherwise nextDelay takes the new entry's delay.
	 */
	private void advanceEntry() {
		++this.entryIndex;
		if (PlaneGame.useSegments && this.entryIndex >= this.segmentThresholds[this.segmentIndex]) {
			++this.segmentIndex;
			if (this.segmentIndex >= this.segmentThresholds.length) {
				this.segmentIndex = this.segmentThresholds.length - 1;
			}
		}

		if (this.entryIndex >= this.entries.size()) {
			this.finished = true;
		} else {
			this.nextDelay = ((EffectSpawner) this.entries.get(this.entryIndex)).getDelay();
		}

	}

	// Maps each scene status to the case label used by the status switches below.
	private static int[] getStatusSwitchMap() {
		int[] map = statusSwitchMap;
		if (statusSwitchMap == null) {
			// Each of the twelve statuses gets its own label from 1 to 12, so no status falls back
			// to 0; update and setSceneStatus switch on these numbers, not on the enum.
			map = new int[SceneStatus.values().length];

			try {
				map[SceneStatus.SS_BEFOREENTERDRAGON.ordinal()] = 11;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_CHANGEPLANE.ordinal()] = 12;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_ENTERDRAGON.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_GAMEOVER.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_GUIDE.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_INTERRUPT.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_LOSEGAME.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_PAUSE.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_PLAY.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_RESTART.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_SCENEOVER.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}

			try {
				map[SceneStatus.SS_WINGAME.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}

			// Cached in the static field so that later calls skip the build.
			statusSwitchMap = map;
		}

		return map;
	}

	/**
	 * Adds to the view's points, not to gameState.score, which initData zeroes for each scene.
	 */
	public static void addScore(int score) {
		PlaneGameView.getInstance().points += score;
	}

	/**
	 * Nulls each slot but keeps the array itself; a null array is ignored.
	 */
	private static void clearAnimations(AnimationData[] animations) {
		if (animations != null) {
			for (int i = 0; i < animations.length; ++i) {
				animations[i] = null;
			}
		}

	}

	/**
	 * Returns one AnimationData per id, in the same order, from PlaneGameView.getSprite.
	 */
	private static AnimationData[] loadAnimations(int[] ids) {
		AnimationData[] result = new AnimationData[ids.length];

		for (int i = 0; i < ids.length; ++i) {
			result[i] = PlaneGameView.getSprite(ids[i]);
		}

		return result;
	}

	/**
	 * For each GuardBase in sprites, sets the first value of every path row to 0. With mode 1 it
	 * also queues one type-1 missile per guard, with one row per path: each row is {1, x, y, 0,
	 * dragonSpeedBase * speedFactor, 0}, where x and y are that row's second and third values.
	 * Mode 0 only zeroes. At normal speed with a base of 10, the speed value is 10.
	 */
	private void applyBulletBurst(int mode) {
		Iterator iterator = this.sprites.iterator();

		while (iterator.hasNext()) {
			Sprite actor = (Sprite) iterator.next();
			if (actor instanceof GuardBase) {
				GuardBase guard = (GuardBase) actor;

				for (int i = 0; i < guard.sprites.length; ++i) {
					guard.sprites[i][0] = 0.0F;
				}

				if (mode == 1) {
					HomingMissile missile = this.missilePool.obtainMissile();
					missile.setType(1);
					missile.sprites = new float[guard.sprites.length][];

					for (int i = 0; i < guard.sprites.length; ++i) {
						missile.sprites[i] = new float[guard.sprites[i].length];
						System.arraycopy(guard.sprites[i], 0, missile.sprites[i], 0, guard.sprites[i].length);
						missile.sprites[i] = new float[]{1.0F, guard.sprites[i][1], guard.sprites[i][2], 0.0F, dragonSpeedBase * speedFactor, 0.0F};
					}

					this.addPending(missile);
				}
			}
		}

	}

	/**
	 * Sets the shared speedFactor back to 1 and ends the boss effect, if there is one. bossEffect
	 * still points at the finished sprite, so repeat calls only mark it again.
	 */
	public final void resetSpeed() {
		speedFactor = 1;
		if (this.bossEffect != null) {
			this.bossEffect.finished = true;
		}

	}

	/**
	 * Obtains a GuardBase and sets its sprite, layer 3, edge mask, and both boxes to
	 * GuardBase.HIT_BOX. Unlike createEffectWithArgs, it does not queue the bullet, so the caller
	 * must add it to the scene.
	 */
	public final GuardBase createBullet(AnimationData sprite, float[][] path) {
		GuardBase bullet = (GuardBase) this.bulletPool.obtain();
		bullet.locked = true;
		bullet.sprite = sprite;
		if (bullet.sprite != null) {
			bullet.sequence = -1;
			bullet.setSequence(0, false);
		}

		bullet.layer = 3;
		// The path array is stored by reference, not copied, and applyBulletBurst later zeroes its
		// first column in place.
		bullet.sprites = path;
		bullet.edgeMask = 15;
		bullet.collisionBox = GuardBase.HIT_BOX;
		bullet.hitBox = GuardBase.HIT_BOX;
		return bullet;
	}

	/**
	 * Same as createEffectWithArgs with an empty params array.
	 */
	public final BonusSprite createEffect(int kind, int x, int y, int offset) {
		return this.createEffectWithArgs(kind, x, y, offset, new int[0]);
	}

	/**
	 * Sets each flag explicitly, which clears the finished mark the pool gives new sprites, and
	 * only then loads the kind. The sprite is queued with addPending and returned so callers can
	 * change it, as enterBossMode does with oneShot.
	 */
	public final BonusSprite createEffectWithArgs(int kind, int x, int y, int offset, int[] params) {
		BonusSprite sprite = (BonusSprite) this.effectPool.obtain();
		sprite.oneShot = true;
		sprite.looping = false;
		sprite.animEnded = false;
		sprite.finished = false;
		sprite.active = true;
		sprite.setVisible(true);
		sprite.locked = true;
		sprite.layer = 3;
		sprite.posX = x;
		sprite.posY = y;
		sprite.kind = kind;
		sprite.load(kind);
		sprite.setParams(params);
		sprite.setDrawOffsetY(offset);
		this.addPending(sprite);
		return sprite;
	}

	@Override
	protected final void initData() {
		this.levelData = PlaneGameView.getInstance().levelData;
		this.gameState = PlaneGameView.getInstance().gameState;
		this.gameState.score = 0;
	}

	/**
	 * Records the old status only on a real change but always resets phase, so setting the same
	 * status again restarts its phase count. It then runs the new status's entry action; statuses
	 * without one only change state.
	 */
	public final void setSceneStatus(SceneStatus status) {
		if (this.status != status) {
			this.previousStatus = this.status;
		}

		this.status = status;
		this.phase = 0;
		EngineUtil.logVerbose("SceneStatus : " + this.status);
		switch (getStatusSwitchMap()[this.status.ordinal()]) {
			case 2:
				// On a first launch the loss is skipped: play resumes at once with full energy and
				// the player in the hurt state. The nested call leaves previousStatus as
				// SS_LOSEGAME.
				if (PlaneGameView.firstLaunch) {
					this.setSceneStatus(SceneStatus.SS_PLAY);
					this.gameState.energy = this.gameState.maxEnergy;
					this.player.setState(PlaneState.PS_HURT);
				} else {
					// Otherwise the confirm-reborn page opens with click actions 10016 and 10017
					// on this scene and bitmap 264.
					GamePage.openPage(PageId.PAGE_CONFIRMREBORN, new Object[]{PageId.PAGE_CONFIRMREBORN, ClickAction.create(this, 10016, new Object[0]), ClickAction.create(this, 10017, new Object[0]), PlaneGameView.getBitmap(264)});
				}
				break;
			case 3:
				GamePage.openPage(PageId.PAGE_WIN_GAME, null);
				break;
			case 10:
				// Entering dragon mode queues a new DragonBoss, switches the player to PS_DRAGON
				// and then fires the dragon bullets.
				this.dragonPlane = new DragonBoss();
				this.addPending(this.dragonPlane);
				this.player.setState(PlaneState.PS_DRAGON);
				this.fireDragonBullets();
				break;
			case 11:
			case 12:
				// Both waiting statuses pause the scene, which drops the background texture, and
				// show a non-one-shot effect of kind 2 at the player's position; update then waits
				// for its animation to end.
				this.setPaused(true);
				this.dragonTarget = PlaneGameView.getInstance().currentPage.createEffect(2, (int) this.player.posX, (int) this.player.posY, 0);
				this.dragonTarget.oneShot = false;
				this.addPending(this.dragonTarget);
				break;
			default:
				break;
		}

	}

	@Override
	public final boolean onTap(TouchEvent e) {
		// Taps are only stored here, and processInput consumes them on the next frame.
		this.touchX = e.getX();
		this.touchY = e.getY();
		return true;
	}

	@Override
	protected final void initLayout() {
		// Loads one background bitmap chosen by the level's currentRow; setPaused(false) calls
		// this again to reload it.
		this.textures = new EncodedBitmap[1];
		this.textures[0] = PlaneGameView.getBitmap(PlaneGame.backgroundIds[this.levelData.currentRow]);
	}

	@Override
	protected final void removeSprite(Sprite obj) {
		// Removing a boss clears finished, so spawnSprites resumes walking the spawn list. A
		// SpiralBoss also zeroes guard paths without spawning missiles.
		if (obj instanceof BossBase) {
			this.finished = false;
			PlaneGameView.getInstance().getSoundManager().playBgm(this.levelMusic, true);
			if (obj instanceof SpiralBoss) {
				this.applyBulletBurst(0);
			}

		}
	}

	@Override
	public final boolean onDrag(TouchEvent e) {
		// Drag deltas add up across events until takeDragDx or takeDragDy reads them.
		this.dragDx += e.getDeltaX();
		this.dragDy += e.getDeltaY();
		return true;
	}

	/**
	 * Rebuilds the spawn list from ItemTable.load(priority). For each group in tag, up to the
	 * first -1, one frame table is picked at random from PlaneGame.framesByType[group], and each
	 * of its rows becomes an EffectSpawner carrying the item's price and id. A group with no frame
	 * ids is skipped.
	 */
	@Override
	protected final void initResources() {
		if (this.entries == null) {
			this.entries = new Vector();
		}

		this.entries.clear();
		ItemTable item = ItemTable.load(this.priority);
		int segment = 0;
		this.segmentThresholds = new int[item.tag.length];
		int[] groups = item.tag;
		int total = 0;

		// Example with segments on: groups of 4 and 6 rows give thresholds {4, 10, 0, ...}, and a
		// skipped group adds no slot.
		for (int group : groups) {
			if (group == -1) {
				break;
			}

			int[] choices = PlaneGame.framesByType[group];
			int frameId;
			if (choices.length == 0) {
				frameId = -1;
			} else {
				frameId = choices[EngineUtil.randomInRange(0, choices.length - 1)];
			}

			if (frameId != -1) {
				FrameTable frames = FrameTable.load(frameId);
				if (PlaneGame.useSegments) {
					total = frames.color.length + total;
					this.segmentThresholds[segment] = total;
					++segment;
				}

				for (int k = 0; k < frames.color.length; ++k) {
					EffectSpawner spawner = new EffectSpawner(frames.offset[k], frames.color[k], frames.size[k], frames.shape[k], item.price, item.id);
					this.entries.add(spawner);
				}
			}
		}

		this.finished = false;
		this.entryIndex = 0;
		// At least one entry must have been built, because Vector.get(0) throws on an empty list.
		this.nextDelay = ((EffectSpawner) this.entries.get(0)).getDelay();
		SpiralBoss.shuffleSprites();
		StatusBoss.shuffleSprites();
	}

	/**
	 * Draws only during SS_BEFOREENTERDRAGON, for phases 0 to 23: bitmap 133 at 40% of the display
	 * height, with x taken from bannerOffsets and alpha from bannerAlphas, after which the
	 * painter's alpha is restored. At phase 7, for example, it draws at full alpha 255 just left
	 * of centre (factor -0.009).
	 */
	@Override
	public final void drawOverlay(CanvasPainter painter) {
		if (this.status == SceneStatus.SS_BEFOREENTERDRAGON && this.phase < bannerAlphas.length) {
			EncodedBitmap banner = PlaneGameView.getBitmap(133);
			int oldAlpha = painter.getAlpha();
			painter.setAlpha(bannerAlphas[this.phase]);
			painter.drawImage(banner, (int) (PlaneGameView.getInstance().displayBounds.width * (0.5F + bannerOffsets[this.phase])), (int) (PlaneGameView.getInstance().displayBounds.height * 0.4F), 3);
			painter.setAlpha(oldAlpha);
		}

	}

	@Override
	public final boolean onPress(TouchEvent e) {
		this.touchDownX = e.getX();
		this.touchDownY = e.getY();
		return true;
	}

	/**
	 * Creates the player centred horizontally, 100 below the display's bottom edge, in
	 * PS_AUTOENTER with velY -20, and queues it. The player must exist before any status whose
	 * entry action reads it.
	 */
	@Override
	protected final void initListeners() {
		this.player = PlayerPlane.create(this, PlaneGameView.getInstance().levelData, PlaneGameView.getInstance().gameState);
		this.player.locked = true;
		this.player.setVisible(true);
		this.player.setPosition(PlaneGameView.getInstance().displayBounds.width / 2, PlaneGameView.getInstance().displayBounds.height + 100);
		this.player.setState(PlaneState.PS_AUTOENTER);
		this.player.velY = -20.0F;
		this.addPending(this.player);
	}

	@Override
	protected final void drawBackground(CanvasPainter painter) {
		// While paused, textures is null, so the screen is filled with 0 instead.
		if (this.paused) {
			painter.fillBackground(0);
		} else {
			EncodedBitmap background = this.textures[0];
			int offset = this.scrollOffset;
			// The scrolling background is drawn in two slices that wrap around.
			if (offset != background.getHeight()) {
				CanvasPainter.drawBitmapRegion(painter.getCanvas(), background, 0, background.getWidth(), background.getHeight() - offset, 0, 0, offset, 20);
			}

			if (offset != 0) {
				CanvasPainter.drawBitmapRegion(painter.getCanvas(), background, background.getHeight() - offset, background.getWidth(), offset, 0, 0, 0, 20);
			}
		}

	}

	/**
	 * Pausing drops the texture array, which drawBackground then avoids; unpausing reloads it
	 * through initLayout.
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
		if (this.paused) {
			this.textures = null;
		} else {
			this.initLayout();
		}

	}

	@Override
	public final boolean onRelease(TouchEvent e) {
		return true;
	}

	@Override
	protected final void processInput() {
		// Both coordinates are zeroed before the hit test, so each tap is handled once.
		if (this.touchX != 0 && this.touchY != 0) {
			int x = this.touchX;
			int y = this.touchY;
			this.touchX = 0;
			this.touchY = 0;
			if (this.hitTarget != null && !this.hitTarget.finished && this.hitTarget.hitTest(x, y)) {
				this.hitTarget.notifyDone();
				this.hitTarget = null;
			}
		}

	}

	/**
	 * Each call either spawns or counts down, never both. Entries whose delay is 0 or less spawn
	 * in turn within the same call as long as each next delay is 0; a non-zero next delay, a wave
	 * that returns false or the end of the list ends the call early and skips both the countdown
	 * and frameCounter. Example: nextDelay 5 with speedFactor 3 goes 5, 2, -1, and the third call
	 * spawns.
	 */
	@Override
	protected final void spawnSprites() {
		if (!this.finished) {
			while (this.nextDelay <= 0) {
				this.finished = !((EffectSpawner) this.entries.get(this.entryIndex)).spawnWave();
				// A false result stops spawning until the removal of a boss clears finished,
				// although the list still moves on by one entry.
				if (this.finished) {
					this.advanceEntry();
					return;
				}

				this.advanceEntry();
				if (this.nextDelay != 0 || this.finished) {
					return;
				}
			}

			this.nextDelay -= speedFactor;
		}

		++this.frameCounter;
		if (this.frameCounter >= 100) {
			this.frameCounter = 0;
			this.addPending(new ShieldPowerup(this));
		}

	}

	@Override
	public final boolean onSwipe(TouchEvent event) {
		// Swipe offsets feed the same accumulators as drags.
		this.dragDx += event.getOffset().x;
		this.dragDy += event.getOffset().y;
		return true;
	}

	/**
	 * In boss mode the background moves dragonSpeedBase * speedFactor per frame (10 * 3 = 30 with
	 * a base of 10); otherwise it moves by the view's extraIds[15]. The offset and each layer
	 * offset wrap at PlaneGame.cycle.
	 */
	@Override
	protected final void scrollBackground() {
		int cycle = PlaneGame.cycle;
		if (speedFactor != 1) {
			this.scrollOffset += dragonSpeedBase * speedFactor;
		} else {
			this.scrollOffset += PlaneGameView.getInstance().extraIds[15];
		}

		this.scrollOffset %= cycle;

		for (int i = 0; i < this.layerOffsets.length; ++i) {
			this.layerOffsets[i] += layerSpeeds[i] * speedFactor;
			this.layerOffsets[i] %= cycle;
		}

	}

	/**
	 * Clears the animation arrays, then releases and nulls each pool. The null checks let a second
	 * call skip pools that are already gone.
	 */
	public final void releasePools() {
		clearAnimations(this.enemyAnims);
		clearAnimations(this.hazardAnims);
		clearAnimations(this.effectAnims);
		if (this.effectPool != null) {
			this.effectPool.release();
			this.effectPool = null;
		}

		if (this.bulletPool != null) {
			this.bulletPool.release();
			this.bulletPool = null;
		}

		if (this.enemyPool != null) {
			this.enemyPool.release();
			this.enemyPool = null;
		}

		if (this.missilePool != null) {
			this.missilePool.release();
			this.missilePool = null;
		}

		if (this.spiralBossPool != null) {
			this.spiralBossPool.release();
			this.spiralBossPool = null;
		}

		if (this.statusBossPool != null) {
			this.statusBossPool.release();
			this.statusBossPool = null;
		}

	}

	public final SceneStatus getSceneStatus() {
		return this.status;
	}

	/**
	 * Runs one frame for the current status, then counts updateCount except while paused or
	 * interrupted, and always advances phase. Statuses without a case here, such as SS_GAMEOVER
	 * and SS_INTERRUPT, only advance the counters.
	 */
	@Override
	public final void update() {
		switch (getStatusSwitchMap()[this.status.ordinal()]) {
			// Label 1 is SS_PLAY: input, then a step with the stage's enabled flag. Label 6,
			// SS_PAUSE, steps with false.
			case 1:
				this.processInput();
				this.step(this.enabled);
				break;
			case 6:
				this.processInput();
				this.step(false);
				break;
			// Label 8 is SS_SCENEOVER. On the 21st update after entering, phase has reached 20;
			// the scene then goes to SS_LOSEGAME when levelResult is 0, or releases the pools and
			// goes to SS_WINGAME.
			case 8:
				if (this.phase >= 20) {
					if (this.levelData.levelResult == 0) {
						this.setSceneStatus(SceneStatus.SS_LOSEGAME);
					} else {
						this.releasePools();
						this.setSceneStatus(SceneStatus.SS_WINGAME);
					}
				}
				break;
			// Label 9, SS_GUIDE, resets the view's flags every frame and steps with true.
			case 9:
				PlaneGameView.initFlags();
				this.processInput();
				this.step(true);
				break;
			// Label 10, SS_ENTERDRAGON, moves the dragon boss, steps without input and flushes
			// queued sprites.
			case 10:
				if (this.dragonPlane != null) {
					this.dragonPlane.beforeMove();
					this.step(false);
					this.flushSprites();
				}
				break;
			// Label 11, SS_BEFOREENTERDRAGON, ends after 24 phases, the length of the banner
			// tables, by entering SS_ENTERDRAGON.
			case 11:
				this.dragonTarget.update();
				this.step(false);
				this.flushSprites();
				if (this.dragonTarget.animEnded) {
					this.dragonTarget.finished = true;
				}

				if (this.phase >= bannerOffsets.length) {
					this.setSceneStatus(SceneStatus.SS_ENTERDRAGON);
				}
				break;
			// Label 12, SS_CHANGEPLANE: once the effect's animation ends, the dialog page opens
			// with EffectSpawner.callback and the next plane for the current stage, and the
			// current page is paused. Unlike label 11, this case reads input but does not flush
			// queued sprites.
			case 12:
				this.dragonTarget.update();
				this.processInput();
				this.step(false);
				if (this.dragonTarget.animEnded) {
					this.dragonTarget.finished = true;
					PageId page = PageId.PAGE_SHOWDIALOG;
					Object[] args = new Object[3];
					args[0] = PageId.PAGE_SHOWDIALOG;
					args[1] = EffectSpawner.callback;
					args[2] = PlaneGameView.nextPlane(PlaneGameView.getInstance().gameState.stage);
					GamePage.openPage(page, args);
					PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PAUSE);
				}
				break;
			default:
				break;
		}

		if (this.status != SceneStatus.SS_PAUSE && this.status != SceneStatus.SS_INTERRUPT) {
			++this.updateCount;
		}

		++this.phase;
	}

	public final boolean isPaused() {
		return this.paused;
	}

	/**
	 * Resets speed and the boss effect, then puts a new player in PS_NORMAL at the old plane's
	 * position; the old plane is only marked finished.
	 */
	public final void respawnPlane() {
		this.resetSpeed();
		PlayerPlane oldPlane = this.player;
		PlayerPlane newPlane = PlayerPlane.create(this, PlaneGameView.getInstance().levelData, PlaneGameView.getInstance().gameState);
		newPlane.locked = true;
		newPlane.setVisible(true);
		newPlane.setPosition(oldPlane.posX, oldPlane.posY);
		newPlane.setState(PlaneState.PS_NORMAL);
		newPlane.velY = -20.0F;
		oldPlane.finished = true;
		this.player = newPlane;
		this.addPending(newPlane);
	}

	/**
	 * Read-and-reset: the first caller in a frame gets the whole accumulated drag, and later
	 * callers get 0.
	 */
	public final int takeDragDx() {
		int dx = this.dragDx;
		this.dragDx = 0;
		return dx;
	}

	public final int takeDragDy() {
		int dy = this.dragDy;
		this.dragDy = 0;
		return dy;
	}

	public final void resumePlay() {
		this.setSceneStatus(SceneStatus.SS_PLAY);
	}

	public final void interruptScene() {
		this.setSceneStatus(SceneStatus.SS_INTERRUPT);
	}

	/**
	 * On a first launch an effect of kind 101 appears at the display centre with params {20, -12}.
	 * The scene then waits in SS_SCENEOVER for 20 phases before SS_LOSEGAME, whose entry action
	 * revives the player on a first launch.
	 */
	public final void loseGame() {
		if (PlaneGameView.firstLaunch) {
			this.createEffectWithArgs(101, PlaneGameView.getInstance().displayBounds.width / 2, PlaneGameView.getInstance().displayBounds.height / 2, 0, new int[]{20, -12});
		}

		this.levelData.levelResult = 0;
		this.setSceneStatus(SceneStatus.SS_SCENEOVER);
	}

	/**
	 * Result 1 makes SS_SCENEOVER release the pools before entering SS_WINGAME.
	 */
	public final void winScene() {
		this.levelData.levelResult = 1;
		this.setSceneStatus(SceneStatus.SS_SCENEOVER);
	}

	/**
	 * Ends the battle without opening any page: the pools are released, the scene stops taking
	 * touches and updates, and the view drops all its children and cached resources. The caller
	 * queues the next page.
	 */
	public final void release() {
		this.releasePools();
		PlaneScene scene = PlaneGameView.getInstance().currentPage;
		// Touch removal and disabling act on the view's currentPage, which need not be this scene;
		// it is disabled before the reference is nulled.
		TouchDispatcher.getInstance().removeDelegate(scene);
		PlaneGameView.getInstance().children.clear();
		PlaneGameView.getInstance().abortRequested = true;
		PlaneGameView.getInstance().currentPage.enabled = false;
		PlaneGameView.getInstance().currentPage = null;
		PlaneGameView.getInstance().assetCache.clear();
		EngineUtil.collectGarbage();
	}

	/**
	 * Ends the battle and starts the same level again in a new scene.
	 */
	public final void restart() {
		this.release();
		PlaneGameView.startBattle();
	}

	/**
	 * Stops the battle for good: SS_GAMEOVER runs no status step, so nothing moves any more. The
	 * scene stays in place until a page releases it.
	 */
	public final void stop() {
		this.setSceneStatus(SceneStatus.SS_GAMEOVER);
	}

	/**
	 * Tears the scene down and opens the level menu; introShown is reset only here.
	 */
	public final void quitGame() {
		this.release();
		PlaneGameView.openLevelMenu();
		this.introShown = false;
	}

	/**
	 * Tears the scene down, sets the frame time to 40, adds a TitlePage target and sets view state
	 * 2.
	 */
	public final void returnToMenu() {
		this.release();
		GameConfig.frameTime = 40;
		PlaneGameView.getInstance().addTargets(new MessageTarget[]{new TitlePage()});
		PlaneGameView.getInstance().setState(2);
	}

	/**
	 * When already boosted, it first ends the old boss effect, so only one looping kind-4 effect
	 * runs at a time; speedFactor then stays 3 until resetSpeed.
	 */
	public final void enterBossMode() {
		if (speedFactor != 1) {
			this.resetSpeed();
		}

		speedFactor = 3;
		this.bossEffect = this.createEffect(4, 0, 0, 0);
		this.bossEffect.oneShot = false;
	}
}
