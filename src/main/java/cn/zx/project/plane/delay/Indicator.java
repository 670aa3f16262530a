/*
 * Renders the selected entry of a RingCursor and animates a horizontal slide when the cursor
 * reports a direction. Each draw first calls updateState, which consumes model.direction
 * (resetting it to 0) and starts a slide. Draw then takes the bitmap for the current ring index;
 * during a slide it places the current and previous entries at offsets taken from the SCALES
 * curve. When the curve runs out, the indicator returns to idle and may fire its ClickAction.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.RingCursor;

public class Indicator extends DebugPainter {

	/**
	 * Fraction of the widget width covered at each slide frame. Values above 1.0 overshoot and
	 * then settle back, and the array length sets the slide length in frames.
	 */
	private static final float[] SCALES = { 0.0F, 0.1F, 0.3F, 0.6F, 1.0F, 1.1F,
			1.05F, 1.0F, 0.98F, 1.0F, 1.01F, 1.0F };

	public RingCursor model = null;

	protected int state = 0;

	ClickAction slideEndAction = null;

	private int frameIndex = 0;

	protected EncodedBitmap currentIcon = null;

	protected EncodedBitmap nextIcon = null;

	public Indicator(Widget widget) {
		this(widget, null);
	}

	public Indicator(Widget widget, ClickAction listener) {
		super(widget);
		// The widget's listener must be a RingCursor, since it is cast here and read on every
		// draw.
		model = (RingCursor) widget.listener;
		slideEndAction = listener;
	}

	/**
	 * state 0 is idle, 1 follows direction -1, 2 follows direction 1. Each call advances one
	 * frame; after the last frame it returns to idle and fires slideEndAction once.
	 */
	protected final void updateState() {
		if (state == 2 || state == 1) {
			frameIndex++;
			if (frameIndex >= SCALES.length) {
				state = 0;
				if (slideEndAction != null) {
					slideEndAction.getTarget().handleMessage(slideEndAction.getWhat(), slideEndAction.getArgs());
				}
			}
		}

		// A new direction restarts the slide at frame 0 even in the middle of a slide. Because the
		// advance runs first, frameIndex is always below SCALES.length whenever state is non-zero.
		if (model.direction == 1) {
			state = 2;
			frameIndex = 0;
			model.direction = 0;
		}

		if (model.direction == -1) {
			state = 1;
			frameIndex = 0;
			model.direction = 0;
		}
	}

	@Override
	public void draw(CanvasPainter painter, Widget widget) {
		updateState();
		int curX = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x
				+ widget.layout.size.x / 2;
		int curY = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y
				+ widget.layout.size.y / 2;
		currentIcon = PlaneGameView.getBitmap(model.ring[model.index]);

		if (state == 0) {
			painter.drawImage(currentIcon, curX, curY, 3);
		} else {
			int baseX;
			if (state == 2) {
				// 向右切换
				baseX = (int) (widget.layout.size.x * SCALES[frameIndex]);
				nextIcon = PlaneGameView.getBitmap(model.ring[model.previousIndex]);
				CanvasPainter.drawBitmapScaled(painter.getCanvas(), nextIcon,
						0, curX - baseX, curY, 3, null, curX - baseX, curY,
						0.9F, 0.9F);
				CanvasPainter.drawBitmapScaled(painter.getCanvas(), currentIcon,
						0, widget.layout.size.x + curX - baseX,
						curY, 3, null, widget.layout.size.x + curX
								- baseX, curY, 0.9F, 0.9F);
			} else if (state == 1) {
				// 向左切换
				baseX = (int) (widget.layout.size.x * SCALES[frameIndex]);
				nextIcon = PlaneGameView.getBitmap(model.ring[model.previousIndex]);
				CanvasPainter.drawBitmapScaled(painter.getCanvas(), currentIcon,
						0, curX - widget.layout.size.x + baseX, curY, 3, null,
						curX - widget.layout.size.x + baseX, curY, 0.9F, 0.9F);
				CanvasPainter.drawBitmapScaled(painter.getCanvas(), nextIcon, 0,
						curX + baseX, curY, 3, null, curX + baseX, curY, 0.9F,
						0.9F);
			}
		}
	}
}
