/*
 * Painter that draws one frame of an AnimationData for a widget. The public constructor looks the
 * data up by name in the game thread's asset cache and passes it to the private one. The private
 * constructor replaces the widget's layout and stores the offset and sequence, starting at frame
 * 0. draw paints with the widget's alpha and both scales. paintActive and paintCaptured are final
 * and just call draw, so every state except 3 looks the same.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.android.client.engine.geom.Layout;

public class ImageComponent extends DebugPainter
{
	/* -------------- content -------------- */
	public AnimationData image = null;

	/* -------------- style -------------- */
	// image draw offset
	public int offsetX = 0, offsetY = 0;

	// animation sequence and frame index
	public int sequence = 0, frame = 0;
	
	// flip image
	protected boolean flipX = false, flipY = false;

	private ImageComponent(Widget widget, AnimationData image, int x, int y, int offsetX, int offsetY, int sequence)
	{
		super(widget);
		
		this.image = image;
		
		widget.layout = Layout.of(x, y);

		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.sequence = sequence;
		frame = 0;
	}
	
	/**
	 * The cache value is cast to AnimationData, so any other type fails here; a missing entry
	 * leaves image null.
	 */
	public ImageComponent(Widget widget, String name, int x, int y, int offsetX, int offsetY, int sequence)
	{
		this(widget, (AnimationData) GameThread.getInstance().assetCache.get(name), x, y, offsetX, offsetY, sequence);
	}

	@Override
	public void draw(CanvasPainter g, Widget widget)
	{
		// With no image, nothing is drawn; the position is the widget's origin, hit offset and
		// layout position plus this offset, and flipping is always passed as false.
		if (image != null)
			image.drawScaled(g.getCanvas(), widget.originX + widget.hitOffsetX + widget.layout.position.x + offsetX, widget.originY + widget.hitOffsetY + widget.layout.position.y + offsetY, 
					false, false, sequence, frame, widget.getAlpha(), widget.getScaleX(), widget.getScaleY());
	}
	
	@Override
	public final void paintActive(CanvasPainter g, Widget widget)
	{
		draw(g, widget);
	}
	
	@Override
	public final void paintCaptured(CanvasPainter g, Widget widget)
	{
		draw(g, widget);
	}
}
