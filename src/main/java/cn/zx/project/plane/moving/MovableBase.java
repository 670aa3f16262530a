package cn.zx.project.plane.moving;

import cn.zx.project.plane.sprite.DurableSpriteGroup;

/**
 *能移动的单位
 *
 */
public abstract class MovableBase extends DurableSpriteGroup {

	/**
	 * Moving units always report visible, wherever they are.
	 */
	@Override
	public boolean isVisible3() {
		return true;
	}

}
