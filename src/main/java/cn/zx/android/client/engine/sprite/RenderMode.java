/*
 * Selects what MovingSprite.onDraw paints: a bitmap at an offset, an animation frame, or nothing.
 */
package cn.zx.android.client.engine.sprite;

public enum RenderMode
{
	GRAPHICS,
	IMAGE,
	ANIM
};
