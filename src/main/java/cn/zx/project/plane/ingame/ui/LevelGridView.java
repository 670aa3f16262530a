/*
 * Paints LevelSelectPage's grid: one icon per shopIconIds entry, laid out row by row across the
 * grid's columns, plus a marker on the selected cell. It keeps the last selected index it has
 * seen, so on the draw where the selection changes the marker is drawn scaled by 1.2 about the
 * cell centre, and at normal size on later draws. Active and captured painting reuse the same
 * drawing.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

/**
 * Draws the grid cells and the selection marker.
 **/
public final class LevelGridView extends DebugPainter {

    public LevelGridView(LevelSelectPage page, Widget widget) {
        super(widget);
        owner = page;
        grid = (GridButton) widget;
        // One icon per entry of shopIconIds, so the grid draws as many cells as shopIconIds has, whatever the
        // grid's own size.
        cellIcons = new EncodedBitmap[PlaneGame.shopIconIds.length];
        for (int i = 0; i < cellIcons.length; i++) {
            cellIcons[i] = PlaneGameView.getBitmap(PlaneGame.shopIconIds[i]);
        }
        selectedIcon = PlaneGameView.getBitmap(241);
        // Seeded from the grid, so the first draw finds no change and draws the marker at normal
        // size.
        selectedIndex = grid.getSelectedIndex();
        highlightState = 0;
    }

    final LevelSelectPage owner;
    GridButton grid = null;
    /**
     * Every icon and the marker are lifted 40 pixels above their cell's centre.
     */
    int cellOffset = 40;
    EncodedBitmap[] cellIcons = null;
    EncodedBitmap selectedIcon = null;
    int selectedIndex = -1;
    private int highlightState = 0;

    @Override
    public final void draw(CanvasPainter canvas, Widget widget) {
        // highlightState is 1 only on the frame the selection changed
        if (selectedIndex != grid.getSelectedIndex()) {
            highlightState = 1;
            selectedIndex = grid.getSelectedIndex();
        } else {
            highlightState = 0;
        }
        // The grid's own scroll offsets are added, so cells move with offsetX and offsetY.
        int offsetX = grid.originX + grid.hitOffsetX
                + grid.layout.position.x + grid.offsetX;
        int offsetY = grid.originY + grid.hitOffsetY
                + grid.layout.position.y + grid.offsetY;
        for (int cellIdx = 0; cellIdx < cellIcons.length; cellIdx++) {
            // Cells fill rows left to right; with 2 columns, cell 3 is row 1, column 1, centred at
            // offsetX + 1.5 * cellWidth, 40 above its row's centre.
            int row = cellIdx / grid.cols;
            int col = cellIdx % grid.cols;
            canvas.drawImage(cellIcons[cellIdx], offsetX + col
                            * grid.cellWidth + grid.cellWidth / 2, offsetY + row
                            * grid.cellHeight + grid.cellHeight / 2 - cellOffset,
                    3);
            // The marker is drawn after the cell's icon, so it lies over it.
            if (cellIdx == grid.getSelectedIndex()) {
                if (highlightState == 1) {
                    float sx = 1.2f;
                    float sy = 1.2f;
                    // The cell centre is passed twice, as the draw position and as the point given
                    // with the 1.2 scale factors.
                    CanvasPainter.drawBitmapTransformed(canvas.getCanvas(), selectedIcon, 0, 0,
                            selectedIcon.getWidth(), selectedIcon.getHeight(),
                            0, offsetX + col
                                    * grid.cellWidth + grid.cellWidth / 2, offsetY + row
                                    * grid.cellHeight + grid.cellHeight / 2 - cellOffset,
                            3, null,
                            offsetX + col * grid.cellWidth + grid.cellWidth
                                    / 2,
                            offsetY + row * grid.cellHeight + grid.cellHeight
                                    / 2 - cellOffset, sx, sy);
                } else {
                    canvas.drawImage(selectedIcon, offsetX + col
                                    * grid.cellWidth + grid.cellWidth / 2, offsetY + row
                                    * grid.cellHeight + grid.cellHeight / 2 - cellOffset,
                            3);
                }

            }
        }
    }

    @Override
    public final void paintActive(CanvasPainter canvas, Widget widget) {
        // The pressed state draws exactly as normal, and each call also runs the selection-change
        // check, so whichever call comes first after a change takes the single enlarged frame.
        draw(canvas, widget);

    }

    @Override
    public final void paintCaptured(CanvasPainter canvas, Widget widget) {
        // The captured state, used for the debug-mode buttons and any captured grid, also draws as
        // normal.
        draw(canvas, widget);

    }


}
