/*
 * Panel whose hit test always returns false, so input never lands on it.
 */
package cn.zx.android.client.engine.widget.custom;

import cn.zx.android.client.engine.widget.Panel;

public final class NoCollision extends Panel {

	@Override
	public final boolean hitTest(int x, int y) {
		// 对这个控件禁用交互效果，即便放置在界面上，也不参与按键事件
		return false;
	}
	
}
