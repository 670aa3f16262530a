/*
 * Runs a beam attack that crosses the screen: it enters at one edge, waits, then during phases 2
 * and 3 tiles a beam bitmap over a strip that also becomes its hit and collision box, and finally
 * hides itself. beforeMove advances a five-phase state machine on a tick counter that setPhase
 * resets, and each phase takes its animation sequence from SPRITE_FRAMES by kind and mirroring.
 * Kind 0 holds a fixed y and kind 1 a fixed x, and mirroring picks the starting side and which way
 * the strip extends.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.project.plane.PlaneGameView;

public final class Bomber extends MovableBase {
	/**
	 * Indexed by the constructor's kind argument (0 to 5); entries 0–3 give the y of a horizontal
	 * sweep and entries 4–5 the x of a vertical one, matching PHASE_KINDS.
	 */
	public static final int[][] PHASE_BOUNDS = new int[][]{	{ 0, 200 }, { 0, 350 }, { 0, 500 }, {0, 650}, { 160, 0 }, {320, 0} };
	public static final int[] PHASE_KINDS = new int[]{	0, 0, 0, 0, 1, 1};
	/**
	 * Indexed [kind][0 if mirrored else 1][phase], giving the animation sequence for phases 0 to
	 * 4.
	 */
	public static final int[][][] SPRITE_FRAMES = new int[][][]{
		new int[][]{
			new int[]{ 0, 3, 9, 6, 1 },
			new int[]{ 0, 3, 9, 6, 1 }
		},
		new int[][]{
			new int[]{ 0, 2, 8, 5, 1 },
			new int[]{ 0, 4, 10, 7, 1 }
		}
	};
	public static final int[][] FRAME_IDS = new int[][]{
		{  125, 124, 123 },
		{  115, 114, 113 }
	};
	public static final int[] BLANK_BOX = new int[4];
	public static final int[] ANIM_A = new int[]{	0, 1, 0, 2 };
	public static final int[] ANIM_B = new int[]{	1, 2 };
	/**
	 * Beam strips for kind 0, indexed [0 if mirrored else 1][frame]; each is {left, top, right,
	 * bottom} relative to the sprite, e.g. mirrored frame 1 reaches 240 pixels right and 6 above
	 * and below.
	 */
	public static final int[][][] HITBOXES_LEFT = new int[][][]{
		new int[][]{
			{ 0, -1, 240, 1 },
			{ 0, -6, 240, 6 },
			{ 0, -7, 240, 7 }
		},
		new int[][]{
			{ -240, -1, 0, 1 },
			{ -240, -6, 0, 6 },
			{ -240, -7, 0, 7 }
		}
	};
	public static final int[][][] HITBOXES_RIGHT = new int[][][]{
		new int[][]{
			{ -1, 0, 1, 400 },
			{ -6, 0, 6, 400 },
			{ -7, 0, 7, 400 }
		},
		new int[][]{
			{ -1, -400, 1, 0 },
			{ -6, -400, 6, 0 },
			{ -7, -400, 7, 0 }
		}
	};

	private int phase = 0;
	private int tick = 0;
	int kind = 0;
	boolean mirrored = false;
	public boolean animating = false;

	float startY;
	float currentY;
	float currentX;
	float startX;

	public Bomber(int kind, boolean mirrored) {
		this.sprite = PlaneGameView.getSprite(54);
		this.locked = true;
		this.hitBox = BLANK_BOX;
		this.collisionBox = BLANK_BOX;
		this.sequence = -1;
		this.kind = PHASE_KINDS[kind];
		this.mirrored = mirrored;

		int screenWidth = PlaneGameView.getInstance().displayBounds.width;
		int screenHeight = PlaneGameView.getInstance().displayBounds.height;
		// Mirrored sprites start at the near edge; the others start past the far edge, at the
		// screen width or height plus the blank box offset.
		if (this.kind == 0) {
			// startY holds the sweep's y and startX holds half the screen width.
			this.currentY = this.startY = PHASE_BOUNDS[kind][1];
			this.currentX = BLANK_BOX[2];
			this.startX = screenWidth / 2;
			if (!mirrored) {
				this.currentX = screenWidth + BLANK_BOX[0];
			}
		} else {
			this.currentX = this.startX = PHASE_BOUNDS[kind][0];
			this.currentY = BLANK_BOX[3];
			this.startY = screenHeight / 2;
			if (!mirrored) {
				this.currentY = screenHeight + BLANK_BOX[1];
			}
		}

		this.sprites = new float[1][];
		for (int t = 0; t < sprites.length; t++) {
			this.sprites[t] = new float[]{
				1.0F, (int) currentX, (int) currentY, 0.0F, 0.0F, 0.0F
			};
		}
		setPhase(0);
	}

	private void drawFrame(int index, CanvasPainter painter, int x, int y) {
		int aniID;
		int[] box;
		if (this.kind == 0) {
			// Example: phase 2 at tick 5 gives ANIM_A[5 % 4] = 1, so a mirrored kind 0 uses the
			// {0, -6, 240, 6} strip and bitmap 124.
			box = HITBOXES_LEFT[mirrored ? 0 : 1][index];
			aniID = FRAME_IDS[0][index];
		} else {
			box = HITBOXES_RIGHT[mirrored ? 0 : 1][index];
			aniID = FRAME_IDS[1][index];
		}
		// The drawn strip is also the collision area, and it stays so until the next drawFrame or
		// the end of phase 4.
		this.hitBox = box;
		this.collisionBox = box;
		painter.tileImage(PlaneGameView.getBitmap(aniID), 0, this.hitBox[0] + x, this.hitBox[1] + y, this.hitBox[2] - this.hitBox[0], this.hitBox[3] - this.hitBox[1]);
	}

	private void setPhase(int phase) {
		this.phase = phase;
		this.tick = 0;
		// The phase must stay within 0 to 4, because each sequence row has five entries.
		int seq = SPRITE_FRAMES[this.kind][mirrored ? 0 : 1][this.phase];
		setSequence(seq, true);
		this.animEnded = false;
		this.looping = false;
		if (this.kind == 0 && this.mirrored) {
			this.flipX = true;
		}
	}

	@Override
	public final void drawSprite(CanvasPainter painter, int x, int y) {
		// animating is public and set outside this class; while it is false no beam is drawn and
		// the boxes keep their last value.
		if (animating) {
			switch (this.phase) {
			case 2:
				drawFrame(ANIM_A[this.tick % ANIM_A.length], painter, x, y);
				break;
			case 3:
				drawFrame(ANIM_B[this.tick % ANIM_B.length], painter, x, y);
				break;
			default:
				break;
			}
		}

		super.drawSprite(painter, x, y);
	}

	@Override
	public final void beforeMove() {
		this.tick++;
		switch (this.phase) {
		// Phases 0, 2 and 4 wait for their one-shot animation to finish; phases 1 and 3 wait 30
		// and 50 ticks counted from setPhase.
		case 0:
			if (this.animEnded) {
				setPhase(1);
			}
			break;
		case 1:
			if (this.tick >= 30) {
				setPhase(2);
			}
			break;
		case 2:
			if (this.animEnded) {
				setPhase(3);
			}
			break;
		case 3:
			if (this.tick >= 50) {
				setPhase(4);
			}
			break;
		case 4:
			if (this.animEnded) {
				for (int t = 0; t < this.sprites.length; t++) {
					// Clears slot 0, the flag that other code in this document tests to find
					// active rows.
					this.sprites[t][0] = 0.0F;
				}
				this.hitBox = BLANK_BOX;
				this.collisionBox = BLANK_BOX;
			}
			break;
		default:
			break;
		}
	}
}
