/*
 * A Turret drawn with sprite 101 that configure limits to 2 hits. It uses one static 32-pixel
 * square array, shared by every instance, as both collisionBox and hitBox.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;

/**
 *飞行目标
 *
 */
public final class FlyingTarget extends Turret {
	private static final int[] BOUNDS = new int[] { -16, -16, 16, 16 };
	
	public FlyingTarget(int x, int y) {
		super(x, y);
		this.collisionBox = BOUNDS;
		this.hitBox = BOUNDS;
	}
	
	@Override
	public final AnimationData createSprite() {
		return PlaneGameView.getSprite(101);
	}
	
	@Override
	public final void configure() {
		this.maxHits = 2;
	}

}
