/*
 * Hands out TargetSeeker bullets for one OrbitingShooter from a SpritePool built with 30; create
 * makes each new bullet already marked finished.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.pattern.TargetSeeker;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;

/**
 *玩家子弹池
 *
 */
public final class OrbitBulletPool extends SpritePool {
	final OrbitingShooter owner;
	
	public OrbitBulletPool(OrbitingShooter p) {
		super(30);
		this.owner = p;
	}
	
	@Override
	public final PlaneSprite create() {
		TargetSeeker ts = new TargetSeeker();
		ts.finished = true;
		return ts;
	}

}
