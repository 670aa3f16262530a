/*
 * Warns of a missile down the player's column and then fires it. For 50 ticks in MS_WARN it draws
 * a translucent column at an x that trails the player. As MS_LASTWARN it plays sequence 1 once,
 * and when that ends it switches to the missile sprite, resets y to 0 and moves down at 30; only
 * in that last state can it be destroyed. beforeMove drives the state changes, and updateSprite
 * and onDraw act on the current state.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.project.plane.PlaneGameView;

public final class MissileWarner extends MovableBase {
	private static final int[] WARN_HITBOX = new int[]{	-45, -45, 45, 45 };
	private static final int[] MISSILE_HITBOX = new int[]{	-36, -40, 36, 50 };

	private MissileState state = MissileState.MS_WARN;
	/**
	 * For each sprite, a three-slot queue of past player x values; the sprite takes the oldest, so
	 * it trails the player by two updates.
	 */
	private int[][] warnX = null;
	private int warnTimer = 0;

	public MissileWarner() {
    	this.locked = true;
    	this.sprite = PlaneGameView.getSprite(56);
    	this.sequence = -1;
    	setSequence(0, true);
    	this.hitBox = WARN_HITBOX;
    	this.collisionBox = WARN_HITBOX;
    	this.state = MissileState.MS_WARN;
    	this.warnTimer = 0;
    	this.edgeMask = 2;
	    this.sprites = new float[1][];
	    this.warnX = new int[sprites.length][3];
		for (int t = 0; t < this.sprites.length; t++) {
			for (int u = 0; u < 3; u++) {
				this.warnX[t][u] = PlaneGameView.getInstance().displayBounds.width / 2;
			}
			this.sprites[t] = new float[]{ 1.0F, this.warnX[t][0], 145.0F, 0.0F, 0.0F, 0.0F };
		}
	}

	@Override
	public final void onDraw(CanvasPainter painter) {
		if (!isVisible())
			return;

		if (this.state == MissileState.MS_WARN && this.warnTimer < 50) {
			int oldAlpha = painter.getAlpha();
			int width = 100;
			// The band is 100 wide and narrows over the last 10 warn ticks, e.g. warnTimer 45
			// gives frame 5 and a width of 50.
			int frame = 50 - this.warnTimer;
			if (frame < 10) {
				width = (frame * 100) / 10;
			}
			for (int t = 0; t < this.sprites.length; t++) {
				painter.setColor(0x5FFFFFFF);
				painter.fillRect(this.sprites[t][1] - (width / 2), 0.0F, width, PlaneGameView.getInstance().displayBounds.height);
				// Draws two-pixel red edges on both sides of the band.
				painter.setColor(0x5FFF0000);
				painter.fillRect((this.sprites[t][1] - (width / 2)) - 2.0F, 0.0F, 2.0F, PlaneGameView.getInstance().displayBounds.height);
				painter.fillRect(this.sprites[t][1] + (width / 2), 0.0F, 2.0F, PlaneGameView.getInstance().displayBounds.height);
			}
			painter.setAlpha(oldAlpha);
		}

		super.onDraw(painter);
	}

	@Override
	protected final void updateSprite(int index) {
		if (this.state == MissileState.MS_WARN) {
			// In the warn state the position only tracks the queue; super.updateSprite is skipped, so
			// no normal movement happens.
			this.finished = false;
			for (int t = 0; t < 2; t++) {
				this.warnX[index][t] = this.warnX[index][t + 1];
			}
			// Example: a queue of {100, 120, 140} with the player at 160 becomes {120, 140, 160},
			// and the sprite moves to x 120.
			this.warnX[index][2] = (int) PlaneGameView.getInstance().currentPage.player.posX;
			this.sprites[index][1] = this.warnX[index][0];
			return;
		}

		super.updateSprite(index);
	}

	@Override
	public final void beforeMove() {
		switch (this.state) {
		case MS_WARN:
			this.warnTimer++;
			if (this.warnTimer >= 50) {
				this.warnTimer = 0;
				this.state = MissileState.MS_LASTWARN;
				this.looping = false;
				this.animEnded = false;
				setSequence(1, true);
			}
			break;
		case MS_LASTWARN:
			if (this.animEnded) {
				this.state = MissileState.MS_MISSILE;
				this.sprite = PlaneGameView.getSprite(39);
				this.looping = true;
				this.sequence = -1;
				setSequence(0, true);
				this.hitBox = MISSILE_HITBOX;
				this.collisionBox = MISSILE_HITBOX;
				for (int t = 0; t < this.sprites.length; t++) {
					// Slot 4 holds the downward speed and slot 2 the y, so the missile drops from
					// the top edge.
					this.sprites[t][4] = 30.0F;
					this.sprites[t][2] = 0.0F;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean isDestroyable() {
		return this.state == MissileState.MS_MISSILE;
	}
}
