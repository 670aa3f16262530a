package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.pattern.DelayedBlast;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Phases: ENTER zooms in, DRAGONALPHA fades an echo, NORMAL fires arcs until remainingShots runs
 * out, EXIT fades out. Every phase except NORMAL lasts 8 ticks.
 */
public final class DragonBoss extends PlaneSprite {
	private static final int[] HIT_BOX;
	static {
		// posY is the bottom of the box: it spans 360 up and 240 to each side.
		HIT_BOX = (new int[] { -240, -360, 240, 0 });
	}

	public DragonBoss() {
		state = DragonState.DS_ENTER;
		stateTicks = 0;
		scale3 = 2.0F;
		fireTimer = 0;
		remainingShots = 100;
		particleTimer = 0;
		particles = null;
		arcStep = 0;
		bulletsPerVolley = 1;
		arcForward = true;
		super.locked = true;
		super.startFrame = 0;
		super.sprite = PlaneGameView.getSprite(51);
		super.collisionBox = HIT_BOX;
		super.hitBox = HIT_BOX;
		super.posX = PlaneGameView.getInstance().displayBounds.width / 2;
		scale3 = 2.0F;
		// At scale 2, posY is height minus 360 plus 720, so the dragon starts 360 below the
		// screen.
		super.posY = (PlaneGameView.getInstance().displayBounds.height - 360) + 360F * scale3;
		super.velX = 0.0F;
		super.velY = 0.0F;
		setState(DragonState.DS_ENTER);
		PlaneEngine.getSoundManager().playSound(19);
		particles = new Vector();
	}

	private void setState(DragonState dragonstate) {
		state = dragonstate;
		stateTicks = 0;
	}

	@Override
	public final void drawSprite(CanvasPainter Ucanvas, int i, int j) {
		// Scale is reset on every draw; only ENTER sets another one.
		super.setScale(1.0F);
		switch (state) {
		// Reached only in DS_NORMAL: particles are drawn in four layers under the dragon, and
		// alpha is restored after each particle.
		default:
			Enumeration enumeration = particles.elements();
			do {
				if (!enumeration.hasMoreElements())
					break;
				DragonParticle dragonparticle = (DragonParticle) enumeration.nextElement();
				if (!dragonparticle.dead) {
					int alpha = Ucanvas.getAlpha();
					Ucanvas.setAlpha(dragonparticle.alpha);
					CanvasPainter.drawBitmapScaled(Ucanvas.getCanvas(), dragonparticle.sprite, 0, dragonparticle.posX, dragonparticle.posY, 40, Ucanvas.getPaintValue(), dragonparticle.posX,
							dragonparticle.posY, dragonparticle.scale, dragonparticle.scale);
					CanvasPainter.drawBitmapScaled(Ucanvas.getCanvas(), dragonparticle.sprite, 2, dragonparticle.posX, dragonparticle.posY, 36, Ucanvas.getPaintValue(), dragonparticle.posX,
							dragonparticle.posY, dragonparticle.scale, dragonparticle.scale);
					CanvasPainter.drawBitmapScaled(Ucanvas.getCanvas(), dragonparticle.sprite, 1, dragonparticle.posX, dragonparticle.posY, 24, Ucanvas.getPaintValue(), dragonparticle.posX,
							dragonparticle.posY, dragonparticle.scale, dragonparticle.scale);
					CanvasPainter.drawBitmapScaled(Ucanvas.getCanvas(), dragonparticle.sprite, 3, dragonparticle.posX, dragonparticle.posY, 20, Ucanvas.getPaintValue(), dragonparticle.posX,
							dragonparticle.posY, dragonparticle.scale, dragonparticle.scale);
					Ucanvas.setAlpha(alpha);
				}
			} while (true);
			super.drawSprite(Ucanvas, i, j);
			break;

		// EXIT draws only the expanding echo, not the dragon itself.
		case DS_EXIT:
			if (stateTicks < 8) {
				int savealpha = Ucanvas.getAlpha();
				// Over 8 ticks, alpha falls from 256 to 0 and scale grows from 1 to 1.8; at tick 4
				// that is alpha 128 and scale 1.4.
				Ucanvas.setAlpha(Math.max(0, 256 - (stateTicks * 256) / 8));
				float scale1 = 1.0F + ((float) stateTicks * 0.79999995F) / 8F;
				sprite.drawScaled(Ucanvas.getCanvas(), (int) posX, (int) posY, flipX, flipY, sequence, layer, 0, scale1, scale1);
				Ucanvas.setAlpha(savealpha);
			}
			break;

		case DS_DRAGONALPHA:
			super.drawSprite(Ucanvas, i, j);
			if (stateTicks < 8) {
				int savealpha = Ucanvas.getAlpha();
				Ucanvas.setAlpha(Math.max(0, 256 - (stateTicks * 256) / 8));
				float scale1 = 1.0F + ((float) stateTicks * 0.79999995F) / 8F;
				sprite.drawScaled(Ucanvas.getCanvas(), (int) posX, (int) posY, flipX, flipY, sequence, layer, 0, scale1, scale1);
				Ucanvas.setAlpha(savealpha);
			}
			break;

		case DS_ENTER:
			if (stateTicks < 8) {
				// Runs per draw, not per tick: the excess over 1 shrinks by 0.67 each time (2,
				// 1.67, 1.449, ...). posY is recomputed so the bottom tracks the scale.
				scale3 = (scale3 - 1.0F) * 0.67F;
				scale3++;
				super.setScale(scale3);
				super.posY = (PlaneGameView.getInstance().displayBounds.height - 360) + 360F * scale3;
			}
			super.drawSprite(Ucanvas, i, j);
			break;
		}
	}

	@Override
	public final void onEnter() {
		stateTicks++;
		switch (state) {
		case DS_ENTER:
			if (stateTicks >= 8) {
				setState(DragonState.DS_DRAGONALPHA);
				// Snaps the dragon's bottom to the screen's bottom edge for the later phases.
				super.posY = PlaneGameView.getInstance().displayBounds.height;
			}
			break;
		case DS_DRAGONALPHA:
			if (stateTicks >= 8) {
				setState(DragonState.DS_NORMAL);
				PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PLAY);
				remainingShots = PlaneGameView.getInstance().extraIds[7];
				// Starting at 1 makes the first volley fire on the next tick.
				fireTimer = 1;
			}
			break;
		case DS_NORMAL:
			fireTimer++;
			if (fireTimer >= 2) {
				PlaneScene window = PlaneGameView.getInstance().currentPage;
				float infos[][] = new float[bulletsPerVolley][];
				int carrier[] = new int[bulletsPerVolley];
				int i1;
				// Aim sweeps 230 to 310 in 10° steps, then back down. 310 and 230 each repeat once
				// at the turnaround.
				if (arcForward)
					i1 = 230 + arcStep * 10;
				else
					i1 = 230 + (8 - arcStep) * 10;
				int j1 = PlaneGameView.getInstance().extraIds[4];
				for (int k1 = 0; k1 < infos.length; k1++) {
					float velx = (float) (j1 * Math.cos(((double) i1 * 3.1415926535897931D) / 180D));
					float vely = (float) (j1 * Math.sin(((double) i1 * 3.1415926535897931D) / 180D));
					// Row: active flag, x, y 10 below the hit box top, velocity from extraIds[4],
					// and 0. carrier holds 0, 2, 4, ... per bullet.
					infos[k1] = (new float[] { 1.0F, super.posX, (super.posY + (float) hitBox[1]) + 10F, velx, vely, 0.0F });
					carrier[k1] = k1 * 2;
				}

				arcStep++;
				if (arcStep >= 9) {
					arcStep = 0;
					arcForward = !arcForward;
				}
				window.addPending(new DelayedBlast(PlaneGameView.getSprite(52), infos, carrier));
				fireTimer = 0;
			}
			particleTimer++;
			// A new particle every 5 ticks, 200 above posY.
			if (particleTimer >= 5) {
				particles.add(new DragonParticle(this, (int) super.posX, (int) super.posY - 200));
				particleTimer = 0;
			}
			Enumeration enumeration = particles.elements();
			do {
				if (!enumeration.hasMoreElements())
					break;
				DragonParticle dragonparticle = (DragonParticle) enumeration.nextElement();
				if (!dragonparticle.dead) {
					// A particle lives 15 ticks. Scale grows by 0.4 per tick lived, up to 6.6.
					// Alpha drops 17 per tick, so 255 reaches 0 exactly at death. Dead particles
					// stay in the vector until EXIT.
					dragonparticle.scale = 1.0F + (float) (15 - dragonparticle.life) * 0.4F;
					dragonparticle.life--;
					dragonparticle.alpha -= 17;
					if (dragonparticle.life <= 0)
						dragonparticle.dead = true;
				}
			} while (true);
			// Counts ticks in NORMAL, not volleys. Clearing particles is safe because EXIT drawing
			// never touches them.
			remainingShots--;
			if (remainingShots <= 0) {
				setState(DragonState.DS_EXIT);
				particles.clear();
				particles = null;
			}
			break;
		case DS_EXIT:
			// Hands control back: the player plane returns to normal, the background comes back,
			// and the dragon button shows again.
			if (stateTicks >= 8) {
				finished = true;
				PlaneGameView.getInstance().currentPage.player.setState(PlaneState.PS_NORMAL);
				PlaneGameView.getInstance().currentPage.setPaused(false);
				PlaneGameView.getInstance().currentPage.gameBar.showDragonButton();
			}
			break;
		}
		// non-boss enemies touching the dragon take lethal damage
		for (Enumeration enumeration1 = ((Vector) PlaneGameView.getInstance().currentPage.sprites).elements(); enumeration1.hasMoreElements();) {
			Sprite actor = (Sprite) enumeration1.nextElement();
			// Bosses are skipped. This runs in every phase, including ENTER and EXIT.
			if (actor instanceof EnemyPlane && !(actor instanceof BossBase)) {
				EnemyPlane spriteclass = (EnemyPlane) actor;
				if (boxesOverlap(this, spriteclass))
					spriteclass.takeDamage(spriteclass.getHp() + 1);
			}
		}
	}

	private DragonState state;
	int stateTicks;
	private float scale3;
	protected int fireTimer;
	protected int remainingShots;
	protected int particleTimer;
	Vector particles;
	private int arcStep;
	protected int bulletsPerVolley;
	private boolean arcForward;
}
