/*
 * Pools GuardBase sprites for PlaneScene.createBullet and passes 100 to the base pool; each new
 * sprite starts marked finished.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.shield.GuardBase;

public final class BulletPool extends SpritePool {
	final PlaneScene scene;

	public BulletPool(PlaneScene scene) {
		super(100);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		GuardBase bullet = new GuardBase();
		bullet.finished = true;
		return bullet;
	}
}
