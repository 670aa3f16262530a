/*
 * Base page for a result screen with a board background, a result list, a score counter, a centre
 * area that switches between a title image and an animation, a badge and one button. initResources
 * creates five ClickActions bound to message ids 10011 to 10015. initNodes wires those events into
 * the widgets, and layoutNodes places the widgets and starts shortScale. When shortScale ends it
 * posts 10013, and handleMessage then shows the animation and starts the result list and counter;
 * the button posts 10011, which shows the title image again and runs longScale. Subclasses supply
 * the images and the animation, and hook in through onEnter, onLeave, showContent, refreshContent
 * and buildLayout.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;
import cn.zx.project.plane.delay.ResultPanel;
import cn.zx.project.plane.delay.ScoreCounter;

/**
 * 带结果展示的页面的基类。
 */
public abstract class BasePlanePage extends GamePage {
	/**
	 * 按钮的点击事件。
	 */
	ClickAction openEvent = null;
	/**
	 * 长动画结束后的事件。
	 */
	ClickAction closedEvent = null;
	/**
	 * 短动画结束后的事件。
	 */
	ClickAction openedEvent = null;
	/**
	 * 最上层点击面板的事件。
	 */
	ClickAction confirmEvent = null;
	/**
	 * 交给成绩展示列表的事件。
	 */
	ClickAction resetEvent = null;

	/**
	 * 背景容器。
	 */
	Panel boardFrame = null;
	/**
	 * 成绩展示列表。
	 */
	Panel leftPanel = null;
	/**
	 * 点数展示面板。
	 */
	Panel rightPanel = null;
	/**
	 * 图标与动画展示面板。
	 */
	Panel centerPanel = null;
	/**
	 * 页面标志面板。
	 */
	Panel bottomPanel = null;
	/**
	 * 按钮面板。
	 */
	Container buttonPanel = null;
	/**
	 * 最下层点击面板。
	 */
	ClickPanel lowerClickPanel = null;
	/**
	 * 最上层点击面板。
	 */
	ClickPanel upperClickPanel = null;

	/**
	 * 动画图像。
	 */
	AnimComponent rotatingSprite = null;
	/**
	 * 标题图片。
	 */
	ImageSprite iconSprite = null;
	/**
	 * 成绩展示列表的绘制器。
	 */
	ResultPanel resultList = null;
	/**
	 * 点数展示面板的绘制器。
	 */
	ScoreCounter scoreCounter = null;

	/**
	 * 信息面板。
	 */
	Panel extraPanel = null;

	/**
	 * 获得页面标志的图片。
	 * 
	 * @return 返回页面标志图片。
	 */
	protected abstract EncodedBitmap getBadgeImage();

	/**
	 * 构造标题图片。
	 * 
	 * @return 返回标题的图片。
	 */
	protected abstract EncodedBitmap createTitleImage();

	/**
	 * 构造动画。
	 * 
	 * @return 返回动画数据。
	 */
	protected abstract AnimationData createAnimation();

	/**
	 * 页面布局完成后的操作，供子类实现。
	 */
	protected abstract void onEnter();

	/**
	 * 页面节点销毁后的操作，供子类实现。
	 */
	protected abstract void onLeave();

	/**
	 * 切换到动画显示时的操作，供子类实现。
	 */
	protected abstract void showContent();

	/**
	 * 切换到标题图片显示时的操作，供子类实现。
	 */
	protected abstract void refreshContent();

	/**
	 * 处理消息。
	 * 
	 * @param msgId
	 *            消息的标识。
	 * @param msgArgs
	 *            封装了消息参数的对象组。
	 */
	@Override
	public void handleMessage(int msgId, Object[] msgArgs) {
		// The base class handles the message first, so every id reaches GamePage before the
		// page-specific cases below run.
		super.handleMessage(msgId, msgArgs);
		switch (msgId) {
		// 切换到标题图片并播放长动画。
		case 10011:
			// The button's openEvent lands here: the title image replaces the animation as the
			// centre painter before longScale starts, and refreshContent lets the subclass update
			// its own nodes to match.
			centerPanel.painter = iconSprite;
			longScale.start();
			refreshContent();
			break;
		// 切换到动画并开始展示结果。
		case 10013:
			// 10013 is openedEvent, which fires when shortScale from layoutNodes finishes. The
			// results start only after the opening animation.
			centerPanel.painter = rotatingSprite;
			// Both drawers start together here and are finished together under 10014, so they stay
			// in step.
			resultList.start();
			scoreCounter.start();
			showContent();
			break;
		// 结束结果展示。
		case 10014:
			// 10014 comes from clicking upperClickPanel through confirmEvent.
			resultList.finish();
			scoreCounter.finish();
			break;
		case 10015:
			// 10015 is resetEvent, which was handed to resultList in initNodes.
			resetState();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建本页面的事件。
	 */
	@Override
	public final void initResources() {
		// 初始化事件。
		openEvent = ClickAction.create(this,
				10011, new Object[] {});
		// closedEvent becomes longScale's end action in layoutNodes; this class's switch has no
		// case for 10012, so only super.handleMessage acts on it.
		closedEvent = ClickAction.create(this,
				10012, null);
		openedEvent = ClickAction.create(this,
				10013, null);
		confirmEvent = ClickAction.create(this,
				10014, null);
		resetEvent = ClickAction.create(this,
				10015, null);
	}

	/**
	 * 创建本页面的界面节点的实例，最后调用子类的 buildLayout。
	 */
	@Override
	public final void initNodes() {
		// 创建上下两层点击面板。
		lowerClickPanel = new ClickPanel();
		lowerClickPanel.setFlags(10);
		upperClickPanel = new ClickPanel();
		upperClickPanel.setFlags(9);
		// initNodes reads the event fields, so initResources must have run first; otherwise this
		// and the other setClickListener calls would register null.
		upperClickPanel.setClickListener(confirmEvent);

		// 创建背景面板。
		boardFrame = new Panel();
		// The board frame is painted by a RailPanel built from four bitmap slots, one of them
		// null, and sized by resultBoardHeight.
		boardFrame.painter = new RailPanel(boardFrame,
				new EncodedBitmap[] {
						PlaneGameView.getBitmap(228),
						PlaneGameView.getBitmap(228),
						null,
						PlaneGameView.getBitmap(230)
				}, ScreenLayout.resultBoardHeight, 30, 30, true);

		// 创建成绩展示列表。
		leftPanel = new Panel();
		resultList = new ResultPanel(leftPanel, resetEvent);
		leftPanel.painter = resultList;

		// 创建点数展示面板。
		rightPanel = new Panel();
		scoreCounter = new ScoreCounter(rightPanel);
		rightPanel.painter = scoreCounter;

		// 创建动画面板。
		centerPanel = new Panel();
		// rotatingSprite is built now but stays off screen until 10013 makes it centerPanel's
		// painter; its size is the title area, and the pair after it is half that size, the centre
		// of that area.
		rotatingSprite = new AnimComponent(centerPanel,
				createAnimation(), ScreenLayout.resultTitleWidth,
				ScreenLayout.resultTitleHeight, ScreenLayout.resultTitleWidth / 2,
				ScreenLayout.resultTitleHeight / 2,
				0);
		iconSprite = new ImageSprite(centerPanel, createTitleImage());
		// The title image is shown first; centerPanel.painter is what handleMessage swaps between
		// the two sprites.
		centerPanel.painter = iconSprite;

		// 创建页面标志面板。
		bottomPanel = new Panel();
		bottomPanel.painter = new ImageSprite(bottomPanel,
				getBadgeImage());

		// 创建按钮面板。
		buttonPanel = new Container();
		buttonPanel.painter = ImageButton.create(buttonPanel, 3,
				PlaneGame.imageNames[244]);
		// Clicking the button posts 10011 through openEvent.
		buttonPanel.setClickListener(openEvent);

		// 设置坐标基准点为背景中心。
		int x = ScreenLayout.resultBoardX + ScreenLayout.resultBoardWidth / 2;
		// Together with x above this is the board's centre: for example resultBoardX 100 and
		// resultBoardWidth 400 give x = 100 + 200 = 300. The two click panels get no touch point
		// here.
		int y = ScreenLayout.resultBoardY + ScreenLayout.resultBoardHeight / 2;
		boardFrame.setTouchPoint(x, y);
		leftPanel.setTouchPoint(x, y);
		rightPanel.setTouchPoint(x, y);
		centerPanel.setTouchPoint(x, y);
		bottomPanel.setTouchPoint(x, y);
		buttonPanel.setTouchPoint(x, y);

		// 由子类创建附加的界面节点。
		buildLayout();
	}

	/**
	 * 初始化子类附加的界面节点。
	 */
	protected abstract void buildLayout();

	/**
	 * 销毁本页面的界面节点实例。
	 */
	@Override
	public final void releaseNodes() {
		boardFrame = null;
		leftPanel = null;
		rightPanel = null;
		centerPanel = null;
		bottomPanel = null;
		buttonPanel = null;
		openEvent = null;
		lowerClickPanel = null;
		rotatingSprite = null;
		iconSprite = null;
		resultList = null;
		scoreCounter = null;
		// onLeave runs after the fields are cleared, so a subclass cannot reach these nodes from
		// it.
		onLeave();
	}

	/**
	 * 布局本页面所有界面节点并播放开场动画。
	 */
	@Override
	public final void layoutNodes() {
		// lowerClickPanel is placed before every other node and upperClickPanel after all of them,
		// matching their roles as the lowest and highest click layers.
		placeChild(lowerClickPanel, 0, 0);
		// The content nodes get explicit boxes from ScreenLayout, while the two click panels are
		// only placed at 0, 0.
		layoutChild(boardFrame, ScreenLayout.resultBoardX, ScreenLayout.resultBoardY,
				ScreenLayout.resultBoardWidth, ScreenLayout.resultBoardHeight);
		layoutChild(leftPanel, ScreenLayout.resultListX, ScreenLayout.resultListY,
				ScreenLayout.resultListWidth, ScreenLayout.resultListHeight);
		layoutChild(rightPanel, ScreenLayout.resultScoreX, ScreenLayout.resultScoreY,
				ScreenLayout.resultScoreWidth, ScreenLayout.resultScoreHeight);
		layoutChild(centerPanel, ScreenLayout.resultTitleX, ScreenLayout.resultTitleY,
				ScreenLayout.resultTitleWidth, ScreenLayout.resultTitleHeight);
		layoutChild(bottomPanel, ScreenLayout.resultBadgeX, ScreenLayout.resultBadgeY,
				ScreenLayout.resultBadgeWidth, ScreenLayout.resultBadgeHeight);
		layoutChild(buttonPanel, ScreenLayout.resultButtonX,
				ScreenLayout.resultButtonY, ScreenLayout.resultButtonWidth,
				ScreenLayout.resultButtonHeight);
		placeChild(upperClickPanel, 0, 0);

		// 设置两组动画的节点。
		shortScale.attachTo(boardFrame, leftPanel, rightPanel,
				centerPanel, bottomPanel, buttonPanel);
		// Both animations act on the same six nodes; shortScale opens the page and longScale is
		// started by 10011.
		longScale.attachTo(boardFrame, leftPanel, rightPanel,
				centerPanel, bottomPanel, buttonPanel);

		// 设置动画结束后的事件。
		longScale.setEndAction(closedEvent);
		// The end actions are set before shortScale.start below, so the end of the opening
		// animation posts 10013.
		shortScale.setEndAction(openedEvent);

		shortScale.start();
		// onEnter runs with every node laid out and the opening animation already started.
		onEnter();
	}

	/**
	 * 重置最上层点击面板的状态。
	 */
	public void resetState() {
		// Called for 10015; it changes only upperClickPanel's flags, from the 9 set in initNodes
		// to 33.
		upperClickPanel.setFlags(33);
	}
}
