/*
 * A text confirmation dialog that also acts as a StepListener. It opens with shortScale and only
 * shows the message when that animation ends, through the 10013 action. Confirm or cancel hides
 * the text, places resultLayer and runs longScale. Its command-3 end action carries the close
 * action plus a result action: 10014 hands this page and index to the view, and 10015 calls
 * callback.onAnimationEnd. The StepListener callbacks forward to the same GameCallback.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.TextLabel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.delay.GameCallback;
import cn.zx.project.plane.delay.RailPanel;

// 文字确认页面
public final class ConfirmTextPage extends GamePage implements StepListener {

	/**
	 * This is set at construction and passed to setPendingAction along with this page.
	 */
	private int index = 0;
	private GameCallback callback = null;

	// 提示文本
	String msg = null;

	// 文字大小
	private int fontSize = 24;

	public ConfirmTextPage(int index, String msg, GameCallback callback) {
		this.index = index;
		this.msg = msg;
		this.callback = callback;
	}

	/**
	 * The argument is ignored and this.index is reported instead, so the callback always sees the
	 * index this page was built with.
	 */
	public final void onProgress(int index) {
		callback.onValueChange(this.index);
	}

	/**
	 * This uses the same callback as command 10015, so a StepListener result and a cancel both end
	 * in onAnimationEnd.
	 */
	public final void onResult(int index) {
		callback.onAnimationEnd();
	}

	// 执行确定/放弃对应方法，并启动长动画
	public final void handleMessage(int command, Object[] args) {
		super.handleMessage(command, args);
		switch (command) {
		// 10011 and 10012 differ only in the result action packed into longScale's end action:
		// confirmResult (10014) or cancelResult (10015).
		case 10011:
			textNode.setVisible(false);
			placeChild(resultLayer, 0, 0);
			longScale.setEndAction(ClickAction.create(this, 3,
					new Object[] { closeEvent, confirmResult }));
			longScale.start();
			break;

		case 10012:
			textNode.setVisible(false);
			placeChild(resultLayer, 0, 0);
			longScale.setEndAction(ClickAction.create(this, 3,
					new Object[] { closeEvent, cancelResult }));
			longScale.start();
			break;
		// This arrives as shortScale's end action, so the message appears only after the opening
		// scale has finished.
		case 10013:
			textNode.setVisible(true);
			break;

		// Reached through confirmResult, this passes the view this page, which implements
		// StepListener, together with the stored index.
		case 10014:
			PlaneGameView.getInstance().setPendingAction(index, this);
			break;

		case 10015:
			callback.onAnimationEnd();
			break;
		}
	}

	// ----

	// 确认事件
	ClickAction confirmResult = null;
	// 取消事件
	ClickAction cancelResult = null;

	// 确认按钮事件
	ClickAction confirmEvent = null;
	// 取消按钮事件
	ClickAction cancelEvent = null;
	// 关闭事件
	ClickAction closeEvent = null;

	// 隐藏事件
	ClickAction hideEvent = null;

	// 对话框包边
	Panel frame = null;
	// 确认按钮
	Container confirmButton = null;
	// 取消按钮
	Container cancelButton = null;
	// 文字
	Panel textNode = null;

	// 边框事件
	ClickPanel frameLayer = null;
	// 结果层
	ClickPanel resultLayer = null;

	// ////////////////////////////////////////
	// 初始化
	public final void initResources() {
		// 关闭事件
		closeEvent = ClickAction.create(this, 10002, null);
		// 确认按钮事件
		confirmEvent = ClickAction.create(this, 10011, null);
		// 取消按钮事件
		cancelEvent = ClickAction.create(this, 10012, null);
		// 隐藏事件
		hideEvent = ClickAction.create(this, 10013, null);

		// 确认按钮事件
		confirmResult = ClickAction.create(this, 10014, null);
		// 取消按钮事件
		cancelResult = ClickAction.create(this, 10015, null);
	}

	public final void initNodes() {

		// 设置外框
		frameLayer = new ClickPanel();
		frameLayer.setFlags(10);

		// 背景
		frame = new Panel();
		frame.painter = new RailPanel(frame, new EncodedBitmap[] { PlaneGameView.getBitmap(228), PlaneGameView.getBitmap(228), null,
				PlaneGameView.getBitmap(230) }, ScreenLayout.dialogFrameHeight, 20, 20, true);

		// 设置文字
		textNode = new Panel();
		textNode.painter = new TextLabel(textNode, msg, 3, 2, fontSize,
				new Object[] { 413801 });

		// 设置按钮
		confirmButton = new Container();
		confirmButton.painter = ImageButton.create(confirmButton, 3,
				 PlaneGame.imageNames[138]);
		confirmButton.setClickListener(confirmEvent);

		cancelButton = new Container();
		cancelButton.painter = ImageButton.create(cancelButton, 4,
				 PlaneGame.imageNames[221]);
		cancelButton.setClickListener(cancelEvent);

		int centerX = ScreenLayout.dialogFrameX
				+ ScreenLayout.dialogFrameWidth / 2;
		int centerY = ScreenLayout.dialogFrameY + ScreenLayout.dialogFrameHeight / 2;

		frame.setTouchPoint(centerX, centerY);
		confirmButton.setTouchPoint(centerX, centerY);
		cancelButton.setTouchPoint(centerX, centerY);
		// The text starts hidden; command 10013 is the only place that shows it again.
		textNode.setVisible(false);
		
		// 阻塞层
		resultLayer = new ClickPanel();
		// The layer is created hidden with flags 9 and is added to the page only by handleMessage
		// on confirm or cancel.
		resultLayer.setFlags(9);
		resultLayer.setVisible(false);

	}

	public final void releaseNodes() {

		frameLayer = null;

		frame = null;

		textNode = null;

		confirmButton = null;

		confirmEvent = null;

		cancelButton = null;

		cancelEvent = null;

	}

	public final void layoutNodes() {

		placeChild(frameLayer, 0, 0);

		layoutChild(frame, ScreenLayout.dialogFrameX, ScreenLayout.dialogFrameY,
				ScreenLayout.dialogFrameWidth, ScreenLayout.dialogFrameHeight);

		layoutChild(textNode, ScreenLayout.dialogTextX, ScreenLayout.dialogTextY,
				ScreenLayout.dialogTextWidth, ScreenLayout.dialogTextHeight);

		// Centred horizontally on screen, 20 below dialogRightButtonY. For example, a screen 800
		// wide and a 120-wide button give x = 340.
		placeChild(confirmButton, PlaneGameView
				.getInstance().displayBounds.width / 2
				- confirmButton.layout.size.x / 2, ScreenLayout.dialogRightButtonY + 20);

		// Cancel sits in the frame's top-right corner: x = frameX + frameWidth − button width, for
		// example 100 + 600 − 60 = 640, and y = frameY.
		placeChild(cancelButton, ScreenLayout.dialogFrameX
				+ ScreenLayout.dialogFrameWidth
				- cancelButton.layout.size.x, 
				ScreenLayout.dialogFrameY);

		shortScale.attachTo(frame, textNode, confirmButton, cancelButton);

		// Unlike ConfirmImagePage, shortScale here has an end action, hideEvent, which reveals the
		// text.
		shortScale.setEndAction(hideEvent);

		// longScale shares the widgets but receives its end action only when a button is pressed.
		longScale.attachTo(frame, textNode, confirmButton, cancelButton);

		// 播放打开动画
		shortScale.start();

	}
}
