/*
 * A PlaneSprite that adds nothing, keeping the inherited movement and culling.
 */
package cn.zx.project.plane.sprite;

/**
 * 简单的敌机
 *
 */
public class SimpleEnemy extends PlaneSprite {
	
	public SimpleEnemy() {
	}
}
