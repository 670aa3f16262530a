/*
 * Pool of player bullets. New bullets start with finished set to true, and obtainShot takes one
 * through obtain() and passes it the animation, motion table and damage through initialize.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.pattern.ShotBase;

/** 玩家子弹池 */
public final class BulletPool extends SpritePool {
	final PlayerPlane owner;

	public BulletPool(PlayerPlane owner, int capacity) {
		super(capacity);
		this.owner = owner;
	}

	@Override
	public final PlaneSprite create() {
		ShotBase bullet = new ShotBase();
		bullet.finished = true;
		return bullet;
	}

	/** 根据动画数据初始化子弹 */
	public final ShotBase obtainShot(AnimationData anim, float[][] motion, int damage) {
		ShotBase bullet = (ShotBase) obtain();
		bullet.initialize(anim, motion, damage);
		return bullet;
	}

}
