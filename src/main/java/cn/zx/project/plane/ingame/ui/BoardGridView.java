/*
 * Painter for the level grid on the select page: for the BoardState row named by currentRow it
 * draws, cell by cell, a slot background, then either a "row-level" label with up to three stars
 * or a lock image, and a selection marker. Labels are built per row by buildDigits and rebuilt
 * only when currentRow differs from cachedLevel. draw compares the grid's selected index with the
 * one it saw last, and in the single draw after a change it paints the marker scaled by 1.2.
 * paintActive and paintCaptured reuse draw, so all three states look the same.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.BoardState;

/**
 * 关卡选择表格图形。
 */
public final class BoardGridView extends DebugPainter {
	/**
	 * 本绘制器所属的关卡选择界面。
	 */
	final PlaneSelectPage selectPage;
	/**
	 * 关卡状态按钮表。
	 */
	GridButton grid = null;
	/**
	 * 数据模型。
	 */
	BoardState boardModel = null;
	/**
	 * 关卡编号的数字图像。
	 */
	EncodedBitmap blankSlot = null;
	/**
	 * 数字的宽度。
	 */
	int digitWidth = 0;
	/**
	 * 数字的高度。
	 */
	int digitHeight = 0;
	/**
	 * 格子内容向上的偏移。
	 */
	int yOffset = 40;
	/**
	 * 背景的图像。
	 */
	EncodedBitmap slotImage = null;
	/**
	 * 最后一关背景的图像。
	 */
	EncodedBitmap lastSlotImage = null;
	/**
	 * 用于显示关卡标号的数字组。
	 */
	int[][] levelImages = null;
	/**
	 * 锁定关卡的图像。
	 */
	EncodedBitmap lockedImage = null;
	/**
	 * 选中标记的图像。
	 */
	EncodedBitmap selectedImage = null;
	/**
	 * 上次绘制时的选中项。
	 */
	int selectedIndex = -1;
	/**
	 * 星星的图像。
	 */
	EncodedBitmap starImage = null;
	/**
	 * 已生成编号的关卡行。
	 */
	int cachedLevel = -1;
	/**
	 * 用于显示关卡层级和编号的字符。
	 */
	String digitChars = "-012345678";
	/**
	 * 选中项刚刚改变时为 1。
	 */
	private int dirtyFlag = 0;

	/**
	 * 构造函数。
	 * 
	 * @param page
	 *            所属的关卡选择界面。
	 * @param node
	 *            关联的界面节点。
	 */
	public BoardGridView(PlaneSelectPage page, Widget node) {
		super(node);
		selectPage = page;
		grid = (GridButton) node;
		// The node's listener must already be the BoardState, as PlaneSelectPage sets it before
		// building this painter; buildDigits reads it below.
		boardModel = (BoardState) node.listener;
		// 初始化图片。
		blankSlot = PlaneGameView.getBitmap(204);
		// The digit bitmap holds one equal-width glyph per character of digitChars: a
		// 200-pixel-wide bitmap gives 200 / 10 = 20 pixels per glyph.
		digitWidth = blankSlot.getWidth() / digitChars.length();
		digitHeight = blankSlot.getHeight();
		slotImage = PlaneGameView.getBitmap(238);
		lastSlotImage = PlaneGameView.getBitmap(239);
		buildDigits();
		lockedImage = PlaneGameView.getBitmap(240);
		selectedImage = PlaneGameView.getBitmap(241);
		// Starting from the grid's current selection keeps the first draw from treating it as a
		// change.
		selectedIndex = grid.getSelectedIndex();
		dirtyFlag = 0;
		starImage = PlaneGameView.getBitmap(231);
	}

	/**
	 * 当前行改变时重新构造关卡编号的数字数组。
	 */
	private void buildDigits() {
		// cachedLevel starts at -1, so the first call always builds the labels.
		if (cachedLevel != boardModel.currentRow) {
			levelImages = new int[grid.paddedCount][];
			for (int i = 0; i < levelImages.length; i++) {
				// For currentRow 0 and i 2 the label is "1-3"; rows and levels are shown counting
				// from 1.
				String text = new StringBuilder().append(
						boardModel.currentRow + 1).append("-")
						.append(i + 1).toString();
				levelImages[i] = EngineUtil.charIndexes(text,
						digitChars);
			}
			cachedLevel = boardModel.currentRow;
		}
	}

	/**
	 * 绘制本界面节点的内容。
	 * 
	 * @param painter
	 *            绘制器。
	 * @param node
	 *            绘制器针对的界面节点。
	 */
	@Override
	public final void draw(CanvasPainter painter, Widget node) {
		// 判断按钮选择状态是否改变。
		if (selectedIndex != grid.getSelectedIndex()) {
			// dirtyFlag is 1 only for the draw in which the change is seen; the next draw resets
			// it to 0.
			dirtyFlag = 1;
			selectedIndex = grid.getSelectedIndex();
		} else {
			dirtyFlag = 0;
		}
		buildDigits();

		// Absolute position of the grid's top-left, including its offsetX and offsetY.
		int offsetX = grid.originX + grid.hitOffsetX
				+ grid.layout.position.x + grid.offsetX;
		int offsetY = grid.originY + grid.hitOffsetY
				+ grid.layout.position.y + grid.offsetY;

		// levelImages has paddedCount entries, so the row must hold no more states than that.
		int[] levelState = boardModel.grid[boardModel.currentRow];
		for (int i = 0; i < levelState.length; i++) {
			// With 8 columns, cell 10 lands in row 1, column 2.
			int row = i / grid.cols;
			int col = i % grid.cols;
			// Only the cell at paddedCount - 1 uses the last-slot background.
			EncodedBitmap back = i == grid.paddedCount - 1 ? lastSlotImage
					: slotImage;
			painter.drawImage(back, grid.cellWidth * col + offsetX
					+ grid.cellWidth / 2, grid.cellHeight * row + offsetY
					+ grid.cellHeight / 2 - yOffset, 3);
			// -1 marks a locked level, which gets the lock image and no label or stars.
			if (levelState[i] != -1) {
				painter.drawNumbers(levelImages[i], blankSlot,
						grid.cellWidth * col + offsetX + grid.cellWidth / 2 + 5,
						grid.cellHeight * row + offsetY + grid.cellHeight / 2
								- yOffset, 33, digitWidth, digitHeight);
				// 低两位是星星数。
				int stars = levelState[i] & 3;
				// A value of 6 gives 6 & 3 = 2 stars. The result is at most 3, which matches the
				// three entries in STAR_OFFSETS.
				for (int s = 0; s < stars; s++) {
					painter.drawImage(starImage, grid.cellWidth * col + offsetX
							+ PlaneSelectPage.STAR_OFFSETS[s][0], grid.cellHeight * row
							+ offsetY + PlaneSelectPage.STAR_OFFSETS[s][1] - yOffset,
							3);
				}
			} else {
				painter.drawImage(lockedImage, grid.cellWidth * col + offsetX
						+ grid.cellWidth / 2, grid.cellHeight * row + offsetY
						+ grid.cellHeight / 2 - yOffset, 3);
			}
			if (i == grid.getSelectedIndex()) {
				// In the change draw the marker is scaled by 1.2 around the cell centre; in later
				// draws it is drawn at normal size.
				if (dirtyFlag == 1) {
					CanvasPainter.drawBitmapTransformed(painter.getCanvas(),
							selectedImage, 0, 0, selectedImage.getWidth(),
							selectedImage.getHeight(), 0, grid.cellWidth * col
									+ offsetX + grid.cellWidth / 2, grid.cellHeight
									* row + offsetY + grid.cellHeight / 2 - yOffset,
							3, null, col * grid.cellWidth
									+ offsetX + grid.cellWidth / 2, row
									* grid.cellHeight + offsetY + grid.cellHeight
									/ 2 - yOffset, 1.2f, 1.2f);
				} else {
					painter.drawImage(selectedImage, grid.cellWidth * col
							+ offsetX + grid.cellWidth / 2, grid.cellHeight * row
							+ offsetY + grid.cellHeight / 2 - yOffset,
							3);
				}
			}
		}
	}

	/**
	 * 与 draw 相同。
	 * 
	 * @param painter
	 *            绘制器。
	 * @param node
	 *            绘制器针对的界面节点。
	 */
	@Override
	public final void paintActive(CanvasPainter painter, Widget node) {
		// Active and captured states paint exactly as draw does.
		draw(painter, node);
	}

	/**
	 * 与 draw 相同。
	 * 
	 * @param painter
	 *            绘制器。
	 * @param node
	 *            绘制器针对的界面节点。
	 */
	@Override
	public final void paintCaptured(CanvasPainter painter, Widget node) {
		draw(painter, node);
	}
}
