/*
 * Backs PlaneScene's statusBossPool, which releasePools releases along with the scene's other
 * pools; each boss is built with a char 0 argument.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.boss.StatusBoss;

/**
 * Single-slot pool of StatusBoss sprites, each created marked finished.
 */
public final class FlashPool extends SpritePool {
	final PlaneScene scene;

	public FlashPool(PlaneScene scene) {
		super(1);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		StatusBoss boss = new StatusBoss((char) 0);
		boss.finished = true;
		return boss;
	}
}
