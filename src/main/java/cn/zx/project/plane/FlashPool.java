package cn.zx.project.plane;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.sprite.boss.GuardianBoss;

/**
 * Single-slot pool of GuardianBoss sprites, each created marked finished.
 */
public final class FlashPool extends SpritePool {
	final PlaneScene scene;

	public FlashPool(PlaneScene scene) {
		super(1);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		GuardianBoss boss = new GuardianBoss((char) 0);
		boss.finished = true;
		return boss;
	}
}
