/*
 * A screen-wide dragon that sweeps arcs of bullets and destroys ordinary enemies it touches, then
 * hands control back to the player. beforeMove advances stateTicks and the phase machine, queues
 * DelayedBlast volleys and ages particles. drawSprite reads the same stateTicks, zoom and
 * particles to render each phase. The particles Vector is created in the constructor and nulled
 * when EXIT begins; drawing never touches it afterwards, because only the default branch, used for
 * NORMAL, walks it.
 */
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
 * Phases: ENTER zooms in, DRAGONALPHA fades an echo, NORMAL fires arcs until remainingTicks runs
 * out, EXIT fades out. Every phase except NORMAL lasts 8 ticks.
 */
public final class DragonBoss extends PlaneSprite {
	/**
	 * Offsets are left, top, right and bottom from the position, giving a 480 by 360 box that
	 * stands above the position point.
	 */
	private static final int[] HIT_BOX;
	static {
		HIT_BOX = (new int[] { -240, -360, 240, 0 });
	}

	public DragonBoss() {
		state = DragonState.DS_ENTER;
		stateTicks = 0;
		zoom = 2.0F;
		fireTimer = 0;
		remainingTicks = 100;
		particleTimer = 0;
		particles = null;
		arcStep = 0;
		bulletsPerVolley = 1;
		arcForward = true;
		super.locked = true;
		super.layer = 0;
		super.sprite = PlaneGameView.getSprite(51);
		super.collisionBox = HIT_BOX;
		super.hitBox = HIT_BOX;
		super.posX = PlaneGameView.getInstance().displayBounds.width / 2;
		zoom = 2.0F;
		// With zoom 2, posY is the height plus 360, so the box top lies on the bottom edge of the
		// screen.
		super.posY = (PlaneGameView.getInstance().displayBounds.height - 360) + 360F * zoom;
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
	public final void drawSprite(CanvasPainter painter, int x, int y) {
		// Scale resets every frame; only the ENTER branch sets another value.
		super.setScale(1.0F);
		switch (state) {
		default:
			Enumeration enumeration = particles.elements();
			do {
				if (!enumeration.hasMoreElements())
					break;
				// Particles are drawn before the dragon, each with its own alpha over four bitmap
				// calls, and the painter's alpha is restored after each one.
				DragonParticle particle = (DragonParticle) enumeration.nextElement();
				if (!particle.dead) {
					int alpha = painter.getAlpha();
					painter.setAlpha(particle.alpha);
					CanvasPainter.drawBitmapScaled(painter.getCanvas(), particle.sprite, 0, particle.posX, particle.posY, 40, painter.getPaintValue(), particle.posX,
							particle.posY, particle.scale, particle.scale);
					CanvasPainter.drawBitmapScaled(painter.getCanvas(), particle.sprite, 2, particle.posX, particle.posY, 36, painter.getPaintValue(), particle.posX,
							particle.posY, particle.scale, particle.scale);
					CanvasPainter.drawBitmapScaled(painter.getCanvas(), particle.sprite, 1, particle.posX, particle.posY, 24, painter.getPaintValue(), particle.posX,
							particle.posY, particle.scale, particle.scale);
					CanvasPainter.drawBitmapScaled(painter.getCanvas(), particle.sprite, 3, particle.posX, particle.posY, 20, painter.getPaintValue(), particle.posX,
							particle.posY, particle.scale, particle.scale);
					painter.setAlpha(alpha);
				}
			} while (true);
			super.drawSprite(painter, x, y);
			break;

		case DS_EXIT:
			if (stateTicks < 8) {
				int savealpha = painter.getAlpha();
				// The echo fades over 8 ticks while growing: at stateTicks 4 alpha is 128 and
				// scale 1.4, and the last drawn frame, tick 7, has scale 1.7. EXIT draws only this
				// echo.
				painter.setAlpha(Math.max(0, 256 - (stateTicks * 256) / 8));
				float scale1 = 1.0F + ((float) stateTicks * 0.79999995F) / 8F;
				sprite.drawScaled(painter.getCanvas(), (int) posX, (int) posY, flipX, flipY, sequence, startFrame, 0, scale1, scale1);
				painter.setAlpha(savealpha);
			}
			break;

		case DS_DRAGONALPHA:
			// Unlike EXIT, the dragon itself is drawn under the fading echo.
			super.drawSprite(painter, x, y);
			if (stateTicks < 8) {
				int savealpha = painter.getAlpha();
				painter.setAlpha(Math.max(0, 256 - (stateTicks * 256) / 8));
				float scale1 = 1.0F + ((float) stateTicks * 0.79999995F) / 8F;
				sprite.drawScaled(painter.getCanvas(), (int) posX, (int) posY, flipX, flipY, sequence, startFrame, 0, scale1, scale1);
				painter.setAlpha(savealpha);
			}
			break;

		case DS_ENTER:
			if (stateTicks < 8) {
				// The zoom surplus shrinks by a factor of 0.67 per draw call, not per tick: 2,
				// then 1.67, then 1.449. posY follows it, so zoom 1 would put posY at the screen
				// height, where beforeMove snaps it.
				zoom = (zoom - 1.0F) * 0.67F;
				zoom++;
				super.setScale(zoom);
				super.posY = (PlaneGameView.getInstance().displayBounds.height - 360) + 360F * zoom;
			}
			super.drawSprite(painter, x, y);
			break;
		}
	}

	@Override
	public final void beforeMove() {
		stateTicks++;
		switch (state) {
		case DS_ENTER:
			if (stateTicks >= 8) {
				setState(DragonState.DS_DRAGONALPHA);
				super.posY = PlaneGameView.getInstance().displayBounds.height;
			}
			break;
		case DS_DRAGONALPHA:
			if (stateTicks >= 8) {
				setState(DragonState.DS_NORMAL);
				PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PLAY);
				// fireTimer starts at 1 so the first volley fires on the next tick.
				remainingTicks = PlaneGameView.getInstance().extraIds[7];
				fireTimer = 1;
			}
			break;
		case DS_NORMAL:
			fireTimer++;
			if (fireTimer >= 2) {
				PlaneScene scene = PlaneGameView.getInstance().currentPage;
				float rows[][] = new float[bulletsPerVolley][];
				int delays[] = new int[bulletsPerVolley];
				int angle;
				// arcStep 0..8 sweeps from 230 to 310 degrees in steps of 10, then sweeps back.
				// The endpoint repeats at each turn, so 310 fires twice in a row, and later 230
				// does too.
				if (arcForward)
					angle = 230 + arcStep * 10;
				else
					angle = 230 + (8 - arcStep) * 10;
				int speed = PlaneGameView.getInstance().extraIds[4];
				// Every bullet in a volley shares the same angle and start point; only the delays
				// spread them out. With bulletsPerVolley at 1, each volley is a single bullet.
				for (int k = 0; k < rows.length; k++) {
					float velx = (float) (speed * Math.cos((angle * Math.PI) / 180D));
					float vely = (float) (speed * Math.sin((angle * Math.PI) / 180D));
					// Row: active flag, x, y 10 below the hit box top, velocity from extraIds[4],
					// and 0. delays holds 0, 2, 4, ... per bullet.
					rows[k] = (new float[] { 1.0F, super.posX, (super.posY + (float) hitBox[1]) + 10F, velx, vely, 0.0F });
					delays[k] = k * 2;
				}

				arcStep++;
				if (arcStep >= 9) {
					arcStep = 0;
					arcForward = !arcForward;
				}
				scene.addPending(new DelayedBlast(PlaneGameView.getSprite(52), rows, delays));
				fireTimer = 0;
			}
			particleTimer++;
			// Every 5 ticks a particle appears 200 above the dragon's position.
			if (particleTimer >= 5) {
				particles.add(new DragonParticle(this, (int) super.posX, (int) super.posY - 200));
				particleTimer = 0;
			}
			Enumeration enumeration = particles.elements();
			do {
				if (!enumeration.hasMoreElements())
					break;
				DragonParticle particle = (DragonParticle) enumeration.nextElement();
				if (!particle.dead) {
					// Scale is taken before life drops: life 15 gives 1.0 and life 1 gives 6.6.
					// Alpha falls 17 a tick from 255 and reaches 0 as life reaches 0. Dead
					// particles stay in the Vector until EXIT clears it.
					particle.scale = 1.0F + (float) (15 - particle.life) * 0.4F;
					particle.life--;
					particle.alpha -= 17;
					if (particle.life <= 0)
						particle.dead = true;
				}
			} while (true);
			remainingTicks--;
			if (remainingTicks <= 0) {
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
		for (Enumeration enumeration = PlaneGameView.getInstance().currentPage.sprites.elements(); enumeration.hasMoreElements();) {
			Sprite actor = (Sprite) enumeration.nextElement();
			if (actor instanceof EnemyPlane && !(actor instanceof BossBase)) {
				EnemyPlane enemy = (EnemyPlane) actor;
				if (boxesOverlap(this, enemy))
					enemy.takeDamage(enemy.getHp() + 1);
			}
		}
	}

	private DragonState state;
	/**
	 * drawSprite keys every fade and zoom off this shared counter.
	 */
	int stateTicks;
	private float zoom;
	protected int fireTimer;
	protected int remainingTicks;
	protected int particleTimer;
	Vector particles;
	private int arcStep;
	protected int bulletsPerVolley;
	private boolean arcForward;
}
