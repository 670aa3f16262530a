/*
 * Hands out TargetSeeker bullets for one RingShooter from a SpritePool built with 50; create makes
 * each new bullet already marked finished.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.pattern.TargetSeeker;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;

/**
 *玩家子弹池
 *
 */
public final class RingBulletPool extends SpritePool {
	final RingShooter owner;
	
	public RingBulletPool(RingShooter p) {
		super(50);
		this.owner = p;
	}
	
	@Override
	public final PlaneSprite create() {
		TargetSeeker ts = new TargetSeeker();
		ts.finished = true;
		return ts;
	}

}
