/*
 * Builds mutable points through static factories; of() with no arguments gives the origin (0, 0).
 */
package cn.zx.android.client.engine.geom;

/**
 * A point in design pixels.
 */
public final class Point
{
	public int x, y;

	public static Point of()
	{
		return of(0, 0);
	}

	public static Point of(int x, int y)
	{
		Point point = new Point();
		point.x = x;
		point.y = y;
		return point;
	}
}
