/*
 * Page of five click targets and three plain panels. Three targets post 10005 with the page to
 * open as the only argument (scene, upgrade or prop page), and the other two post 10011 and 10012
 * with empty arguments. handleMessage only forwards to GamePage, so every message, these included,
 * is handled there.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.Panel;

/**
 * 显示战机信息的页面。
 */
public final class PlaneInfoPage extends GamePage {
	/**
	 * 打开场景页面的事件。
	 */
	ClickAction startEvent = null;
	/**
	 * 第二个按钮的事件。
	 */
	ClickAction buyEvent = null;
	/**
	 * 第三个按钮的事件。
	 */
	ClickAction rankEvent = null;
	/**
	 * 打开战机升级页面的事件。
	 */
	ClickAction upgradeEvent = null;
	/**
	 * 打开战机道具页面的事件。
	 */
	ClickAction propEvent = null;

	/**
	 * 开始按钮。
	 */
	Container showPanel = null;
	/**
	 * 第二个按钮。
	 */
	Container buyPanel = null;
	/**
	 * 第三个按钮。
	 */
	Container rankPanel = null;
	/**
	 * 面板。
	 */
	Panel upgradePanel = null;
	/**
	 * 信息面板。
	 */
	Panel infoPanel = null;
	/**
	 * 升级按钮。
	 */
	Container upgradeBox = null;
	/**
	 * 道具按钮。
	 */
	Container propBox = null;
	/**
	 * 道具面板。
	 */
	Panel propPanel = null;

	@Override
	public final void handleMessage(int msgId, Object[] msgArgs) {
		// No page-specific cases, so nothing in this class reacts to 10011 or 10012.
		super.handleMessage(msgId, msgArgs);
	}

	@Override
	public final void initResources() {
		// The target page travels in the argument array, so the one id 10005 serves all three
		// navigation buttons.
		startEvent = ClickAction.create(this, 10005, new Object[] {
				PageId.PAGE_SCENE });
		buyEvent = ClickAction.create(this, 10011, new Object[] {});
		rankEvent = ClickAction.create(this, 10012, new Object[] {});
		upgradeEvent = ClickAction.create(this, 10005,
				new Object[] { PageId.PAGE_PLANEUPGRADEPAGE });
		propEvent = ClickAction.create(this, 10005,
				new Object[] { PageId.PAGE_PLANESHOWPROP });
	}

	@Override
	public final void initNodes() {
		// Each listener comes from initResources, which has to run before this method.
		showPanel = new Container();
		showPanel.setClickListener(startEvent);
		buyPanel = new Container();
		buyPanel.setClickListener(buyEvent);
		rankPanel = new Container();
		rankPanel.setClickListener(rankEvent);
		// upgradePanel, infoPanel and propPanel get no listener and are only laid out.
		upgradePanel = new Panel();
		infoPanel = new Panel();
		upgradeBox = new Container();
		upgradeBox.setClickListener(upgradeEvent);
		propBox = new Container();
		propBox.setClickListener(propEvent);
		propPanel = new Panel();
	}

	@Override
	public final void releaseNodes() {
		// Clears both the nodes and their events, so initResources and initNodes must run again
		// before layoutNodes.
		showPanel = null;
		startEvent = null;
		buyPanel = null;
		buyEvent = null;
		rankPanel = null;
		rankEvent = null;
		upgradePanel = null;
		infoPanel = null;
		upgradeBox = null;
		upgradeEvent = null;
		propBox = null;
		propEvent = null;
		propPanel = null;
	}

	@Override
	public final void layoutNodes() {
		// Every child is sized from ScreenLayout's info values.
		layoutChild(showPanel, ScreenLayout.infoShowPanelX, ScreenLayout.infoShowPanelY,
				ScreenLayout.infoShowPanelWidth, ScreenLayout.infoShowPanelHeight);
		layoutChild(buyPanel, ScreenLayout.infoBuyPanelX, ScreenLayout.infoBuyPanelY,
				ScreenLayout.infoBuyPanelWidth, ScreenLayout.infoBuyPanelHeight);
		layoutChild(rankPanel, ScreenLayout.infoRankPanelX, ScreenLayout.infoRankPanelY,
				ScreenLayout.infoRankPanelWidth, ScreenLayout.infoRankPanelHeight);
		layoutChild(upgradePanel, ScreenLayout.infoUpgradePanelX, ScreenLayout.infoUpgradePanelY,
				ScreenLayout.infoUpgradePanelWidth, ScreenLayout.infoUpgradePanelHeight);
		layoutChild(infoPanel, ScreenLayout.infoPanelX, ScreenLayout.infoPanelY,
				ScreenLayout.infoPanelWidth, ScreenLayout.infoPanelHeight);
		layoutChild(upgradeBox, ScreenLayout.infoUpgradeBoxX, ScreenLayout.infoUpgradeBoxY,
				ScreenLayout.infoUpgradeBoxWidth, ScreenLayout.infoUpgradeBoxHeight);
		layoutChild(propBox, ScreenLayout.infoPropBoxX, ScreenLayout.infoPropBoxY,
				ScreenLayout.infoPropBoxWidth, ScreenLayout.infoPropBoxHeight);
		layoutChild(propPanel, ScreenLayout.infoPropPanelX, ScreenLayout.infoPropPanelY,
				ScreenLayout.infoPropPanelWidth, ScreenLayout.infoPropPanelHeight);
	}
}
