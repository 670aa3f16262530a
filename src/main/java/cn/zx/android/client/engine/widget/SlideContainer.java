/*
 * Holds the state of a paged slider: the page index, the drag offset along one axis and a sliding
 * flag. scrollTo sets the offset while dragging, snap decides whether to change page, and onUpdate
 * then steps the offset back to zero. SlideRenderer reads these fields to place the items.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchEvent;

public final class SlideContainer extends Widget {
	public Layout content = null;
	private boolean locked = false;
	public boolean dragging = false;
	public SlideDirection direction = SlideDirection.SLIP_H;
	public int offset = 0;
	public int index = 0;
	public int stepSize = 20;
	public int minStep = 10;
	public int flickThreshold = 100;
	public int pageSpacing = 800;

	public ClickAction[] items = new ClickAction[]{};
	
	/** this is true while page is sliding to its goal */
	private boolean sliding = false;
	public int viewWidth = 800;
	public int viewHeight = 480;
	public int itemOffsetX = 400;
	public int itemOffsetY = 240;
	public int columns = 3;
	public int extraOffset = 0;
	public int itemCount = 1;

	public SlideContainer() {
		super();
		layout = Layout.of(100, 100);
	}

	public SlideContainer(int _count, int _pageSpace, int vW, int vH, int offX, int offY, SlideDirection d, ClickAction[] _items, Layout _content) {
		super();
		layout = Layout.of(100, 100);
		itemCount = _count;
		pageSpacing = _pageSpace;
		viewWidth = vW;
		viewHeight = vH;
		itemOffsetX = offX;
		itemOffsetY = offY;
		columns = 3;
		stepSize = 50;
		extraOffset = 0;
		this.direction = d;
		this.items = _items;
		this.content = _content;
	}

	public final void scrollTo(TouchEvent event, Point _current) {
		switch (direction) {
		case SLIP_V : {
			// The offset is the event coordinate minus _current on the slide axis, so an event
			// before _current gives a negative offset.
			offset = event.getY() - _current.y;
			break;
		}
		case SLIP_H : {
			offset = event.getX() - _current.x;
			break;
		}
		}
	}

	@Override
	public final void onUpdate() {
		if (sliding) {
			// Moves stepSize toward zero on each update. With stepSize 50, an offset of 130
			// becomes 80, then 30; that is within one step, so it is set to 0 and the slide ends.
			offset -= (offset > 0) ? stepSize : -stepSize;
			if(Math.abs(offset) <= stepSize) {
				offset = 0;
				sliding = false;
			}
		}
		
		super.onUpdate();
	}

	public final boolean isLocked() {
		return locked;
	}

	/* Moves to the neighbouring page when the offset is large enough, then slides back into place */
	public final void snap() {
		sliding = true;
		boolean flicking = dragging && offset != 0;
		// Changes page when a drag ended with any offset, or when the offset reaches
		// flickThreshold. It does not move back from the first page with a positive offset or
		// forward from the last item with a negative one.
		if ((flicking || (Math.abs(offset) >= flickThreshold)) 
				&& (index != 0 || offset <= 0)
				&& ((index != items.length - 1) || offset >= 0)) {
			if(dragging && offset != 0) {
				offset = (offset > 0) ? 1 : -1;
			}
			int _from = (offset > 0) ? pageSpacing : -pageSpacing;
			index += (offset <= 0) ? 1 : -1;
			// A negative offset advances the index. With pageSpacing 800 and offset -150, index 0
			// becomes 1 and the offset becomes 650, so the new page starts one spacing away and
			// onUpdate slides it in.
			offset = -_from + offset;
		}
		dragging = false;
	}
}
