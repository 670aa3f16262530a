package cn.zx.android.client.engine.geometry;

/**
 * The size of the drawing area in design pixels.
 */
public final class Bounds
{
	public int width, height;

	public static Bounds create(int width, int height)
	{
		Bounds bounds = new Bounds();
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}
}
