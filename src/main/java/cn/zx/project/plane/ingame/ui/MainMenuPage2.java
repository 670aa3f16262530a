/*
 * Page with one plain panel and one clickable container whose click posts message 10002 with an
 * empty argument array; the class has no handleMessage of its own, so GamePage deals with that
 * message.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.Panel;

/**
 * 含一个面板和一个按钮的页面。
 */
public final class MainMenuPage2 extends GamePage {
	/**
	 * 按钮的点击事件。
	 */
	ClickAction refreshEvent = null;

	/**
	 * 面板。
	 */
	Panel dataBox = null;
	/**
	 * 按钮。
	 */
	Container labelList = null;

	@Override
	public final void initResources() {
		refreshEvent = ClickAction.create(this,
				10002, new Object[] {});
	}

	@Override
	public final void initNodes() {
		dataBox = new Panel();
		labelList = new Container();
		// initResources must run first, or the listener set here would be null.
		labelList.setClickListener(refreshEvent);
	}

	@Override
	public final void releaseNodes() {
		dataBox = null;
		labelList = null;
		refreshEvent = null;
	}

	@Override
	public final void layoutNodes() {
		layoutChild(dataBox, ScreenLayout.propDataBoxX, ScreenLayout.propDataBoxY,
				ScreenLayout.propDataBoxWidth, ScreenLayout.propDataBoxHeight);
		layoutChild(labelList, ScreenLayout.propLabelListX, ScreenLayout.propLabelListY,
				ScreenLayout.propLabelListWidth, ScreenLayout.propLabelListHeight);
	}
}
