/*
 * Selects how MovingSprite.onUpdate advances the position and when a run ends or restarts.
 */
package cn.zx.android.client.engine.sprite;

public enum MoveMode
{
	LINE_MOVE,
	RINGLUNCH_MOVE,
	LINEWITHGRAVITYACC_MOVE
};
