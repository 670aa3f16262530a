/*
 * Page with one plain panel and two clickable containers; listPanel posts 10011 and buyPanel posts
 * 10002, both with empty argument arrays.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.Panel;

/**
 * 含一个面板和两个按钮的页面。
 */
public final class PlaneListPage extends GamePage {
	/**
	 * 第一个按钮的事件。
	 */
	ClickAction buyEvent = null;
	/**
	 * 第二个按钮的事件。
	 */
	ClickAction notifyEvent = null;

	/**
	 * 面板。
	 */
	Panel listBox = null;
	/**
	 * 第一个按钮。
	 */
	Container listPanel = null;
	/**
	 * 第二个按钮。
	 */
	Container buyPanel = null;

	@Override
	public final void handleMessage(int msgId, Object[] msgArgs) {
		// Only forwards to GamePage; this page handles no message itself.
		super.handleMessage(msgId, msgArgs);
	}

	@Override
	public final void initResources() {
		buyEvent = ClickAction.create(this, 10011, new Object[] {});
		notifyEvent = ClickAction.create(this, 10002, new Object[] {});
	}

	@Override
	public final void initNodes() {
		listBox = new Panel();
		listPanel = new Container();
		// initResources must run first, or both containers would get null listeners.
		listPanel.setClickListener(buyEvent);
		buyPanel = new Container();
		buyPanel.setClickListener(notifyEvent);
	}

	@Override
	public final void releaseNodes() {
		// Clears nodes and events, so initResources must run again before initNodes.
		listBox = null;
		listPanel = null;
		buyEvent = null;
		buyPanel = null;
		notifyEvent = null;
	}

	@Override
	public final void layoutNodes() {
		layoutChild(listBox, ScreenLayout.planeListBoxX, ScreenLayout.planeListBoxY,
				ScreenLayout.planeListBoxWidth, ScreenLayout.planeListBoxHeight);
		layoutChild(listPanel, ScreenLayout.planeListPanelX, ScreenLayout.planeListPanelY,
				ScreenLayout.planeListPanelWidth, ScreenLayout.planeListPanelHeight);
		layoutChild(buyPanel, ScreenLayout.planeListBuyPanelX, ScreenLayout.planeListBuyPanelY,
				ScreenLayout.planeListBuyPanelWidth, ScreenLayout.planeListBuyPanelHeight);
	}
}
