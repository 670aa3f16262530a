/*
 * Builds a block of enemies with a random winding gap through it. A grid of 4 columns and
 * randomInRange(4, 6) rows is carved by a random walk that starts in row 0 and steps left, right
 * or down, only into unmarked cells. Every unmarked cell then becomes a sprite row that starts
 * above the screen and moves down at the scrolled speed with 4 hit points.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

public final class Formation extends MovableBase {
	private static final int[] HITBOX = new int[]{	-40, -45, 40, 45 };
	/** 0: left, 1: right, 2: down */
	private static final int[] DIRECTIONS = new int[] { 0, 1, 2 };

	public Formation() {
		/** 1.创建方阵 */
		int rows = EngineUtil.randomInRange(4, 6);
    	int grid[][] = new int[rows][4];
    	for (int t = 0; t < grid.length; t++) {
    		for (int u = 0; u < grid[t].length; u++)
    			grid[t][u] = 0;
    	}

    	/** 1.1 随机一个横坐标 */
		int row = 0;
		int col = EngineUtil.randomBelow(grid[0].length - 1);
    	grid[row][col] = 1;

    	/** 1.2占格校验 */
    	int[] validDirs = new int[3];
    	int[] candidates;
    	// Each step lists the free neighbours and ends the walk when there are none; because it
    	// only enters unmarked cells, it cannot loop forever.
    	for (;;) {
    		int n = 0;
    		if (col - 1 >= 0 && grid[row][col - 1] == 0) {
    			validDirs[n] = DIRECTIONS[0];
    			n++;
    		}

    		if (col + 1 < grid[row].length && grid[row][col + 1] == 0) {
    			validDirs[n] = DIRECTIONS[1];
    			n++;
    		}

    		if (row + 1 < grid.length && grid[row + 1][col] == 0) {
    			validDirs[n] = DIRECTIONS[2];
    			n++;
    		}

    		{
    			candidates = new int[n];
    			System.arraycopy(validDirs, 0, candidates, 0, n);
    		}

    		if (candidates.length == 0) {
    			break;
    		}

    		{
    			n = EngineUtil.randomBelow(candidates.length - 1);
    			switch (candidates[n]) {
    			case 0:
    				col--;
    				break;
    			case 1:
    				col++;
    				break;
    			case 2:
    				row++;
    				break;
    			default:
    				break;
    			}
    		}

    		if (row >= grid.length) {
    			break;
    		}

    		grid[row][col] = 1;
	    }
	    // row is reused as the count of unmarked cells, e.g. a 4 by 4 grid with a 6-cell path
	    // gives 10 sprites.
	    row = 0;
	    for (int t = 0; t < grid.length; t++) {
			for (int u = 0; u < grid[t].length; u++) {
				row = grid[t][u] == 0 ? row + 1 : row;
			}
		}

	    /** 2.精灵集合 */
	    this.sprites = new float[row][];
	    row = 0;
		for (int t = 0; t < grid.length; t++) {
			for (int u = 0; u < grid[t].length; u++) {
				if (grid[t][u] != 0)
					continue;

				// Column u sits at x = 120u + 60 and row t at y = (-120 - 120t) * 3 / 2, so row 0
				// starts at -180 and row 1 at -360, all above the screen.
				this.sprites[row++] = new float[]{ 
					1.0F, (u * 120) + 60, (-120 - (t * 120)) * 3 / 2, 0.0F, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F
				};
			}
		}
		this.sprite = PlaneGameView.getSprite(99);
		this.collisionBox = HITBOX;
		this.hitBox = HITBOX;
		this.edgeMask = 2;
		this.sequence = -1;
		setSequence(0, true);
		this.locked = true;

		/** 3.碰撞 */
		this.hitPoints = new int[row];
		// The array length equals the count of unmarked cells, so each sprite row gets its own
		// entry of 4 hit points.
		for (int t = 0; t < this.hitPoints.length; t++) {
			this.hitPoints[t] = 4;
		}
	}
}
