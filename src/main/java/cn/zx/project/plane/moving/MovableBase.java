package cn.zx.project.plane.moving;

import cn.zx.project.plane.sprite.DurableSpriteGroup;

/**
 *能移动的单位
 *
 */
public abstract class MovableBase extends DurableSpriteGroup {

	/**
	 * Moving units always report destroyable, wherever they are.
	 */
	@Override
	public boolean isDestroyable() {
		return true;
	}

}
