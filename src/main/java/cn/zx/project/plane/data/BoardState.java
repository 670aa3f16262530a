/*
 * Tracks a star rating for each grid cell, a frontier cell (startRow, startCol) and the cell being
 * played (currentRow, currentCol). rateLevel turns a score into one to three stars, keeps the best
 * rating for each cell, moves the frontier on when the frontier itself was played, and then saves.
 * onInput and onOutput must keep the same field order.
 */
package cn.zx.project.plane.data;

import cn.brironor.android.client.engine.Listener;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.io.WriteEvent;
import cn.zx.project.plane.PlaneGameView;

import java.io.IOException;

public final class BoardState extends Listener {

    public int currentRow = 0;
    public int currentCol = 0;
    public int[][] grid = null;
    public int stars = 3;
    public int levelResult = 1;
    public int startRow = 0;
    public int startCol = 0;

    @Override
    public final void onEvent() {
        // Only the first cell starts at 0; the rest stay -1 until the frontier reaches them and
        // rateLevel writes 0.
        this.grid = new int[][]{{0, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
        this.startCol = 0;
        this.startRow = 0;
    }

    public final void rateLevel(int score, int total) {
        // The three-star test runs first. With total 9 the threshold is 9*2/3+1 = 7, so 7 gives 3
        // stars, 6 gives 2 and 1 gives 1; with total 0 the threshold is 1, so a score of 1 gives
        // 3.
        this.stars = 2;
        if (score >= total * 2 / 3 + 1) {
            this.stars = 3;
        } else if (score <= 1) {
            this.stars = 1;
        }
        // This branch clears the flag and resets both data objects without touching the grid.
        // gameState's unlocked array is kept across its onEvent, and the stars go to
        // tutorialStars.
        if (PlaneGameView.firstLaunch) {
            PlaneGameView.firstLaunch = false;
            PlaneGameView.getInstance().points = PlaneGameView.dailyClaimed ? 10000 : 3000;
            boolean[] unlocked = PlaneGameView.getInstance().gameState.unlocked;
            PlaneGameView.getInstance().gameState.onEvent();
            PlaneGameView.getInstance().gameState.unlocked = unlocked;
            PlaneGameView.getInstance().levelData.onEvent();
            PlaneGameView.tutorialStars = this.stars;
        } else {
            if (this.stars < 0) {
                return;
            }
            // A cell is overwritten only by a higher rating, compared on the low two bits, so
            // replaying a cell rated 3 with 2 stars keeps 3.
            if ((this.grid[this.currentRow][this.currentCol] & 0x3) < (this.stars & 0x3)) {
                this.grid[this.currentRow][this.currentCol] = this.stars;
            }
            if (this.startCol == this.currentCol && this.startRow == this.currentRow) {
                this.startCol += 1;
                // With 8 columns, finishing (0,7) moves the frontier to (1,0). On the last row
                // there is no next row, so startCol stays past the end and the current cell stays
                // put.
                if (this.startCol >= this.grid[this.startRow].length) {
                    if (this.startRow + 1 < this.grid.length) {
                        this.startRow += 1;
                        this.startCol = 0;
                        this.grid[this.startRow][this.startCol] = 0;
                        this.currentCol = this.startCol;
                        this.currentRow = this.startRow;
                    }
                } else {
                    this.grid[this.startRow][this.startCol] = 0;
                    this.currentCol = this.startCol;
                    this.currentRow = this.startRow;
                }
            }
        }
        PlaneGameView.getInstance().saveGame();
    }

    @Override
    public final void onInput(ReadEvent in)
            throws IOException {
        this.grid = new int[in.readInt()][];
        for (int j = 0; j < this.grid.length; j++) {
            this.grid[j] = new int[in.readInt()];
            for (int i = 0; i < this.grid[j].length; i++) {
                this.grid[j][i] = in.readInt();
            }
        }
        this.startRow = in.readInt();
        this.startCol = in.readInt();
        // The current cell is not saved; it restarts at the frontier, with the row clamped to the
        // last row.
        this.currentCol = this.startCol;
        this.currentRow = Math.min(this.grid.length - 1, this.startRow);
    }

    @Override
    public final void onOutput(WriteEvent out)
            throws IOException {
        out.writeInt(this.grid.length);
        for (int j = 0; j < this.grid.length; j++) {
            out.writeInt(this.grid[j].length);
            for (int i = 0; i < this.grid[j].length; i++) {
                out.writeInt(this.grid[j][i]);
            }
        }
        out.writeInt(this.startRow);
        out.writeInt(this.startCol);
    }
}
