package cn.zx.android.client.engine.scene;

import cn.brironor.android.client.engine.SceneNode;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.widget.Widget;

/**
 * A page: a scene node whose children are widgets. While it is shown it takes touches, the page
 * added last first: a press picks the topmost widget hit as the focus and activates it (10001), a
 * drag is passed to it (10004), and a release or tap on it clicks it (10002 with x, y). Message
 * 10001 activates the focus and 10002 closes the page.
 */
public abstract class MessageTarget extends Element {

	public Widget focus = null;

	/**
	 * Builds the page; called when it is added to the view.
	 */
	public void create() {
	}

	public void onAdded() {
		create();
		setTouchEnabled(true);
		TouchDispatcher.getInstance().addDelegate(this);
	}

	/**
	 * Takes the page off the view and stops its touches.
	 */
	public void release() {
		setTouchEnabled(false);
		TouchDispatcher.getInstance().removeDelegate(this);
		if (parent != null) {
			parent.removeQueue.add(this);
		}
	}

	public final void placeChild(Widget child, int x, int y) {
		addChild(child);
		child.layout.position = Point.of(x, y);
		child.setOrigin(0, 0);
	}

	public final void layoutChild(Widget child, int x, int y, int width, int height) {
		child.layout = Layout.of(Point.of(x, y), Size.of(width, height));
		addChild(child);
		child.setOrigin(0, 0);
	}

	@Override
	public void handleMessage(int what, Object[] args) {
		super.handleMessage(what, args);
		switch (what) {
		case 10001:
			if (focus != null) {
				focus.handleMessage(10001, null);
			}
			break;
		case 10002:
			release();
			break;
		}
	}

	private Widget hitWidget(int x, int y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			SceneNode child = (SceneNode) children.get(i);
			if (child instanceof Widget && child.isVisible() && ((Widget) child).hitTest(x, y)) {
				return (Widget) child;
			}
		}
		return null;
	}

	@Override
	public boolean onPress(TouchEvent event) {
		focus = hitWidget(event.getX(), event.getY());
		if (focus == null) {
			return false;
		}
		focus.handleMessage(10001, null);
		return true;
	}

	@Override
	public boolean onDrag(TouchEvent event) {
		if (focus == null) {
			return false;
		}
		focus.handleMessage(10004, new Object[] { event, this });
		return true;
	}

	@Override
	public boolean onRelease(TouchEvent event) {
		Widget widget = focus;
		focus = null;
		if (widget == null) {
			return false;
		}
		if (widget.hitTest(event.getX(), event.getY())) {
			widget.handleMessage(10002, new Object[] { event.getX(), event.getY() });
		} else {
			widget.deactivate();
		}
		return true;
	}

	@Override
	public boolean onTap(TouchEvent event) {
		Widget widget = hitWidget(event.getX(), event.getY());
		if (widget == null) {
			return false;
		}
		widget.handleMessage(10002, new Object[] { event.getX(), event.getY() });
		return true;
	}

	@Override
	public boolean onCancel(TouchEvent event) {
		if (focus == null) {
			return false;
		}
		focus.deactivate();
		focus = null;
		return true;
	}
}
