/*
 * Painter that shows a looping Sprite animation for a widget. The constructor wraps the given data
 * in a new Sprite, replaces the widget's layout and starts the chosen sequence with looping on.
 * draw scales by the widget's x scale, paints at the widget's drawn position plus this offset, and
 * steps one frame per call. Since the inherited paintActive and paintCaptured call draw, the
 * animation shows in every state except 3.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.geom.Layout;

/**
 * A simple and common view show animation.
 */
public final class AnimComponent extends DebugPainter
{
	public Sprite animation = null;

	public int offsetX = 0, offsetY = 0;
	
	// show animation at the default position
	public AnimComponent(Widget widget, AnimationData sprite)
	{
		// Fixed layout, offset and sequence 0 used when no position is given.
		this(widget, sprite, 385, 240, 210, 120, 0);
	}
	
	// show animation at specified position
	public AnimComponent(Widget widget, AnimationData sprite, int x, int y, int offsetX, int offsetY, int sequence)
	{
		super(widget);
		
		animation = new Sprite();
		animation.sprite = sprite;
		
		widget.layout = Layout.of(x, y);

		this.offsetX = offsetX;
		this.offsetY = offsetY;

		animation.sequence = -1;
		animation.setSequence(sequence, true);
		animation.looping = true;
	}

	@Override
	public final void draw(CanvasPainter g, Widget widget)
	{
		// With no sprite data assigned, nothing is drawn and the frame does not advance.
		if (animation == null || animation.sprite == null)
			return;

		animation.setScale(widget.getScaleX());
		animation.drawSprite(g, widget.originX + widget.hitOffsetX + widget.layout.position.x + offsetX, widget.originY + widget.hitOffsetY + widget.layout.position.y + offsetY);
		// One frame per draw call, so playback speed follows the draw rate.
		animation.advanceFrame();
	}

}
