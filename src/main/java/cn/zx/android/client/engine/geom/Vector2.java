package cn.zx.android.client.engine.geom;

/**
 * A scratch vector for movement maths.
 */
public final class Vector2
{
	public float x, y;

	public Vector2(byte value)
	{
		x = value;
		y = value;
	}
}
