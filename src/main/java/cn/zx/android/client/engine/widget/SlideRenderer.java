/*
 * Abstract painter for a SlideContainer. It places each item along the slide axis one pageSpacing
 * apart, with the current index at the item offset and the whole row shifted by the drag offset.
 * For each item whose content box meets the view, it passes the item's centre point to drawItem.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EngineUtil;

/**
 * 本类负责SlideContainer的绘制, 所有的计算委托SlideContainer负责
 * @see SlideContainer
 */
public abstract class SlideRenderer extends DebugPainter {
	public SlideRenderer(Widget _target) {
		super(_target);
	}

	@Override
	public void draw(CanvasPainter g, Widget _target) {
		final SlideContainer list = (SlideContainer) _target;
		int _index = list.index;
		final int listx = list.originX + list.hitOffsetX + list.layout.position.x;
		final int listy = list.originY + list.hitOffsetY + list.layout.position.y;
		final int listw = list.viewWidth, listh = list.viewHeight;

		int _x = list.itemOffsetX + listx;
		int _y = list.itemOffsetY + listy;
		int step = list.pageSpacing;
		// content must be set, because its size is the box used for the visibility test.
		int mw = list.content.size.x, mh = list.content.size.y;
		if(list.direction == SlideDirection.SLIP_H) { 
			//横向
			_x += list.offset;
		} else {
			//纵向
			_y += list.offset;
		}

		for(int i = 0; i < list.itemCount; i++) {
			int ix = _x, iy = _y;
			if(list.direction == SlideDirection.SLIP_H) { //横向
				// With index 1, spacing 800, item offset 400, zero origins and no drag, items 0, 1
				// and 2 sit at -400, 400 and 1200. With an 800-wide view and 600-wide content,
				// only item 1 is drawn.
				ix += list.extraOffset + (i - _index) * step;
			} else {
				iy += list.extraOffset + (i - _index) * step;
			}
			// only items overlapping the visible area are drawn
			boolean hit = EngineUtil.rectsOverlap(listx, listy, listw, listh, ix - mw / 2, iy - mh / 2, mw, mh);
			if(hit) {
				drawItem(g
						, i
						, ix 
						, iy
						);
			}
		}
	}

	protected abstract void drawItem(CanvasPainter g, int index, int posX, int posY);
	
	@Override
	public final void paintActive(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}

	@Override
	public final void paintCaptured(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}
}
