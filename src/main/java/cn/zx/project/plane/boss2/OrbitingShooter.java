/*
 * Makes a player plane circled by 1 + power bullet sources, with one bullet from each source per
 * volley. onAwake sets the source count, the interleaved x,y array orbitPoints and the angle
 * spacing together, and the constructor runs it first. move places the sources around the new
 * position, drawSprite draws them and createShot fires from them. Leaving the special state passes
 * through a blinking PS_SPECIAL_HURT phase.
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
 *多方射击
 *
 */
public final class OrbitingShooter extends PlayerPlane {
	protected Sprite orbitSprite = null;
	int[] orbitPoints = null;
	int angleStep = 0;
	
	AnimationData shieldSprite = null;
	
	int orbitRadius = 100, orbitAngle = 0;
	
	public OrbitBulletPool bulletPool = null;
	
	public OrbitingShooter(PlaneScene p, BoardState boards, PlaneData planeData) {
		super(p, boards, planeData);
		this.orbitAngle = 0;
		this.onAwake();
		this.shieldSprite = PlaneGameView.getSprite(49);
		this.bulletPool = new OrbitBulletPool(this);
	}
	
	@Override
	protected final TimedEmitter createShot() {
		float[][] aBullets = new float[this.shotsPerVolley][];
		for (int i = 0; i < aBullets.length; i++) {
			// Bullet i starts at source i, read from orbitPoints slots 2i and 2i+1. Its fifth
			// entry is the negated costTable value for this stage and power, shared by every
			// bullet in the volley.
			aBullets[i] = new float[] { 1.0F, this.orbitPoints[i << 1], this.orbitPoints[(i << 1) + 1], 0.0F, -PlaneData.costTable[this.data.stage][0][this.power], 0.0F };
		}
		
		// The cast holds because the pool's create only builds TargetSeeker objects.
		TargetSeeker shot = (TargetSeeker) this.bulletPool.obtain();
		shot.initialize(this.orbitSprite.sprite, aBullets, data.levelMultiplier);
		return shot;
	}
	
	@Override
	public final void drawHook(CanvasPainter g, float drawX, float drawY) {
		if (this.state == PlaneState.PS_SPECIAL) {
			this.shieldSprite.drawAt(g.getCanvas(), (int)drawX, (int)drawY, this.flipX, this.flipY, 0, 0, 0);
		} else if (this.state == PlaneState.PS_SPECIAL_HURT) {
			// Blinks the shield: it shows while the low four bits of stateTime are 0 to 7, so it
			// is on for 8 ticks and then off for 8.
			if ((this.stateTime & 0x0F) < 8) {
				this.shieldSprite.drawAt(g.getCanvas(), (int)drawX, (int)drawY, this.flipX, this.flipY, 0, 0, 0);
			}
		}
	}
	
	@Override
	public final void drawSprite(CanvasPainter g, int x, int y) {
		super.drawSprite(g, x, y);
		
		// 绘制环绕的子弹源
		for (int i = 0; i < this.shotsPerVolley; i++) {
			this.orbitSprite.drawSprite(g, this.orbitPoints[i << 1], this.orbitPoints[(i << 1) + 1]);
		}
		// Advanced once after all sources are drawn, so every source shows the same frame.
		this.orbitSprite.advanceFrame();
	}
	
	@Override
	public final void move() {
		super.move();
		
		// 每帧旋转 15 度, 各点均匀分布在圆周上
		this.orbitAngle += 15;
		this.orbitAngle %= 360;
		for (int i = 0; i < this.shotsPerVolley; i++) {
			// Example with power 2: there are three sources and angleStep is 120, so orbitAngle 30
			// gives angles 30, 150 and 270. With radius 100 and posX 200 the first x is (int)(200
			// + 86.6) = 286.
			int angle = (this.orbitAngle + this.angleStep * i) % 360;
			this.orbitPoints[(i << 1)] = (int)(this.posX + this.orbitRadius * Math.cos(angle * Math.PI / 180));
			this.orbitPoints[(i << 1) + 1] = (int)(this.posY + this.orbitRadius * Math.sin(angle * Math.PI / 180));
		}
	}
	
	@Override
	public final void onAwake() {
		this.orbitSprite = new Sprite(PlaneGame.animationFiles[PlaneData.frameIdsC[this.type]]);
		this.shotsPerVolley = 1 + this.power;
		this.orbitPoints = new int[this.shotsPerVolley << 1];
		this.angleStep = 360 / this.shotsPerVolley;
	}
	
	@Override
	protected final boolean canHit() {
		return false;
	}
	
	@Override
	protected final void resetToNormal() {
		this.setState(PlaneState.PS_SPECIAL_HURT);
	}
	
	@Override
	protected final void updateStateTimer() {
		super.updateStateTimer();
		
		switch (this.state) {
			case PS_SPECIAL_HURT: {
				// Returns to PS_NORMAL once the hurt phase reaches 40 stateTime ticks, which ends
				// the blink drawn by drawHook.
				if (this.stateTime >= 40) {
					this.setState(PlaneState.PS_NORMAL);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

}
