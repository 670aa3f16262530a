package cn.zx.android.client.engine.geom;

/**
 * A width (x) and height (y) in design pixels.
 */
public final class Size
{
	public int x, y;

	public static Size of(int width, int height)
	{
		Size size = new Size();
		size.x = width;
		size.y = height;
		return size;
	}
}
