/*
 * Pools HomingMissile sprites, built with 50 and byte 0; obtainMissile casts an obtained sprite
 * and calls setSequence(0, true) on it before returning it.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.sprite.item.HomingMissile;

public final class ShellPool extends SpritePool {
	final PlaneScene scene;

	public ShellPool(PlaneScene scene) {
		super(50, (byte) 0);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		HomingMissile missile = new HomingMissile();
		missile.finished = true;
		return missile;
	}

	public final HomingMissile obtainMissile() {
		HomingMissile missile = (HomingMissile) this.obtain();
		missile.setSequence(0, true);
		return missile;
	}
}
