/*
 * Hands out pooled EnemyPlane sprites and passes 20 to the base pool; new planes start marked
 * finished, and spawnAt places an obtained plane with its kind, id and pattern.
 */
package cn.zx.project.plane;

import cn.zx.project.plane.sprite.EnemyPlane;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;

public final class BombPool extends SpritePool {
	final PlaneScene scene;

	public BombPool(PlaneScene scene) {
		super(20);
		this.scene = scene;
	}

	@Override
	public final PlaneSprite create() {
		EnemyPlane enemy = new EnemyPlane();
		enemy.finished = true;
		return enemy;
	}

	public final EnemyPlane spawnAt(float x, float y, int kind, int id, int pattern) {
		EnemyPlane enemy = (EnemyPlane) this.obtain();
		enemy.spawnAt(x, y, kind, id, pattern);
		return enemy;
	}
}
