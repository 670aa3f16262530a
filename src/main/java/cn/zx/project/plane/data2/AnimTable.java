/*
 * Holds animation frame data as one static table. read fills it from the stream as a count
 * followed by that many 2D int arrays, and load wraps one entry in a new instance that shares the
 * stored array.
 */
package cn.zx.project.plane.data2;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;

public final class AnimTable {

    public int[][] frameData = null;

    public static AnimTable load(final int index) {

        final AnimTable e = new AnimTable();
        e.frameData = AnimTable.frames[index];
        return e;
    }

    public static void read(final ReadEvent r) throws IOException {

        AnimTable.count = r.readInt();
        AnimTable.frames = new int[AnimTable.count][][];
        for (int i = 0; i < AnimTable.count; i++) {
            AnimTable.frames[i] = r.readIntArray2D();
        }

    }

    public static int count = 0;

    private static int[][][] frames = null;
}
