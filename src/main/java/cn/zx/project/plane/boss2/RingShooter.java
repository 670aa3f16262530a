/*
 * Makes a player plane that fires a ring of 8 or 16 bullets outward from its position whenever
 * afterMove's timer reaches getFireDelay. onSpecialStart starts an enraged phase: one spare life,
 * a 400-pixel square collision box, boss mode on the page, invulnerability, and glows drawn in
 * drawHook. While in PS_SPECIAL, two WingmanRight pods follow the plane, draw and fire with it.
 * updateStateTimer clears enraged after extraIds[6] ticks of the special state, and only then can
 * resetToNormal restore the normal box.
 */
package cn.zx.project.plane.boss2;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.Sprite;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.pattern.TargetSeeker;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.TimedEmitter;

/**
 *环形射击
 *
 */
public final class RingShooter extends PlayerPlane {
	float[][] ringPoints = null;
	
	WingmanRight leftPod = null, rightPod = null;
	
	AnimationData shieldSprite = null;
	Sprite leftGlow = null, rightGlow = null;
	
	private int spareLives = 0;
	private boolean enraged = false;
	
	public RingBulletPool bulletPool = null;
	
	public RingShooter(PlaneScene p, BoardState boards, PlaneData planeData) {
		super(p, boards, planeData);
		this.onAwake();
		
		this.leftPod = new WingmanRight(p, -100);
		this.leftPod.data = planeData;
		this.rightPod = new WingmanRight(p, 100);
		this.rightPod.data = planeData;
		this.shieldSprite = PlaneGameView.getSprite(49);
		this.leftGlow = new Sprite(PlaneGame.animationFiles[12]);
		this.leftGlow.locked = true;
		this.leftGlow.setSequence(0, true);
		this.rightGlow = new Sprite(PlaneGame.animationFiles[13]);
		this.rightGlow.locked = true;
		this.rightGlow.setSequence(0, true);
		this.bulletPool = new RingBulletPool(this);
	}
	
	@Override
	protected final TimedEmitter createShot() {
		float[][] aBullets = new float[this.shotsPerVolley][];
		for (int i = 0; i < aBullets.length; i++) {
			// Each bullet starts twice the ring radius from the centre and takes the unscaled ring
			// offset as its next two entries. Example with 8 bullets, i = 0: it starts at (posX +
			// 60, posY) with entries 30 and 0.
			aBullets[i] = new float[] { 1.0F, this.posX + this.ringPoints[i][0] * 2, this.posY + this.ringPoints[i][1] * 2, this.ringPoints[i][0], this.ringPoints[i][1], 0.0F };
		}
		
		TargetSeeker shot = (TargetSeeker) this.bulletPool.obtain();
		shot.initialize(PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]), aBullets, data.levelMultiplier);
		
		shot.edgeMask = 15;
		// hitBox and collisionBox share one 64-pixel square array.
		shot.hitBox = shot.collisionBox = new int[] { -32, -32, 32, 32 };
		
		return shot;
	}
	
	@Override
	public final void advanceFrame() {
		super.advanceFrame();
		if (this.getState() == PlaneState.PS_SPECIAL) {
			// The pods animate, draw, follow and fire only in PS_SPECIAL; outside it they get none
			// of these calls.
			this.leftPod.advanceFrame();
			this.rightPod.advanceFrame();
		}
	}
	
	@Override
	public final void onDraw(CanvasPainter g) {
		if (this.getState() == PlaneState.PS_SPECIAL) {
			// Drawn before super.onDraw so the plane is painted over its pods.
			this.leftPod.onDraw(g);
			this.rightPod.onDraw(g);
		}
		super.onDraw(g);
	}
	
	@Override
	public final void drawHook(CanvasPainter g, float drawX, float drawY) {
		// The shield is drawn for the whole special state. The glows are drawn only while enraged,
		// 80 px above and below.
		if (this.state == PlaneState.PS_SPECIAL) {
			this.shieldSprite.drawAt(g.getCanvas(), (int)drawX, (int)drawY, this.flipX, this.flipY, 0, 0, 0);
			
			if (this.enraged) {
				this.leftGlow.setPosition(drawX, drawY - 80);
				this.leftGlow.render(g);
				this.leftGlow.advanceFrame();
				
				this.rightGlow.setPosition(drawX, drawY + 80);
				this.rightGlow.render(g);
				this.rightGlow.advanceFrame();
			}
		} else if (this.state == PlaneState.PS_SPECIAL_HURT) {
			if ((this.stateTime & 0x0F) < 8) {
				this.shieldSprite.drawAt(g.getCanvas(), (int)drawX, (int)drawY, this.flipX, this.flipY, 0, 0, 0);
			}
		}
	}
	
	@Override
	public final void move() {
		super.move();
		if (this.getState() == PlaneState.PS_SPECIAL) {
			// Fed after super.move, so the pods receive this frame's position.
			this.leftPod.pushPosition(this.posX, this.posY);
			this.rightPod.pushPosition(this.posX, this.posY);
		}
	}
	
	@Override
	public final void afterMove() {
		if (this.isActive()) {
			// shotTimer counts active ticks. With a fire delay of 10 the ring goes out on every
			// 10th tick, and in PS_SPECIAL both pods add their shots on that same tick.
			this.shotTimer++;
			if (this.shotTimer >= this.getFireDelay()) {
				PlaneGameView.getInstance().currentPage.addPending(this.createShot());
				
				if (this.getState() == PlaneState.PS_SPECIAL) {
					PlaneGameView.getInstance().currentPage.addPending(this.leftPod.createShot());
					PlaneGameView.getInstance().currentPage.addPending(this.rightPod.createShot());
				}
				
				this.shotTimer = 0;
			}
		}
	}
	
	@Override
	public final void onAwake() {
		this.extraX = 30;
		this.shotsPerVolley = this.power > 1 ? 16 : 8; // 2倍关系的值
		this.ringPoints = new float[this.shotsPerVolley][2];
		for (int i = 0; i < this.shotsPerVolley; i++) {
			// Points are spaced 360/shotsPerVolley degrees apart at radius extraX 30. Example with
			// 8: i = 2 is 90 degrees, giving (0, 30) up to float rounding.
			this.ringPoints[i][0] = (float)(this.extraX * Math.cos(i * 2 * Math.PI / this.shotsPerVolley));
			this.ringPoints[i][1] = (float)(this.extraX * Math.sin(i * 2 * Math.PI / this.shotsPerVolley));
		}
	}
	
	@Override
	protected final boolean canHit() {
		return false;
	}
	
	@Override
	public final boolean isInvulnerable() {
		// While enraged the plane reports invulnerable, whatever the inherited check says.
		return enraged || super.isInvulnerable();
	}
	
	@Override
	protected final void resetToNormal() {
		// While enraged the reset is skipped, which keeps the enlarged collision box from
		// onSpecialStart.
		if (this.enraged) {
			return;
		}
		
		super.resetToNormal();
		// Puts hitOffsets back in place of the 400-pixel box set by onSpecialStart.
		this.collisionBox = this.hitOffsets;
	}
	
	@Override
	protected final void updateStateTimer() {
		super.updateStateTimer();
		
		switch (this.state) {
			case PS_SPECIAL: {
				// Once the special state has lasted extraIds[6] ticks, the page speed is reset and
				// enraged is cleared. This repeats on each later tick while the state stays
				// PS_SPECIAL.
				if (this.stateTime >= PlaneGameView.getInstance().extraIds[6]) {
					PlaneGameView.getInstance().currentPage.resetSpeed();
					this.enraged = false; // 恢复
				}
				break;
			}
			case PS_SPECIAL_HURT: {
				if (this.stateTime >= 40) {
					this.setState(PlaneState.PS_NORMAL);
				}
				break;
			}
			case PS_DYING: {
				// This is the revive pause set by onDeath: after 20 ticks the plane returns to
				// PS_NORMAL with energy refilled to maxEnergy.
				if (this.stateTime >= 20) {
					this.setState(PlaneState.PS_NORMAL);
					this.data.energy = this.data.maxEnergy;
				}
				break;
			}
			default: {
				break;
			}
		}
	}
	
	@Override
	protected final void onDeath() {
		// spareLives is set only by onSpecialStart. The first death after a special revives the
		// plane and clears the flag, and a later death loses the game.
		if (this.spareLives > 0) {
			this.setState(PlaneState.PS_DYING);
			this.spareLives = 0;
		} else {
			PlaneGameView.getInstance().currentPage.loseGame();
		}
	}
	
	@Override
	public final void onSpecialStart() {
		this.spareLives = 1;
		this.collisionBox = new int[] { -200, -200, 200, 200 };
		
		PlaneGameView.getInstance().currentPage.enterBossMode();
		
		this.enraged = true;
	}

}
