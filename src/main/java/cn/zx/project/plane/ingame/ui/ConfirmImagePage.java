/*
 * A modal dialog that shows one bitmap inside a framed panel, with confirm and cancel image
 * buttons. GamePage.create calls initResources to build the button actions, then initNodes and
 * layoutNodes, which start the short scale-in. A button click comes back through handleMessage as
 * 10011 or 10012. Either way, longScale gets an end action with command 3 carrying the close
 * action and the caller's matching action, and then starts.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

public class ConfirmImagePage extends GamePage {

	EncodedBitmap image = null;

	/**
	 * These are actions supplied by the caller. This page never runs them itself; it only packs
	 * one into longScale's end action.
	 */
	ClickAction confirmEvent; // 确认按钮事件
	ClickAction cancelEvent; // 取消按钮事件

	// 确认按钮
	ClickAction confirmButtonEvent = null;
	// 取消按钮
	ClickAction cancelButtonEvent = null;
	// 关闭事件
	ClickAction closeEvent = null;

	ClickAction pendingEvent = null;

	// 对话框包边
	Panel frame = null;
	// 确认按钮
	Container confirmButton = null;
	// 取消按钮
	Container cancelButton = null;
	// 图像
	Panel imageNode = null;

	// 边框背景
	ClickPanel frameLayer = null;

	/**
	 * The image must be non-null, because layoutNodes reads its width and height to centre it.
	 */
	public ConfirmImagePage(ClickAction confirmEvent, ClickAction cancelEvent,
			EncodedBitmap image) {
		this.confirmEvent = confirmEvent;
		this.cancelEvent = cancelEvent;
		this.image = image;
	}

	/**
	 * GamePage.handleMessage runs first for the shared commands. 10011 and 10012 are the codes the
	 * two button actions send.
	 */
	public void handleMessage(int command, Object[] args) {
		super.handleMessage(command, args);
		switch (command) {
		case 10011:
			onConfirm();
			break;

		case 10012:
			onCancel();
			break;
		}
	}

	// ////////////////////////////////////////
	// 初始化
	public void initResources() {
		// This must run before initNodes, which gives these actions to the buttons;
		// GamePage.create keeps that order.
		closeEvent = ClickAction.create(this, 10002, null);
		confirmButtonEvent = ClickAction.create(this, 10011, null);
		cancelButtonEvent = ClickAction.create(this, 10012, null);
	}

	public void initNodes() {

		// 设置外框
		frameLayer = new ClickPanel();
		frameLayer.setFlags(10);

		// 背景
		frame = new Panel();
		frame.painter = new RailPanel(frame, new EncodedBitmap[] { PlaneGameView.getBitmap(228), PlaneGameView.getBitmap(228), null,
				PlaneGameView.getBitmap(230) }, ScreenLayout.dialogFrameHeight, 30, 30, true);

		// 设置图片
		imageNode = new Panel();
		imageNode.painter = new ImageSprite(imageNode, image);

		// 设置按钮
		confirmButton = new Container();
		confirmButton.painter = ImageButton.create(confirmButton, 3,
				 PlaneGame.imageNames[243]);
		confirmButton.setClickListener(confirmButtonEvent);

		cancelButton = new Container();
		cancelButton.painter = ImageButton.create(cancelButton, 3,
				 PlaneGame.imageNames[244]);
		cancelButton.setClickListener(cancelButtonEvent);

		// Every dialog widget gets the frame centre as its touch point. For example, dialogFrameX
		// 100 and width 400 give centerX 300.
		int centerX = ScreenLayout.dialogFrameX
				+ ScreenLayout.dialogFrameWidth / 2;
		int centerY = ScreenLayout.dialogFrameY + ScreenLayout.dialogFrameHeight / 2;

		frame.setTouchPoint(centerX, centerY);
		imageNode.setTouchPoint(centerX, centerY);
		confirmButton.setTouchPoint(centerX, centerY);
		cancelButton.setTouchPoint(centerX, centerY);

	}

	public final void releaseNodes() {

		frameLayer = null;

		frame = null;

		imageNode = null;

		confirmButton = null;

		confirmButtonEvent = null;

		cancelButton = null;

		cancelButtonEvent = null;

	}

	public void layoutNodes() {
		placeChild(frameLayer, 0, 0);

		layoutChild(frame, ScreenLayout.dialogFrameX, ScreenLayout.dialogFrameY,
				ScreenLayout.dialogFrameWidth, ScreenLayout.dialogFrameHeight);

		// Centres the image in the frame. For example, with dialogFrameWidth 400 and a 100-wide
		// image, x is dialogFrameX + 200 - 50 = dialogFrameX + 150.
		layoutChild(imageNode, ScreenLayout.dialogFrameX
				+ ScreenLayout.dialogFrameWidth / 2 - image.getWidth() / 2,
				ScreenLayout.dialogFrameY + ScreenLayout.dialogFrameHeight / 2
						- image.getHeight() / 2, image.getWidth(), image
						.getHeight());

		// Confirm takes the right-hand button slot and cancel takes the left.
		layoutChild(confirmButton, ScreenLayout.dialogRightButtonX, ScreenLayout.dialogRightButtonY,
				ScreenLayout.dialogRightButtonWidth, ScreenLayout.dialogRightButtonHeight);

		layoutChild(cancelButton, ScreenLayout.dialogLeftButtonX, ScreenLayout.dialogLeftButtonY,
				ScreenLayout.dialogLeftButtonWidth, ScreenLayout.dialogLeftButtonHeight);

		// Both effects share the same four widgets. shortScale grows them in now, and longScale
		// shrinks them away after a button press.
		shortScale.attachTo(frame, imageNode, confirmButton, cancelButton);

		longScale.attachTo(frame, imageNode, confirmButton, cancelButton);

		// 播放打开动画
		shortScale.start();

	}

	// /////////////////////////////////////////////
	protected void onConfirm() {
		// Starting longScale also triggers GamePage's 10009 start action, which places a new
		// ClickPanel with flags 9 before the shrink.
		longScale.setEndAction(ClickAction.create(this, 3, new Object[] {
				closeEvent, confirmEvent }));
		longScale.start();
	}

	/**
	 * This matches onConfirm, except that the caller's cancel action goes into the end action.
	 */
	protected void onCancel() {

		longScale.setEndAction(ClickAction.create(this, 3, new Object[] {
				closeEvent, cancelEvent }));

		longScale.start();

	}

}
