/*
 * Painter for one cell of the upgrade screen, driven by owner.progress: it shows a background
 * animation, the current attribute's icon and title image, the currentTiming number with a cost
 * icon, and two text lines. The constructor fills every cached value once; draw then compares each
 * cached value with progress and rebuilds only what changed before painting. The number is drawn
 * from one of two digit bitmaps, chosen by whether the player's points reach currentTiming.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

/**
 * 升级界面的网格单元图形。
 */
public final class PlaneCellView extends DebugPainter {
	/**
	 * 类型图标。
	 */
	EncodedBitmap typeIcon = null;
	/**
	 * 点数足够时使用的数字图像。
	 */
	EncodedBitmap okBadge = null;
	/**
	 * 点数不足时使用的数字图像。
	 */
	EncodedBitmap lackBadge = null;
	/**
	 * 属性图标。
	 */
	EncodedBitmap statIcon = null;
	/**
	 * 背景动画。
	 */
	AnimationData font = null;

	/**
	 * 图标的编号。
	 */
	int typeIndex = 0;
	/**
	 * 数字图像显示的数值。
	 */
	int levelValue = 0;
	/**
	 * 数值对应的字符下标。
	 */
	int[] digitIndices = null;
	/**
	 * 第一行文字中的数值。
	 */
	int countValue = 0;
	/**
	 * 第二行文字中的数值。
	 */
	int costValue = 0;
	/**
	 * 第一行文字。
	 */
	String countText = PlaneGameView.getString(21);
	/**
	 * 第二行文字。
	 */
	String costText = PlaneGameView.getString(22);
	/**
	 * 数字前的图标。
	 */
	EncodedBitmap costIcon = null;

	/**
	 * 数字图像中的字符顺序。
	 */
	String digitChars = "0123456789";
	/**
	 * 单个数字的宽度。
	 */
	int digitWidth;
	/**
	 * 数字的高度。
	 */
	int digitHeight;

	/**
	 * 所属的升级界面。
	 */
	final UpgradeScene owner;

	/**
	 * 构造函数。
	 */
	public PlaneCellView(UpgradeScene scene, Widget node) {
		super(node);
		owner = scene;
		font = PlaneGameView.getSprite(81);
		// refreshIcons reads owner, so owner must be set before this call.
		refreshIcons();
		okBadge = PlaneGameView.getBitmap(205);
		lackBadge = PlaneGameView.getBitmap(206);
		// One glyph per character of digitChars: a bitmap 150 pixels wide gives 15 pixels per
		// digit.
		digitWidth = okBadge.getWidth() / digitChars.length();
		digitHeight = okBadge.getHeight();
		costIcon = PlaneGameView.getBitmap(216);
		refreshCountText();
		refreshCostText();
		refreshLevel();
	}

	/**
	 * 刷新图标。
	 */
	private void refreshIcons() {
		// typeIndex must be a valid index into both UpgradeScene.attributeIcons and
		// UpgradeScene.attributeTitles.
		typeIndex = owner.progress.getCurrentIndex();
		typeIcon = PlaneGameView.getBitmap(UpgradeScene.attributeIcons[typeIndex]);
		statIcon = PlaneGameView.getBitmap(UpgradeScene.attributeTitles[typeIndex]);
	}

	/**
	 * 刷新第一行文字。
	 */
	private void refreshCountText() {
		countValue = owner.progress.currentValue;
		StringBuffer buf = new StringBuffer();
		// The line is string 21, the attribute's name, string 27, then the value; costText follows
		// the same pattern with string 22 and nextValue.
		countText = buf.append(PlaneGameView.getString(21)).append(
				UpgradeScene.attributeNames[owner.progress.getCurrentIndex()]).append(PlaneGameView.getString(27)).append(
				countValue).toString();
	}

	/**
	 * 刷新第二行文字。
	 */
	private void refreshCostText() {
		costValue = owner.progress.nextValue;
		// nextValue -1 replaces the whole second line with string 18.
		if (costValue != -1) {
			StringBuffer buf = new StringBuffer();
			costText = buf.append(PlaneGameView.getString(22)).append(
					UpgradeScene.attributeNames[owner.progress.getCurrentIndex()]).append(PlaneGameView.getString(27)).append(
					costValue).toString();
		} else {
			costText = PlaneGameView.getString(18);
		}
	}

	/**
	 * 刷新数字图像。
	 */
	private void refreshLevel() {
		levelValue = owner.progress.currentTiming;
		// currentTiming -1 leaves digitIndices null, which makes draw skip the cost icon and
		// number.
		if (levelValue != -1) {
			digitIndices = EngineUtil.charIndexes(String.valueOf(levelValue),
					digitChars);
		} else {
			digitIndices = null;
		}
	}

	/**
	 * 绘制本节点。
	 * 
	 * @param painter
	 *            绘制器。
	 * @param node
	 *            绘制器针对的界面节点。
	 */
	@Override
	public final void draw(CanvasPainter painter, Widget node) {
		if (typeIndex != owner.progress.getCurrentIndex()) {
			refreshIcons();
			// Both text lines name the type, so they change with it.
			refreshCountText();
			refreshCostText();
		}
		// Checked separately, so a change in one value alone rebuilds only its own line.
		if (countValue != owner.progress.currentValue) {
			refreshCountText();
		}
		if (costValue != owner.progress.nextValue) {
			refreshCostText();
		}
		if (levelValue != owner.progress.currentTiming) {
			refreshLevel();
		}
		int offsetX = node.originX + node.hitOffsetX
				+ node.layout.position.x;
		int offsetY = node.originY + node.hitOffsetY
				+ node.layout.position.y;
		// The background animation is drawn at the cell centre.
		font.draw(painter.getCanvas(), offsetX + node.layout.size.x / 2,
				offsetY + node.layout.size.y / 2, 0);
		painter.drawImage(typeIcon, offsetX + 10, offsetY + 10, 20);
		painter.drawImage(statIcon, offsetX + 20 + typeIcon.getWidth(), offsetY
				+ 10, 20);
		if (digitIndices != null) {
			// This lines the cost icon's bottom up with the type icon's bottom: y = offsetY + 10 +
			// typeIcon height - costIcon height.
			int x = offsetX + 20 + typeIcon.getWidth();
			int y = offsetY + 10 + typeIcon.getHeight() - costIcon.getHeight();
			painter.drawImage(costIcon, x, y, 20);
			// Compares points with currentTiming itself rather than the cached levelValue; with
			// 120 points and currentTiming 150 the lackBadge bitmap is used.
			EncodedBitmap badges = PlaneGameView.getInstance().points >= owner.progress.currentTiming ? okBadge : lackBadge;
			painter.drawNumbers(digitIndices, badges, offsetX + 20
					+ typeIcon.getWidth() + costIcon.getWidth(), offsetY + 10
					+ typeIcon.getHeight() - costIcon.getHeight() / 2,
					6, digitWidth, digitHeight);
		}
		painter.setTextSize(24);
		painter.setColor(16777215);
		painter.drawText(countText, offsetX + 10, offsetY
				+ node.layout.size.y / 2 + 10, 20);
		painter.setColor(16711680);
		// The second line sits 1.5 text sizes below the first: at size 24 that is 24 * 3 / 2 = 36
		// pixels lower.
		painter.drawText(costText, offsetX + 10, offsetY
				+ node.layout.size.y / 2 + 10 + painter.getTextSize() * 3
				/ 2, 20);
	}
}
