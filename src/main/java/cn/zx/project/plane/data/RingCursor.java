/*
 * Moves an index around a shared array with wraparound, keeping the index it came from and the
 * last direction: -1 back, 1 forward, or 0 before any move.
 */
package cn.zx.project.plane.data;

import cn.brironor.android.client.engine.Listener;

public final class RingCursor extends Listener {

    public int[] ring = null;
    public int index = 0;
    public int direction = 0;
    public int previousIndex = 0;
    
    public RingCursor (int[] ring, int index) {
        this.ring = ring;
        this.index = index;
        this.previousIndex = index;
        this.direction = 0;
    }

    public final void stepBack() {
        this.previousIndex = this.index;
        this.index -= 1;
        // With length 5, stepping back from index 0 wraps to 4.
        if (this.index < 0)  {
            this.index += this.ring.length;
        }
        this.direction = -1;
    }

    public final void stepForward() {
        this.previousIndex = this.index;
        this.index += 1;
        // With length 5, stepping forward from index 4 wraps to 0.
        this.index %= this.ring.length;
        this.direction = 1;
    }
}
