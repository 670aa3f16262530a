/*
 * Hands out WaveShot bullets for one TwinTurretBoss from a SpritePool built with 30; create makes
 * each new bullet already marked finished.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.pattern.WaveShot;

/**
 *玩家子弹池
 *
 */
public final class TurretBulletPool extends SpritePool {
	final TwinTurretBoss owner;
	
	public TurretBulletPool(TwinTurretBoss p) {
		super(30);
		this.owner = p;
	}
	
	@Override
	public final PlaneSprite create() {
		WaveShot ts = new WaveShot();
		ts.finished = true;
		return ts;
	}

}
