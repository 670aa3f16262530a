/*
 * Gives scene nodes the TouchDelegate hooks with touch off until setTouchEnabled(true);
 * DelegateEntry checks isTouchEnabled before every hook, so a disabled element receives no
 * gestures at all.
 */
package cn.zx.android.client.engine.scene;

import cn.brironor.android.client.engine.SceneNode;
import cn.zx.android.client.engine.touch.TouchDelegate;
import cn.zx.android.client.engine.touch.TouchEvent;

/**
 * A scene node that takes touches while its touch is enabled. The hooks consume nothing unless a
 * subclass overrides them.
 */
public abstract class Element extends SceneNode implements TouchDelegate {

	private boolean touchEnabled = false;

	public final void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	@Override
	public final boolean isTouchEnabled() {
		return touchEnabled;
	}

	@Override
	public int getPriority() {
		// Every element has priority 0 unless a subclass overrides it.
		return 0;
	}

	@Override
	public boolean onPress(TouchEvent event) {
		// Returning false does not end the dispatch, so the event can reach the next delegate; the
		// other hooks below behave the same way.
		return false;
	}

	@Override
	public boolean onDrag(TouchEvent event) {
		return false;
	}

	@Override
	public boolean onRelease(TouchEvent event) {
		return false;
	}

	@Override
	public boolean onTap(TouchEvent event) {
		return false;
	}

	@Override
	public boolean onSwipe(TouchEvent event) {
		return false;
	}

	@Override
	public boolean onCancel(TouchEvent event) {
		return false;
	}
}
