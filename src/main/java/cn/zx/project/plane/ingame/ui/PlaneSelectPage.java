/*
 * Level select page: two ring indicators show the chapter, a grid painted by BoardGridView shows
 * that chapter's levels, and buttons lead to the shop, settings and plane choice. The shared
 * BoardState in store holds the chosen row and column. The prev and next buttons step both rings
 * together and copy the ring index into currentRow, and a grid click copies the selected cell into
 * currentCol. The choose button posts 10014, which opens the plane choice page only when the trial
 * check passes and the chosen level is not locked; the other navigation events post 10005 and are
 * left to GamePage, and the StepListener callbacks do nothing.
 */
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
	static final int[][] STAR_OFFSETS = { { 25, 88 }, { 55, 84 }, { 85, 88 } };
	/**
	 * 关卡数据的引用。
	 */
	BoardState store = null;

	/**
	 * 列表后退事件。
	 */
	ClickAction prevChapterEvent = null;
	/**
	 * 列表前进事件。
	 */
	ClickAction nextChapterEvent = null;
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
	ClickAction levelChosenEvent = null;

	/**
	 * 列表指示面板。
	 */
	Panel chapterRing = null;
	/**
	 * 后退按钮。
	 */
	Container prevButton = null;
	/**
	 * 前进按钮。
	 */
	Container nextButton = null;
	/**
	 * 关卡表格背景面板。
	 */
	Panel gridFrame = null;
	/**
	 * 关卡选择表格。
	 */
	GridButton levelGrid = null;
	/**
	 * 商店按钮。
	 */
	Container shopButton = null;
	/**
	 * 设置按钮。
	 */
	Container settingsButton = null;
	/**
	 * 选择战机按钮。
	 */
	Container chooseButton = null;
	/**
	 * 第二个列表指示面板。
	 */
	Panel chapterTitleRing = null;

	/**
	 * 构造函数。
	 */
	public PlaneSelectPage() {
		super();
		// store is the game-wide level data object itself; this page writes currentRow and
		// currentCol straight into it.
		store = PlaneGameView.getInstance().levelData;
		PlaneGameView.getInstance().getSoundManager().playBgm(
				6, false);
	}

	/**
	 * 创建本页面的事件。
	 */
	@Override
	public final void initResources() {
		// 初始化事件。
		prevChapterEvent = ClickAction.create(this,
				10011, new Object[] {});
		nextChapterEvent = ClickAction.create(this,
				10012, new Object[] {});
		// 10005 has no case in this class's switch, so the shop, main and settings events are
		// handled by GamePage with their page ids as arguments.
		shopOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_SHOP, PageId.PAGE_SCENE });
		mainOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_MAIN });
		settingOpenEvent = ClickAction.create(this,
				10005, new Object[] {
						PageId.PAGE_SETTING, PageId.PAGE_SCENE });
		// The choose button posts 10014 instead of 10005 so this page can run its trial and lock
		// checks first; msgArgs[0] is the page that gets opened.
		chooseEvent = ClickAction.create(this,
				10014, new Object[] {
						PageId.PAGE_PLANECHOOSE });
		// Null arguments: case 10013 reads the selection from levelGrid instead.
		levelChosenEvent = ClickAction.create(this,
				10013, null);
	}

	/**
	 * 创建本页面的界面节点的实例。
	 */
	@Override
	public final void initNodes() {
		// 创建列表指示面板。
		chapterRing = new Panel();
		// The cursor gets a copy, so nothing it does to its array reaches PlaneGame.mapIds.
		chapterRing.listener = new RingCursor(
				PlaneGame.mapIds.clone(), store.currentRow);
		// Indicator paints chapterRing from its RingCursor.
		chapterRing.painter = new Indicator(chapterRing);

		// 创建左导航面板。
		prevButton = new Container();
		AnimComponent prevSprite = new AnimComponent(
				prevButton, PlaneGameView
						.getSprite(79),
				ScreenLayout.levelsLeftNavWidth, ScreenLayout.levelsLeftNavHeight,
				ScreenLayout.levelsLeftNavWidth / 2, ScreenLayout.levelsLeftNavHeight / 2, 0);
		// Only the left arrow's animation is locked; the right arrow uses the same sprite
		// unlocked.
		prevSprite.animation.locked = true;
		prevButton.painter = prevSprite;
		prevButton.setClickListener(prevChapterEvent);

		// 创建右导航面板。
		nextButton = new Container();
		nextButton.painter = new AnimComponent(nextButton, PlaneGameView
				.getSprite(79),
				ScreenLayout.levelsRightNavWidth, ScreenLayout.levelsRightNavHeight,
				ScreenLayout.levelsRightNavWidth / 2, ScreenLayout.levelsLeftNavHeight / 2, 0);
		nextButton.setClickListener(nextChapterEvent);

		// 创建关卡列表框。
		gridFrame = new Panel();
		gridFrame.painter = new RailPanel(gridFrame, new EncodedBitmap[] {
				PlaneGameView.getBitmap(227),
				PlaneGameView.getBitmap(228),
				PlaneGameView.getBitmap(229),
				PlaneGameView.getBitmap(230)
		}, ScreenLayout.gridFrameLength);
		// Cell width and height come from imageSizes[238], the same bitmap index BoardGridView
		// draws as the slot background.
		levelGrid = new GridButton(2, 18, 20,
				PlaneGame.imageSizes[238][0],
				PlaneGame.imageSizes[238][1], 8);
		// Restores the last chosen column from store.
		levelGrid.setSelectedIndex(store.currentCol);
		// The listener must be set before BoardGridView is built, since its constructor casts
		// node.listener to BoardState.
		levelGrid.listener = store;
		levelGrid.painter = new BoardGridView(this, levelGrid);
		levelGrid.setClickListener(levelChosenEvent);

		// 创建第二个列表指示面板，起始行之后的项置为 259。
		chapterTitleRing = new Panel();
		// Cloned so the 259 overrides below leave PlaneGame.mapNameIds untouched.
		int[] titleImages = PlaneGame.mapNameIds.clone();
		// For example, with startRow 2 and five entries, rows 3 and 4 become 259 and rows 0 to 2
		// keep their map name images.
		for (int row = store.startRow + 1; row < titleImages.length; row++) {
			titleImages[row] = 259;
		}
		// Both rings start at store.currentRow and handleMessage steps them together, so both
		// begin on the same chapter.
		chapterTitleRing.listener = new RingCursor(titleImages,
				store.currentRow);
		chapterTitleRing.painter = new StaticIndicator(chapterTitleRing);

		// 创建商店按钮。
		shopButton = new Container();
		// Banner paints the shop button.
		shopButton.painter = new Banner(shopButton);
		shopButton.setClickListener(shopOpenEvent);

		// 创建设置按钮。
		settingsButton = new Container();
		settingsButton.painter = ImageButton.create(settingsButton, 3,
				PlaneGame.imageNames[224]);
		settingsButton.setClickListener(settingOpenEvent);

		// 创建选择战机按钮。
		chooseButton = new Container();
		chooseButton.painter = ImageButton.create(chooseButton, 3,
				PlaneGame.imageNames[135]);
		chooseButton.setClickListener(chooseEvent);
	}

	/**
	 * 销毁本页面的界面节点实例。
	 */
	@Override
	public final void releaseNodes() {
		chapterRing = null;
		prevButton = null;
		prevChapterEvent = null;
		nextButton = null;
		nextChapterEvent = null;
		levelGrid = null;
		shopButton = null;
		shopOpenEvent = null;
		mainOpenEvent = null;
		settingsButton = null;
		settingOpenEvent = null;
		chooseButton = null;
		chooseEvent = null;
	}

	/**
	 * 布局本页面所有界面节点。
	 */
	@Override
	public final void layoutNodes() {
		// 列表指示面板布局。
		layoutChild(chapterRing, ScreenLayout.levelsChapterRingX,
				ScreenLayout.levelsChapterRingY, ScreenLayout.levelsChapterRingWidth,
				ScreenLayout.levelsChapterRingHeight);
		// 左导航面板。
		layoutChild(prevButton, ScreenLayout.levelsLeftNavX,
				ScreenLayout.levelsLeftNavY, ScreenLayout.levelsLeftNavWidth,
				ScreenLayout.levelsLeftNavHeight);
		// 右导航面板。
		layoutChild(nextButton, ScreenLayout.levelsRightNavX,
				ScreenLayout.levelsRightNavY, ScreenLayout.levelsRightNavWidth,
				ScreenLayout.levelsRightNavHeight);
		// 关卡列表框布局。
		placeChild(gridFrame, ScreenLayout.levelsGridFrameX,
				ScreenLayout.levelsGridFrameY);
		// 关卡选择表格布局。
		layoutChild(levelGrid, ScreenLayout.levelsGridX,
				ScreenLayout.levelsGridY,
				ScreenLayout.levelsGridWidth, ScreenLayout.levelsGridHeight);

		// 第二个列表指示面板布局。
		layoutChild(chapterTitleRing, ScreenLayout.levelsChapterTitleX, ScreenLayout.levelsChapterTitleY,
				ScreenLayout.levelsChapterTitleWidth, ScreenLayout.levelsChapterTitleHeight);
		// 商店按钮布局。
		layoutChild(shopButton, ScreenLayout.levelsShopButtonX,
				ScreenLayout.levelsShopButtonY, ScreenLayout.levelsShopButtonWidth,
				ScreenLayout.levelsShopButtonHeight);
		// 设置按钮布局。
		layoutChild(settingsButton, ScreenLayout.levelsSettingsButtonX,
				ScreenLayout.levelsSettingsButtonY, ScreenLayout.levelsSettingsButtonWidth,
				ScreenLayout.levelsSettingsButtonHeight);
		// 选择战机按钮布局。
		layoutChild(chooseButton, ScreenLayout.levelsHangarButtonX,
				ScreenLayout.levelsHangarButtonY, ScreenLayout.levelsHangarButtonWidth,
				ScreenLayout.levelsHangarButtonHeight);

		// The root node is laid out after its children, and a click on it posts mainOpenEvent to
		// open the main page.
		layoutRootNode();
		setRootClickListener(mainOpenEvent);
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
			// Each ring steps its own cursor; only chapterRing's index is copied into store.
			RingCursor chapters = (RingCursor) chapterRing.listener;
			chapters.stepBack();
			RingCursor chapterTitles = (RingCursor) chapterTitleRing.listener;
			chapterTitles.stepBack();
			// store.currentRow follows chapterRing's cursor. BoardGridView rebuilds its labels
			// when this value changes.
			store.currentRow = chapters.index;
			break;
		}
		// 两个列表同时前进，并记下当前行。
		case 10012: {
			RingCursor chapters = (RingCursor) chapterRing.listener;
			chapters.stepForward();
			RingCursor chapterTitles = (RingCursor) chapterTitleRing.listener;
			chapterTitles.stepForward();
			store.currentRow = chapters.index;
			break;
		}
		// 关卡单元格选中后的处理。
		case 10013:
			// levelChosenEvent sends 10013 after a grid click, and the selected column is stored from it.
			store.currentCol = levelGrid.getSelectedIndex();
			break;
		// 打开选择战机界面。
		case 10014:
			// In trial mode a save size of 5 or more shows the dialog and leaves without opening a
			// page; a size of 4 moves on to the lock check.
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
				// release runs before openPage, and the whole argument array is passed along with
				// the page id taken from msgArgs[0].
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
