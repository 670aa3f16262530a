/*
 * Pools the BonusSprite effects that PlaneScene.createEffectWithArgs hands out, built with 30 and
 * byte 0; new sprites start marked finished.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.BonusSprite;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;

public final class EnemyPool extends SpritePool {
	final PlaneScene scene;

	public EnemyPool(PlaneScene scene) {
		super(30, (byte) 0);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		BonusSprite sprite = new BonusSprite();
		sprite.finished = true;
		return sprite;
	}
}
