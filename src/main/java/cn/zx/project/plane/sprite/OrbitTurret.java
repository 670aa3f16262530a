/*
 * Crosses the screen from a side edge at extraIds[3] pixels per tick while bobbing vertically, and
 * fire drops a SideGun plus an effect at its position. cullOffscreen finishes it once it clears
 * the far edge, using mask 8 for rightward travel and 4 for leftward.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.sprite.item.SideGun;

public final class OrbitTurret extends PlaneSprite {
	int angle = 0;//角度
	int radius = 50;//半径
	int angleStep = 5;//步长

	public OrbitTurret() {
		sprite = PlaneGameView.getSprite(40);
		layer = 1;
		int j = EngineUtil.randomBelow(1);
		angle = 0;
		int k = PlaneGameView.getInstance().displayBounds.width;
		posY = PlaneGameView.getInstance().displayBounds.height * 0.3F;
		velY = 0F;
		int m = PlaneGameView.getInstance().extraIds[3];
		if (j == 0) {
			velX = m;
			posX = 0F;
			edgeMask = 8;
		} else {
			velX = -m;
			posX = k;
			edgeMask = 4;
		}
		super.locked = true;
		super.sequence = -1;
		setSequence(0, true);
		collisionBox = HIT_BOX;
		hitBox = HIT_BOX;
	}

	private final static int[] HIT_BOX = { -45, -20, 45, 20 };

	@Override
	public final void move() {
		angle += angleStep;
		angle %= 360;
		// posY swings 50 around mid-screen: angle 0 gives half the height minus 50, angle 180
		// gives half the height plus 50, and one cycle takes 72 ticks. The 0.3-height starting
		// value is replaced on the first move.
		posY = PlaneGameView.getInstance().displayBounds.height / 2 - (float) (radius * Math.cos((double) angle * Math.PI / 180.0));
		super.move();
		cullOffscreen();
	}

	public final void fire() {
		SideGun sideGun = null;
		// SideGun type 0 is chosen when the roll is under 70, otherwise type 1.
		if (EngineUtil.randomInRange(0, 99) < 70)
			sideGun = new SideGun(0, posX, posY);
		else
			sideGun = new SideGun(1, posX, posY);
		PlaneGameView.getInstance().currentPage.addPending(sideGun);
		PlaneGameView.getInstance().currentPage.createEffect(1, (int) posX, (int) posY, 0);
	}
}
