package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.SceneNode;

/**
 * View drawer.
 * <br/><br/>It maintains a single reference to
 * the widget and the default behavior is to draw
 * red rect for testing.
 * <br/><br/>It is used on {@code onDraw} by default
 * and {@code paintActive} or {@code paintCaptured}
 * by the states.
 */
public class DebugPainter extends SceneNode
{
	public Widget target;
	
	public int color = 0xFF0000;	// red

	public DebugPainter(Widget widget)
	{
		target = widget;
	}

	public void draw(CanvasPainter g, Widget widget)
	{
		// Without debugMode the default draw paints nothing, so subclasses override draw to
		// show content.
		if (GameConfig.debugMode)
		{
			// for debugging
			g.setColor(this.color);
			// Position is origin plus hit offset plus layout position, the same base
			// ImageComponent and AnimComponent add their offsets to.
			g.fillRect(widget.originX + widget.hitOffsetX + widget.layout.position.x, widget.originY + widget.hitOffsetY + widget.layout.position.y, widget.layout.size.x, widget.layout.size.y);
		}
	}

	@Override
	public final void render(CanvasPainter g)
	{
		// States outside 0 to 2, including 3, draw nothing.
		switch (target.getState())
		{
			// normal
			case 0:
				draw(g, target);
				break;

			// active
			case 1:
				paintActive(g, target);
				break;

			// captured
			case 2:
				paintCaptured(g, target);
				break;

			case 3:
				break;
		}
	}

	public void paintActive(CanvasPainter g, Widget widget)
	{
		draw(g, widget);
	}

	public void paintCaptured(CanvasPainter g, Widget widget)
	{
		draw(g, widget);
	}
}
