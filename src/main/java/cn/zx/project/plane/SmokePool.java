/*
 * Backs PlaneScene's spiralBossPool with SpiralBoss sprites built from char 0, passing 1 to the
 * base pool; new bosses start marked finished.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.boss.SpiralBoss;

public final class SmokePool extends SpritePool {
	final PlaneScene scene;

	public SmokePool(PlaneScene scene) {
		super(1);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		SpiralBoss boss = new SpiralBoss((char) 0);
		boss.finished = true;
		return boss;
	}
}
