/*
 * Edge coordinates and margins; MovingSprite's LINE_MOVE restarts once its position leaves left,
 * top, right or bottom.
 */
package cn.zx.android.client.engine.sprite;

import cn.brironor.android.client.engine.SceneNode;

public abstract class HitBox extends SceneNode
{
	public int left, top;
	public int right, bottom;

	public int marginX = 0, marginY = 0;
}
