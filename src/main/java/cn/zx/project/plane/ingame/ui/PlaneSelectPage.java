package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.RingCursor;
import cn.zx.project.plane.delay.Banner;
import cn.zx.project.plane.delay.Indicator;
import cn.zx.project.plane.delay.RailPanel;
import cn.zx.project.plane.delay.StaticIndicator;

/**
 * 关卡选择界面。
 */
public final class PlaneSelectPage extends GamePage implements StepListener {
	/**
	 * 三颗星星在一个关卡格子内的坐标。
	 */
	static final int[][] SLOT_OFFSETS = { { 25, 88 }, { 55, 84 }, { 85, 88 } };
	/**
	 * 关卡数据的引用。
	 */
	BoardState store = null;

	/**
	 * 列表后退事件。
	 */
	ClickAction planeChangedEvent = null;
	/**
	 * 列表前进事件。
	 */
	ClickAction planeRefreshEvent = null;
	/**
	 * 商店界面打开事件。
	 */
	ClickAction shopOpenEvent = null;
	/**
	 * 主界面打开事件。
	 */
	ClickAction mainOpenEvent = null;
	/**
	 * 设置界面打开事件。
	 */
	ClickAction settingOpenEvent = null;
	/**
	 * 选择战机界面打开事件。
	 */
	ClickAction chooseEvent = null;
	/**
	 * 关卡格子选中事件。
	 */
	ClickAction backEvent = null;

	/**
	 * 列表指示面板。
	 */
	Panel planeListBox = null;
	/**
	 * 后退按钮。
	 */
	Container headerPanel = null;
	/**
	 * 前进按钮。
	 */
	Container listPanel = null;
	/**
	 * 关卡表格背景面板。
	 */
	Panel slotBox = null;
	/**
	 * 关卡选择表格。
	 */
	GridButton slotGrid = null;
	/**
	 * 商店按钮。
	 */
	Container bottomLeft = null;
	/**
	 * 设置按钮。
	 */
	Container bottomCenter = null;
	/**
	 * 选择战机按钮。
	 */
	Container bottomRight = null;
	/**
	 * 第二个列表指示面板。
	 */
	Panel detailBox = null;

	/**
	 * 构造函数。
	 */
	public PlaneSelectPage() {
		super();
		// The page keeps no copy of the level data. currentRow and currentCol are written straight
		// into the shared level data, so the selection carries over to later instances.
		store = PlaneGameView.getInstance().levelData;
		PlaneGameView.getInstance().getDrawOffsetX().playBgm(
				6, false);
	}

	/**
	 * 创建本页面的事件。
	 */
	@Override
	public final void initResources() {
		// 初始化事件。
		planeChangedEvent = ClickAction.create(this,
				10011, new Object[] {});
		planeRefreshEvent = ClickAction.create(this,
				10012, new Object[] {});
		// This event carries two page ids, with the target first and PAGE_SCENE second.
		shopOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_SHOP, PageId.PAGE_SCENE });
		mainOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_MAIN });
		settingOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_SETTING, PageId.PAGE_SCENE });
		// chooseEvent uses 10014 so that this page handles it itself, and the trial and lock
		// checks run before anything opens.
		chooseEvent = ClickAction.create(this,
				10014, new Object[] {
						PageId.PAGE_PLANECHOOSE });
		backEvent = ClickAction.create(this,
				10013, null);
	}

	/**
	 * 创建本页面的界面节点的实例。
	 */
	@Override
	public final void initNodes() {
		// 创建列表指示面板。
		planeListBox = new Panel();
		// The cursor gets a copy, so nothing it does to its array reaches PlaneGame.mapIds.
		planeListBox.listener = new RingCursor(
				PlaneGame.mapIds.clone(), store.currentRow);
		planeListBox.painter = new Indicator(planeListBox);

		// 创建左导航面板。
		headerPanel = new Container();
		AnimComponent backCmp = new AnimComponent(
				headerPanel, PlaneGameView
						.getSprite(79),
				ScreenLayout.iconSmall, ScreenLayout.boxWidth,
				ScreenLayout.iconSmall / 2, ScreenLayout.boxWidth / 2, 0);
		backCmp.animation.locked = true;
		headerPanel.painter = backCmp;
		headerPanel.setClickListener(planeChangedEvent);

		// 创建右导航面板。
		listPanel = new Container();
		listPanel.painter = new AnimComponent(listPanel, PlaneGameView
				.getSprite(79),
				ScreenLayout.boxSmall, ScreenLayout.boxWidth3,
				ScreenLayout.boxSmall / 2, ScreenLayout.boxWidth / 2, 0);
		listPanel.setClickListener(planeRefreshEvent);

		// 创建关卡列表框。
		slotBox = new Panel();
		slotBox.painter = new RailPanel(slotBox, new EncodedBitmap[] {
				PlaneGameView.getBitmap(227),
				PlaneGameView.getBitmap(228),
				PlaneGameView.getBitmap(229),
				PlaneGameView.getBitmap(230)
		}, ScreenLayout.lowerY);
		slotGrid = new GridButton(2, 18, 20,
				PlaneGame.imageSizes[238][0],
				PlaneGame.imageSizes[238][1], 8);
		slotGrid.setSelectedIndex(store.currentCol);
		// The listener must be set before BoardGridView is built, because its constructor casts
		// node.listener to BoardState.
		slotGrid.listener = store;
		slotGrid.painter = new BoardGridView(this, slotGrid);
		slotGrid.setClickListener(backEvent);

		// 创建第二个列表指示面板，起始行之后的项置为 259。
		detailBox = new Panel();
		// Both cursors start at store.currentRow, and handleMessage always steps them together, so
		// they stay on the same row.
		int[] flags = PlaneGame.mapNameIds.clone();
		// For example, with startRow 2 and five entries, rows 3 and 4 become 259 and rows 0 to 2
		// keep their map name images.
		for (int row = store.startRow + 1; row < flags.length; row++) {
			flags[row] = 259;
		}
		detailBox.listener = new RingCursor(flags,
				store.currentRow);
		detailBox.painter = new StaticIndicator(detailBox);

		// 创建商店按钮。
		bottomLeft = new Container();
		bottomLeft.painter = new Banner(bottomLeft);
		bottomLeft.setClickListener(shopOpenEvent);

		// 创建设置按钮。
		bottomCenter = new Container();
		bottomCenter.painter = ImageButton.create(bottomCenter, 3,
				PlaneGame.imageNames[224]);
		bottomCenter.setClickListener(settingOpenEvent);

		// 创建选择战机按钮。
		bottomRight = new Container();
		bottomRight.painter = ImageButton.create(bottomRight, 3,
				PlaneGame.imageNames[135]);
		bottomRight.setClickListener(chooseEvent);
	}

	/**
	 * 销毁本页面的界面节点实例。
	 */
	@Override
	public final void releaseNodes() {
		planeListBox = null;
		headerPanel = null;
		planeChangedEvent = null;
		listPanel = null;
		planeRefreshEvent = null;
		slotGrid = null;
		bottomLeft = null;
		shopOpenEvent = null;
		mainOpenEvent = null;
		bottomCenter = null;
		settingOpenEvent = null;
		bottomRight = null;
		chooseEvent = null;
	}

	/**
	 * 布局本页面所有界面节点。
	 */
	@Override
	public final void layoutNodes() {
		// 列表指示面板布局。
		layoutChild(planeListBox, ScreenLayout.midX,
				ScreenLayout.smallGap, ScreenLayout.midWidth,
				ScreenLayout.midHeight);
		// 左导航面板。
		layoutChild(headerPanel, ScreenLayout.boxGap,
				ScreenLayout.boxWidth2, ScreenLayout.iconSmall,
				ScreenLayout.boxWidth);
		// 右导航面板。
		layoutChild(listPanel, ScreenLayout.boxRightX,
				ScreenLayout.boxWidth4, ScreenLayout.boxSmall,
				ScreenLayout.boxWidth3);
		// 关卡列表框布局。
		placeChild(slotBox, ScreenLayout.zeroX2,
				ScreenLayout.upperY);
		// 关卡选择表格布局。
		layoutChild(slotGrid, ScreenLayout.zeroX3,
				ScreenLayout.nearBottomY,
				ScreenLayout.fullWidth2, ScreenLayout.halfHeight);

		// 第二个列表指示面板布局。
		layoutChild(detailBox, ScreenLayout.iconX, ScreenLayout.iconY,
				ScreenLayout.wideIconWidth, ScreenLayout.iconHalfHeight);
		// 商店按钮布局。
		layoutChild(bottomLeft, ScreenLayout.sideRightX,
				ScreenLayout.sideBottomY, ScreenLayout.sideWidth,
				ScreenLayout.sideHeight);
		// 设置按钮布局。
		layoutChild(bottomCenter, ScreenLayout.gapE,
				ScreenLayout.iconBottomY, ScreenLayout.iconWidth2,
				ScreenLayout.iconHeight2);
		// 选择战机按钮布局。
		layoutChild(bottomRight, ScreenLayout.frameX,
				ScreenLayout.frameBottomY, ScreenLayout.frameWidth,
				ScreenLayout.frameHeight);

		layoutPanel();
		// mainOpenEvent is not attached to any node in initNodes; it is added only here, after
		// layout.
		addNode(mainOpenEvent);
	}

	/**
	 * 处理消息。
	 * 
	 * @param msgId
	 *            消息的标识。
	 * @param msgArgs
	 *            封装了消息参数的对象组。
	 */
	@Override
	public final void handleMessage(int msgId, Object[] msgArgs) {
		super.handleMessage(msgId, msgArgs);
		switch (msgId) {
		// 两个列表同时后退，并记下当前行。
		case 10011: {
			RingCursor planes = (RingCursor) planeListBox.listener;
			planes.stepBack();
			RingCursor cooldowns = (RingCursor) detailBox.listener;
			cooldowns.stepBack();
			// store.currentRow follows planeListBox's cursor. BoardGridView rebuilds its labels
			// when this value changes.
			store.currentRow = planes.index;
			break;
		}
		// 两个列表同时前进，并记下当前行。
		case 10012: {
			RingCursor planes = (RingCursor) planeListBox.listener;
			planes.stepForward();
			RingCursor cooldowns = (RingCursor) detailBox.listener;
			cooldowns.stepForward();
			store.currentRow = planes.index;
			break;
		}
		// 关卡单元格选中后的处理。
		case 10013:
			// backEvent sends 10013 after a grid click, and the selected column is stored from it.
			store.currentCol = slotGrid.getSelectedIndex();
			break;
		// 打开选择战机界面。
		case 10014:
			// In trial mode, a save size of 5 or more shows a dialog and stays on this page
			// without checking the cell.
			if (PlaneGame.trialMode
					&& PlaneGameView.getInstance().computeSaveSize() >= 5) {
				EngineUtil.showMessageDialog(
						PlaneGameView
								.getString(36),
						PlaneGameView
								.getString(31));
				break;
			}
			// 当前关卡处于锁定状态时不响应。
			if (store.grid[store.currentRow][store.currentCol] != -1) {
				// A cell value of -1 marks a locked cell. msgArgs[0] is the PageId carried by
				// chooseEvent, and the whole array is passed on.
				release();
				openPage((PageId) msgArgs[0], msgArgs);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 无需处理。
	 * 
	 * @param percent
	 *            参数。
	 */
	@Override
	public final void onProgress(int percent) {
	}

	/**
	 * 无需处理。
	 * 
	 * @param result
	 *            参数。
	 */
	@Override
	public final void onResult(int result) {
	}
}
