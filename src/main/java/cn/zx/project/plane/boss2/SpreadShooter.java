/*
 * Makes a player plane that fires a fan of bullets, one per angle in the ANGLES row picked by
 * power. onAwake turns each angle into an offset pair of length extraX, which it takes from
 * costTable for the stage and power. onSpecialStart widens the collision box to 600 pixels square,
 * and resetToNormal puts hitOffsets back.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.sprite.BulletPool;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.TimedEmitter;

/**
 *扇形射击
 *
 */
public final class SpreadShooter extends PlayerPlane {
	/**
	 * Rows hold 1, 3, 5 and 7 angles centred on 270 degrees, so power must be 0 to 3.
	 */
	private static final int[][] ANGLES = new int[][] { 
		new int[] { 270 }, 
		new int[] { 240, 270, 300 },
		new int[] { 225, 247, 270, 293, 315 }, 
		new int[] { 210, 230, 250, 270, 290, 310, 330 } };
	
	float[][] offsets = null;
	
	public SpreadShooter(PlaneScene p, BoardState boards, PlaneData planeData) {
		super(p, boards, planeData);
		this.onAwake();
		this.bulletPool = new BulletPool(this, 30);
	}
	
	@Override
	protected final TimedEmitter createShot() {
		// One bullet per fan angle. shotsPerVolley and offsets are set together in onAwake, so onAwake
		// must run before the first shot.
		float[][] aBullets = new float[this.shotsPerVolley][];
		for (int i = 0; i < aBullets.length; i++) {
			// All bullets start at one point, posX with posY offset by hitBox[1].
			aBullets[i] = new float[] { 1.0F, this.posX, this.posY + this.hitBox[1], offsets[i][0], offsets[i][1], 0.0F };
		}
		return this.bulletPool.obtainShot(PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]), aBullets, data.levelMultiplier);
	}
	
	@Override
	public final void onAwake() {
		int p = this.power;
		this.extraX = PlaneData.costTable[this.data.stage][0][this.power];
		int[] angles = ANGLES[p];
		this.shotsPerVolley = angles.length;
		this.offsets = new float[this.shotsPerVolley][2];
		for (int i = 0; i < this.offsets.length; i++) {
			// Example: at 270 degrees the pair is (0, -extraX), up to floating-point rounding.
			this.offsets[i][0] = (float)(this.extraX * Math.cos(angles[i] * Math.PI / 180));
			this.offsets[i][1] = (float)(this.extraX * Math.sin(angles[i] * Math.PI / 180));
		}
	}
	
	@Override
	protected final void resetToNormal() {
		super.resetToNormal();
		this.collisionBox = this.hitOffsets;
	}
	
	@Override
	public final void onSpecialStart() {
		this.collisionBox = new int[] { -300, -300, 300, 300 };
	}

}
