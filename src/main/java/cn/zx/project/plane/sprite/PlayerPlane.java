/*
 * Base class for the player's plane. A factory keyed on the stage picks the subclass, and the
 * constructor loads the sprites and derives energy and the multipliers from the upgrade levels.
 * Each frame, beforeMove tests contact against bounce pickups, turrets, destroyable moving bases
 * and enemy planes, then advances the state timer. move applies drag input clamped to the display,
 * or the scripted entry and exit flight. afterMove queues a shot from the subclass's createShot
 * once shotTimer reaches the fire delay. The state field ties these together: setState zeroes
 * stateTime and does nothing once the plane is in PS_AUTOEXIT, while the hurt and invincible
 * states block damage.
 */
package cn.zx.project.plane.sprite;

import android.content.Context;
import android.os.Vibrator;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.ingame.ui.AnimatedFrame;
import cn.zx.project.plane.moving.MovableBase;
import cn.zx.project.plane.moving.Turret;
import cn.zx.project.plane.sprite.item.Bomb;
import cn.zx.project.plane.sprite.item.HomingMissile;
import cn.zx.project.plane.boss2.OrbitingShooter;
import cn.zx.project.plane.boss2.RingShooter;
import cn.zx.project.plane.boss2.SpecialPlane;
import cn.zx.project.plane.boss2.SpreadShooter;
import cn.zx.project.plane.boss2.RevivingPlane;
import cn.zx.project.plane.boss2.TwinTurretBoss;

import java.util.Vector;

/** 玩家战机基类 */
public abstract class PlayerPlane extends PlaneSprite {
	/** 通用受击偏移（碰撞 / 命中框） */
	protected static final int[] hitOffsets = {-35, -40, 35, 50};
	/** 默认的用于敌机接触碰撞的命中框 */
	protected static final int[] contactOffsets = {-5, -10, 5, 0};
	/** 用于敌机接触碰撞的命中框 */
	public int[] contactBox;

	/** 飞机底座动画 */
	protected AnimationData animation = null;
	protected PlaneScene scene = null;
	/** 各项强化等级 */
	public int[] upgradeLevels = null;
	public PlaneData data;
	public BoardState boardState;
	/** 飞机类型 */
	protected int type = 0;
	/** 发射模式 */
	public int power = 0;
	/**
	 * Frames spent in the current state; setState zeroes it and updateStateTimer adds one per
	 * beforeMove call.
	 */
	protected int stateTime = 0;

	/**
	 * Starting in PS_AUTOENTER means the plane flies in on velX/velY before it accepts drag input
	 * or fires.
	 */
	protected PlaneState state = PlaneState.PS_AUTOENTER;

	/** 射击计时（帧） */
	protected int shotTimer = 0;
	protected int shotsPerVolley = 0;
	public BulletPool bulletPool = null;

	/** 战机类工厂：根据 stage 返回对应的战机子类实例 */
	public static PlayerPlane create(PlaneScene scene, BoardState bs, PlaneData data) {
		PlayerPlane result;
		// Stages 0 to 5 each map to one subclass; any other stage returns null, so callers must
		// check the result.
		switch (data.stage) {
			case 0:
				result = new OrbitingShooter(scene, bs, data);
				break;
			case 1:
				result = new SpreadShooter(scene, bs, data);
				break;
			case 2:
				result = new TwinTurretBoss(scene, bs, data);
				break;
			case 3:
				result = new SpecialPlane(scene, bs, data);
				break;
			case 4:
				result = new RevivingPlane(scene, bs, data);
				break;
			case 5:
				result = new RingShooter(scene, bs, data);
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	/** 玩家飞机对象 */
	protected PlayerPlane() {
	}

	protected PlayerPlane(PlaneScene scene, BoardState bs, PlaneData data) {
		this.type = data.stage;
		this.scene = scene;
		// type indexes frameIdsA, frameIdsB and the strength and cost tables, so data.stage must
		// be a valid index into each of them.
		sprite = PlaneGameView.getSprite(PlaneData.frameIdsA[type]);
		animation = PlaneGameView.getSprite(PlaneData.frameIdsB[type]);
		// Both boxes share the one static hitOffsets array, and contactBox shares contactOffsets,
		// so writing an element through any plane changes it for every plane.
		collisionBox = PlayerPlane.hitOffsets;
		hitBox = PlayerPlane.hitOffsets;
		this.contactBox = PlayerPlane.contactOffsets;
		boardState = bs;
		this.data = data;
		this.layer = 1;
		remove();
		markShown();

		upgradeLevels = new int[data.currentSteps.length];
		// Copies currentSteps, so later changes to upgradeLevels leave the saved data untouched.
		System.arraycopy(data.currentSteps, 0, upgradeLevels, 0, upgradeLevels.length);
		// Each stat reads strengthTable[type][row][level]: row 0 gives levelMultiplier, row 1 max
		// energy (energy starts full) and row 2 rateMultiplier, so upgradeLevels needs at least
		// three entries, each within its row.
		data.levelMultiplier = PlaneData.strengthTable[type][0][upgradeLevels[0]];
		data.maxEnergy = PlaneData.strengthTable[type][1][upgradeLevels[1]];
		data.energy = data.maxEnergy;
		data.rateMultiplier = PlaneData.strengthTable[type][2][upgradeLevels[2]];
		data.extraBonus = 0;
		data.displayedValue = data.values[type];
		power = 0;
		// power picks the costTable column that getFireDelay reads; it starts at 0, or at 3 when
		// the flag is set.
		if (PlaneGameView.unusedFlag) {
			power = 3;
		}

	}

	/** 产生受击反馈（震动并加入受击动画） */
	private static void playHurtFeedback() {
		((Vibrator) (MainActivity.getInstance()).getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300L);
		// After the 300 ms vibration, a new AnimatedFrame is added to the view's targets as the
		// hurt animation.
		PlaneGameView.getInstance().addTargets(new MessageTarget[]{new AnimatedFrame()});
	}

	/** 统一的受击流程：扣血 → 反馈 → 进入受击状态或死亡 */
	private void onHit() {
		// Each hit removes exactly one point. For example, with energy 3 the first two hits leave
		// 2 and then 1 and enter PS_HURT, and the third reaches 0 and calls onDeath.
		data.energy -= 1;
		playHurtFeedback();
		if (data.energy > 0) {
			setState(PlaneState.PS_HURT);
		} else {
			// Clamps to zero when energy was already at or below zero before the hit.
			data.energy = 0;
			onDeath();
		}
	}

	protected abstract TimedEmitter createShot();

	/** 计算当前射击间隔（帧） */
	protected final int getFireDelay() {
		// Reads costTable[stage][1][power]. For example, a delay of 10 makes afterMove fire on
		// every 10th active frame.
		return PlaneData.costTable[data.stage][1][power];
	}

	/** 飞机是否处于可控状态 */
	protected final boolean isActive() {
		// Every state except the two scripted flights counts as controllable, including PS_HURT
		// and PS_DYING.
		return (state != PlaneState.PS_AUTOENTER) && (state != PlaneState.PS_AUTOEXIT);
	}

	/**
	 * 绘制飞机
	 */
	@Override
	public void drawSprite(CanvasPainter engine, int x, int y) {
		AnimationData spr = animation;
		int drawX = x + drawOffsetX + 40;
		int drawY = y + drawOffsetY + 40;
		if (spr != null) {
			// At scale 1 the animation is drawn directly. Otherwise the canvas is translated to
			// the draw point and scaled there, so the animation scales about that point and is
			// drawn at the origin.
			if (scale == 1) {
				spr.drawAt(engine.getCanvas(), drawX, drawY, flipX, flipY, sequence, frameIndex, drawFlags);
			} else {
				try {
					engine.save();
					engine.translate(drawX, drawY);
					engine.scale(scale, scale);
					spr.drawAt(engine.getCanvas(), 0, 0, flipX, flipY, sequence, frameIndex, drawFlags);
					engine.restore();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Recomputes drawFlags from the current state before super.drawSprite draws.
		this.updateHurtFlag();
		super.drawSprite(engine, x, y);
	}

	public final PlaneState getState() {
		return state;
	}

	public final void setState(PlaneState state2) {
		// Once in PS_AUTOEXIT every later change is ignored, so hits and pickups can't interrupt
		// the winning exit.
		if (state != PlaneState.PS_AUTOEXIT) {
			// Only leaving PS_SPECIAL for some other state restores the page speed; setting
			// PS_SPECIAL again while already in it does not.
			if (state == PlaneState.PS_SPECIAL && state2 != PlaneState.PS_SPECIAL) {
				PlaneGameView.getInstance().currentPage.resetSpeed();
			}
			state = state2;
			stateTime = 0;
		}
	}


	/** 飞机的多种运动 */
	@Override
	public void move() {
		if (isActive()) {
			//手动控制
			this.posX += scene.takeDragDx();
			this.posY += scene.takeDragDy();
			if (posX + this.hitBox[0] < 0) {
				posX = -(this.hitBox[0]);
			}
			if (posX + this.hitBox[2] > PlaneGameView.getInstance().displayBounds.width) {
				posX = PlaneGameView.getInstance().displayBounds.width - (this.hitBox[2]);
			}
			if (posY + this.hitBox[1] < 0) {
				posY = -(this.hitBox[1]);
			}
			if (posY + this.hitBox[3] > PlaneGameView.getInstance().displayBounds.height) {
				posY = PlaneGameView.getInstance().displayBounds.height - (this.hitBox[3]);
			}
		} else if (state == PlaneState.PS_AUTOENTER) {
			//自动进入
			posX += velX;
			posY += velY;
			// Entry ends when posY reaches height - 100, for example 700 on an 800-high display.
			if (posY <= PlaneGameView.getInstance().displayBounds.height - 100) {
				setState(PlaneState.PS_NORMAL);
			}
		} else if (state == PlaneState.PS_AUTOEXIT) {
			//胜利自动退出
			posX += velX;
			posY += velY;

			// The exit completes once the plane is 100 pixels above the top edge.
			if (posY <= -100) {
				PlaneGameView.getInstance().currentPage.winScene();
			}
		}
	}

	/** 与场景中各精灵的碰撞检测 */
	@Override
	public final void beforeMove() {
		// Iterating the Vector directly means the loop body must not add sprites to scene.sprites
		// or remove them. A sprite is tested against every instanceof branch below that matches.
		for (Sprite sprite : (Vector<Sprite>) scene.sprites) {
			if (sprite instanceof BounceSprite) {
				BounceSprite bounceSprite = (BounceSprite) sprite;
				float[][] sps = bounceSprite.sprites;
				for (int j = 0; j < sps.length; j++) {
					float[] sp = sps[j];
					// A slot is live when sp[0] == 1, and sp[1] and sp[2] hold its position.
					if (sp[0] == 1) {
						// Pickups are tested with the larger hitBox, unlike the contactBox used
						// for the hazards below.
						float x0 = posX + this.hitBox[0];
						float y0 = posY + this.hitBox[1];
						float w0 = this.hitBox[2] - this.hitBox[0];
						float h0 = this.hitBox[3] - this.hitBox[1];
						float x1 = sp[1] + bounceSprite.hitBox[0];
						float y1 = sp[2] + bounceSprite.hitBox[1];
						float w1 = bounceSprite.hitBox[2] - bounceSprite.hitBox[0];
						float h1 = bounceSprite.hitBox[3] - bounceSprite.hitBox[1];
						if (EngineUtil.rectsOverlap(x0, y0, w0, h0, x1, y1, w1, h1)) {
							//接触弹跳子弹
							if (bounceSprite instanceof Bomb) {
								// Touching a Bomb enters PS_SPECIAL before onCollide runs, and
								// onSpecialStart lets the subclass react.
								setState(PlaneState.PS_SPECIAL);
								onSpecialStart();
							}
							bounceSprite.onCollide(this);
							// Clearing the slot means each pickup is collected once.
							sp[0] = 0;
							//音效
							if (bounceSprite instanceof HomingMissile) {
								// HomingMissile pickups of type 1 play sound 3 and the others play
								// sound 2, as do all other bounce pickups.
								if (((HomingMissile) bounceSprite).type == 1) {
									PlaneEngine.getSoundManager().playSound(3);
								} else {
									PlaneEngine.getSoundManager().playSound(2);
								}
							} else {
								PlaneGameView.getInstance().getSoundManager().playSound(2);
							}

						}

					}
				}
			}


			if (sprite instanceof Turret) {
				Turret turret = (Turret) sprite;
				float[][] sps = turret.sprites;
				for (int j = 0; j < sps.length; j++) {
					float[] sp = sps[j];
					if (sp[0] == 1) {
						// Turret contact uses the smaller contactBox. After one hit, HURT makes the
						// plane invulnerable, so later slots in this loop are skipped.
						if (!this.isInvulnerable()) {
							//接触碰撞 第三个碰撞盒
							float x0 = posX + contactBox[0];
							float y0 = posY + contactBox[1];
							float w0 = contactBox[2] - contactBox[0];
							float h0 = contactBox[3] - contactBox[1];
							float x1 = sp[1] + turret.hitBox[0];
							float y1 = sp[2] + turret.hitBox[1];
							float w1 = turret.hitBox[2] - turret.hitBox[0];
							float h1 = turret.hitBox[3] - turret.hitBox[1];
							if (EngineUtil.rectsOverlap(x0, y0, w0, h0, x1, y1, w1, h1)) {
								// The slot is cleared and an effect is created at its position
								// before onHit runs, so the same turret slot can't hit twice.
								sp[0] = 0;
								PlaneGameView.getInstance().currentPage.createEffect(1, (int) sp[1], (int) sp[2], 0);
								onHit();
							}
						}
					}
				}

			}




			if (sprite instanceof MovableBase) {
				MovableBase base = (MovableBase) sprite;
				// Only destroyable bases are tested. Touching one sets energy straight to 0 and
				// calls onDeath, however much energy remains, without passing through PS_HURT.
				if (base.isDestroyable()) {
					float[][] sps = base.sprites;
					for (int j = 0; j < sps.length; j++) {
						float[] sp = sps[j];
						if (sp[0] == 1) {
							if (!this.isInvulnerable()) {
								//接触碰撞 第三个碰撞盒
								float x0 = posX + contactBox[0];
								float y0 = posY + contactBox[1];
								float w0 = contactBox[2] - contactBox[0];
								float h0 = contactBox[3] - contactBox[1];
								float x1 = sp[1] + base.hitBox[0];
								float y1 = sp[2] + base.hitBox[1];
								float w1 = base.hitBox[2] - base.hitBox[0];
								float h1 = base.hitBox[3] - base.hitBox[1];
								if (EngineUtil.rectsOverlap(x0, y0, w0, h0, x1, y1, w1, h1)) {
									data.energy = 0;
									playHurtFeedback();
									onDeath();
								}
							}
						}
					}
				}
			}



			if (sprite instanceof EnemyPlane) {
				EnemyPlane plane = (EnemyPlane) sprite;
				if (canBeHit()) {
					// Contact is tested on the smaller contactBox, as for turrets and moving bases.
					if (this.boxesOverlap(this, plane)//if detect hit
							&& EngineUtil.rectsOverlap(posX + (this.contactBox[0]), posY + (this.contactBox[1]), (this.contactBox[2]) - (this.contactBox[0]), (this.contactBox[3]) - (this.contactBox[1]), plane.posX + (plane.hitBox[0]), plane.posY + (plane.hitBox[1]), (plane.hitBox[2]) - (plane.hitBox[0]), (plane.hitBox[3]) - (plane.hitBox[1]))) {
						if (this.isInvulnerable()) {
							plane.die();
						}
						// takeHit can spend the hit on ending PS_SPECIAL instead of removing
						// energy, depending on canHit.
						this.takeHit();
					}
				}
			}
		}
		// Runs after all the collision tests, so a PS_HURT entered this frame already counts its
		// first frame.
		updateStateTimer();

	}

	public void onAwake() {
	}

	@Override
	public void afterMove() {
		if (isActive()) {
			// shotTimer advances only while active, so no shots fire during entry or exit. Each
			// new shot is queued through addPending.
			shotTimer++;
			if (shotTimer >= getFireDelay()) {
				PlaneGameView.getInstance().currentPage.addPending(createShot());
				shotTimer = 0;
			}
		}
	}


	protected void updateHurtFlag() {
		drawFlags = 0;
		if (state == PlaneState.PS_HURT) {
			// Value 4 is set only in PS_HURT; every other state draws with 0.
			drawFlags = 4;
		}
	}


	public void onSpecialStart() {
	}

	/** 受击判定入口（考虑特殊状态和是否可受击） */
	public final void takeHit() {
		// In PS_SPECIAL a hit first drops the plane back to PS_NORMAL. The base canHit returns
		// true, so energy is still lost, but a subclass returning false makes the hit only end the
		// special state.
		if (state == PlaneState.PS_SPECIAL) {
			resetToNormal();
			if (!this.canHit()) {
				return;
			}
		}
		onHit();
	}

	protected boolean canHit() {
		return true;
	}

	public boolean isInvulnerable() {
		// These three states skip the turret and moving-base contact tests. PS_SPECIAL_HURT is not
		// among them.
		return state == PlaneState.PS_HURT || state == PlaneState.PS_INVINCIBLE || state == PlaneState.PS_DRAGON;
	}

	protected void resetToNormal() {
		setState(PlaneState.PS_NORMAL);
	}

	/** 是否允许接受碰撞检测（受击中等状态下禁用） */
	public final boolean canBeHit() {
		// Stricter than isInvulnerable, since it also excludes PS_DYING and both scripted flights.
		// Here it gates only contact with enemy planes.
		return (state != PlaneState.PS_HURT) && (state != PlaneState.PS_INVINCIBLE) && (state != PlaneState.PS_DYING) && (state != PlaneState.PS_AUTOENTER) && (state != PlaneState.PS_AUTOEXIT) && (state != PlaneState.PS_DRAGON);
	}

	/** 推进状态机时间，到达持续时间后自动回到 NORMAL */
	protected void updateStateTimer() {
		stateTime++;
		switch (state) {
			case PS_HURT: {
				// For example, a hit sets stateTime to 0, the same frame's call makes it 1, and
				// the 40th call returns the plane to PS_NORMAL.
				if (stateTime >= 40) {
					setState(PlaneState.PS_NORMAL);
				}
				break;
			}
			default:
				break;
		}
	}

	protected void onDeath() {
		// The base version ends the game at once; subclasses may override it.
		PlaneGameView.getInstance().currentPage.loseGame();
	}
}
