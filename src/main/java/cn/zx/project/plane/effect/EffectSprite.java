/*
 * Configures one effect sprite's animation and motion in reset, according to its mode. Mode 0
 * enters at a random point past the bottom or right edge of its bounds, with equal negative speeds
 * on both axes. Mode 1 moves from a given point at a random angle. Mode 2 picks an angle between
 * 225 and 315 degrees and applies gravity. Mode 3 steps its angle and start delay from the shared
 * static angleOffset and timeOffset, so successive sprites fan out and start one after another.
 * Modes 1 to 3 read their animation file and numbers from startArgs.
 */
package cn.zx.project.plane.effect;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.sprite.MoveMode;
import cn.zx.android.client.engine.sprite.MovingSprite;
import cn.zx.android.client.engine.sprite.RenderMode;
import cn.zx.project.plane.PlaneGame;

public final class EffectSprite extends MovingSprite {

	int mode = 0;

	/**
	 * Shared by all sprites; each mode 3 reset takes it as its delay and then adds startArgs[5].
	 */
	public static int timeOffset = 0;

	public static int angleOffset = 0;

	public EffectSprite(final int mode) {
		this.mode = mode;
	}

	@Override
	public final void reset() {

		switch (this.mode) {
			case 0:
				this.offsetX = -90;
				this.hitLeft = 90;
				this.offsetY = -90;
				this.hitTop = 90;

				// spawn just outside the bottom edge or the right edge of the bounds
				final int way = EngineUtil
						.randomBelow((this.bounds.bottom - this.bounds.top)
								+ (this.bounds.right - this.bounds.left));
				// With bounds 480 wide and 800 high, way 900 exceeds 800, so posX is 100 on the
				// bottom edge; way 300 gives posY 300 at the right edge.
				if (way > (this.bounds.bottom - this.bounds.top)) {
					this.posX = way - (this.bounds.bottom - this.bounds.top);
					this.posY = this.bounds.bottom + this.bounds.marginY;
					this.originX = (int) this.posX;
					this.originY = (int) this.posY;
				} else {
					this.posX = this.bounds.right + this.bounds.marginX;
					this.posY = way;
					this.originX = (int) this.posX;
					this.originY = (int) this.posY;
				}

				this.speedX = this.speedY = -EngineUtil.randomInRange(20, 50);

				this.delayFrames = EngineUtil.randomInRange(50, 100);
				this.renderMode = RenderMode.ANIM;
				this.animation = new Sprite(PlaneGame.animationFiles[4]);
				this.animation.locked = true;
				this.animation.setVisible(true);
				this.animation.looping = true;
				this.animation.setSequence(0, true);
				this.moveMode = MoveMode.LINE_MOVE;
				break;

			case 1:
				this.renderMode = RenderMode.ANIM;
				this.animation = new Sprite((String) this.startArgs[1]);
				this.animation.locked = true;
				this.animation.setVisible(true);
				this.animation.looping = true;
				this.animation.setSequence(0, true);
				this.moveMode = MoveMode.RINGLUNCH_MOVE;

				// startArgs here: [1] animation file, [2] remaining frames, [3] and [4] speed
				// range, [5] delay, [6] and [7] start position.
				this.radialSpeed = EngineUtil.randomInRange(
						((Integer) this.startArgs[3]).intValue(),
						((Integer) this.startArgs[4]).intValue());
				this.angle = EngineUtil.randomBelow(360);
				this.delayFrames = ((Integer) this.startArgs[5]).intValue();
				this.remainingFrames = ((Integer) this.startArgs[2]).intValue();
				this.posX = ((Integer) this.startArgs[6]).intValue();
				this.posY = ((Integer) this.startArgs[7]).intValue();
				this.originX = (int) this.posX;
				this.originY = (int) this.posY;
				break;

			case 2:
				this.renderMode = RenderMode.ANIM;
				this.animation = new Sprite((String) this.startArgs[1]);
				this.animation.locked = true;
				this.animation.setVisible(true);
				this.animation.looping = true;
				this.animation.setSequence(0, true);
				this.moveMode = MoveMode.LINEWITHGRAVITYACC_MOVE;

				// startArgs here: [2] and [3] speed range, [4] gravity, [5] remaining frames, [6]
				// and [7] delay range, [8] and [9] position.
				this.radialSpeed = EngineUtil.randomInRange(
						((Integer) this.startArgs[2]).intValue(),
						((Integer) this.startArgs[3]).intValue());
				this.angle = EngineUtil.randomInRange(225, 315);
				// Mode 2 truncates the components to int: speed 10 at angle 270 gives speedX 0 and
				// speedY -10.
				this.speedX = (int) (this.radialSpeed * Math
						.cos((this.angle * Math.PI) / 180));
				this.speedY = (int) (this.radialSpeed * Math
						.sin((this.angle * Math.PI) / 180));
				this.delayFrames = EngineUtil.randomInRange(
						((Integer) this.startArgs[6]).intValue(),
						((Integer) this.startArgs[7]).intValue());
				this.remainingFrames = ((Integer) this.startArgs[5]).intValue();
				this.posX = ((Integer) this.startArgs[8]).intValue();
				this.posY = ((Integer) this.startArgs[9]).intValue();
				this.originX = (int) this.posX;
				this.originY = (int) this.posY;
				this.gravityAcc = ((Integer) this.startArgs[4]).intValue();
				break;

			case 3:
				this.renderMode = RenderMode.ANIM;
				this.animation = new Sprite((String) this.startArgs[1]);
				this.animation.locked = true;
				this.animation.setVisible(true);
				this.animation.looping = true;
				this.animation.setSequence(0, true);
				this.moveMode = MoveMode.LINE_MOVE;
				this.radialSpeed = ((Integer) this.startArgs[2]).intValue();
				this.angle = EffectSprite.angleOffset;
				// Wraps the angle while angleOffset keeps growing: with a step of 30 from 0, the
				// thirteenth sprite gets 360 and wraps to 0.
				this.angle %= 360;
				this.speedX = (float) (this.radialSpeed * Math
						.cos((this.angle * Math.PI) / 180));
				this.speedY = (float) (this.radialSpeed * Math
						.sin((this.angle * Math.PI) / 180));
				this.burstCount = ((Integer) this.startArgs[4]).intValue();
				// With startArgs[4] at 30 and a start of 0, sprites get angles 0, 30, 60 and so
				// on; their delays grow by startArgs[5] in the same way.
				EffectSprite.angleOffset += this.burstCount;
				this.delayFrames = EffectSprite.timeOffset;
				EffectSprite.timeOffset += ((Integer) this.startArgs[5])
						.intValue();
				this.posX = ((Integer) this.startArgs[6]).intValue();
				this.posY = ((Integer) this.startArgs[7]).intValue();
				this.originX = (int) this.posX;
				this.originY = (int) this.posY;
				break;
            default:
                break;

		}
	}

}
