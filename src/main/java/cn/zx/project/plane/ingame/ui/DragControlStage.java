/*
 * Routes touches on a page to SlideContainer children. onPress stores the touch-down point in
 * touchPoint and keeps a focused slide container in dragSprite. onDrag, onSwipe and onRelease then
 * scroll, snap or click a container relative to touchPoint, so they depend on a press having run
 * first. The five handlers are final, so subclasses get this routing unchanged.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.widget.SlideContainer;
import cn.zx.android.client.engine.widget.Widget;

public abstract class DragControlStage extends GamePage {
	Point touchPoint = null;
	public SlideContainer dragSprite=null;

	@Override
	public final boolean onPress(TouchEvent event) {
		// Recorded on every press so that drag, release and drag-start can measure from the
		// touch-down position.
		touchPoint = Point.of(event.getX(), event.getY());
		boolean result = super.onPress(event);
		// A press elsewhere drops the container of an earlier touch.
		this.dragSprite = this.focus instanceof SlideContainer ? (SlideContainer) this.focus : null;
		return result;
	}
	

	@Override
	public final boolean onDrag(TouchEvent event) {
		if (focus == null) {
			// topmost locked slide container, if any
			SlideContainer slide = null;
			// Walking from the last child back, slide is reset to null for every widget that is
			// not a locked SlideContainer. It therefore ends holding the last locked one in
			// children, or null.
			for (int i = this.children.size() - 1; i >= 0; --i) {
				Widget widget = (Widget) this.children.get(i);
				if (widget instanceof SlideContainer) {
					slide = (SlideContainer) widget;
					if (slide.isLocked())
						break;
				}
				slide = null;
			}

			if (slide != null) {
				this.dragSprite = slide;
				slide.scrollTo(event, touchPoint);
				return true;
			}
		} else if (focus instanceof SlideContainer) {
			this.dragSprite = (SlideContainer) focus;
			((SlideContainer) focus).scrollTo(event, touchPoint);
			return true;
		}

		return super.onDrag(event);
	}

	@Override
	public final boolean onRelease(TouchEvent event) {
		if (this.dragSprite != null) {
			(this.dragSprite).snap();
			// A release within minStep of the press on both axes counts as a click. With minStep
			// 10, a press at (100,100) and a release at (104,93) fires the item at the container's
			// current index, while (100,112) only snaps.
			if ((Math.abs(event.getX() - touchPoint.x) < (this.dragSprite).minStep)
					&& (Math.abs(event.getY() - touchPoint.y) < (this.dragSprite).minStep)) {
				ClickAction item = (this.dragSprite).items[(this.dragSprite).index];
				(item.getTarget()).handleMessage(item.getWhat(), item.getArgs());
			}
		}
		return super.onRelease(event);
	}

	@Override
	public final boolean onTap(TouchEvent event) {
		if ((event.getAction() == 1) && (this.dragSprite != null)) {
			(this.dragSprite).snap();
			return true;
		}
		int x = event.getX();
		int y = event.getY();

		// Otherwise a tap inside the focused widget posts 10001 to this page; a miss returns false
		// without calling super.
		if ((focus != null && focus.hitTest(x, y))) {
			handleMessage(10001, null);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onSwipe(TouchEvent event) {
		if (this.dragSprite != null) {
			this.dragSprite.dragging = true;
			this.dragSprite.scrollTo(event, touchPoint);
			this.dragSprite.snap();
		}

		return super.onSwipe(event);
	}

	@Override
	public final boolean onCancel(TouchEvent event) {
		return super.onCancel(event);
	}
}
