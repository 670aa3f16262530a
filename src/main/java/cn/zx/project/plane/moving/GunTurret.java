/*
 * A Turret with sprite 100, a 64 by 64 box and four hits; configure runs inside the Turret
 * constructor, so maxHits is set before the hit points are filled.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;

public final class GunTurret extends Turret {
	private static final int[] HITBOX = new int[]{	-32, -32, 32, 32 };

	public GunTurret(int col, int y) {
		super(col, y);
		this.collisionBox = HITBOX;
		this.hitBox = HITBOX;
	}

	@Override
	public final AnimationData createSprite() {
		return PlaneGameView.getSprite(100);
	}

	@Override
	public final void configure() {
		this.maxHits = 4;
	}
}
