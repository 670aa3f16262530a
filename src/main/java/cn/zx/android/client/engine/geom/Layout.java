package cn.zx.android.client.engine.geom;

/**
 * A widget's bounds: its position in the parent and its size.
 */
public final class Layout
{
	public Point position;
	public Size size;

	public static Layout of(int width, int height)
	{
		return of(Point.of(), Size.of(width, height));
	}

	public static Layout of(Point position, Size size)
	{
		Layout layout = new Layout();
		layout.position = position;
		layout.size = size;
		return layout;
	}

	public boolean contains(int x, int y)
	{
		return x >= position.x && y >= position.y && x < position.x + size.x && y < position.y + size.y;
	}
}
