/*
 * Maps a click inside a grid of equal cells, four columns wide, to a row-major cell index, stores
 * it as the selection and passes the click on to Container. The selection stays -1 until a click
 * lands in the grid or setSelectedIndex is called.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.geom.Layout;

/**
 * 矩阵按钮: 按固定大小的单元格把点击位置换算成选中序号.
 */
public final class GridButton extends Container {
	public int cellCount = 0;
	public int paddedCount = 0;
	public int lastIndex = 0;
	public int rows = 3;
	public int cols = 4;
	public int offsetX = 0;
	public int offsetY = 0;
	public int cellWidth = 80, cellHeight = 80;
	int selectedIndex = -1;
	private boolean pressed = false;

	public GridButton() {
		super();
		init();
	}

	public GridButton(int _gridRows, int offX, int offY, int cellW, int cellH, int _count) {
		super();
		init();

		rows = _gridRows;
		cols = 4; //定宽
		cellCount = cols * rows;
		layout = Layout.of(cellW * cols, cellH * rows);
		offsetX = offX;
		offsetY = offY;
		cellWidth = cellW;
		cellHeight = cellH;
		// Rounds _count up to a whole number of grids. With 3 rows cellCount is 12, so 13 becomes
		// 24, while 12 and 0 stay as they are. Rows must be non-zero, since cellCount is the
		// divisor.
		paddedCount = (_count % cellCount != 0) ? ((_count / cellCount) * cellCount + cellCount) : _count;
	}

	// Starts with no cell selected.
	private void init() {
		selectedIndex = -1;
	}

	public final void setSelectedIndex(int val) {
		selectedIndex = val;
	}

	@Override
	public final void onClick(int x, int y) {
		int touchedCol = x - originX - layout.position.x - offsetX;
		int touchedRow = y - originY - layout.position.y - offsetY;
		// Checked before dividing because integer division truncates toward zero. Without it, a
		// point up to one cell left of or above the grid would land in cell 0.
		if(touchedCol < 0 || touchedRow < 0) {
			return;
		}
		touchedCol = touchedCol / cellWidth;
		touchedRow = touchedRow / cellHeight;
		if(touchedCol < cols && touchedRow < rows) {
			// With 80-pixel cells and zero origins, a click at (170, 90) gives column 2, row 1 and
			// index 2 + 1 * 4 = 6.
			selectedIndex = touchedCol + touchedRow * cols;
			EngineUtil.logVerbose(
					"Matrix Button selIndex : "+ selectedIndex
				);
			super.onClick(x, y);
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}
}
