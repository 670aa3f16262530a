/*
 * A page holding one Panel that fills the whole display and is painted by a CartoonEffect, which
 * plays the cartoon and releases this page when it finishes.
 */
package cn.zx.project.plane.ingame.ui;

import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;

//动画播放页面
public final class CartoonPage extends GamePage {
	Panel effectNode = null;

	public final void initResources() {
	}

	public final void initNodes() {
		effectNode = new Panel();
		effectNode.painter = new CartoonEffect(this, effectNode);
	}

	public final void releaseNodes() {
		effectNode = null;
	}

	public final void layoutNodes() {
		layoutChild(effectNode, 0, 0, PlaneGameView
				.getInstance().displayBounds.width, PlaneGameView.getInstance().displayBounds.height);
	}
}
