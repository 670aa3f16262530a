/*
 * Loads path endpoints into static tables. read takes a count, then a start and an end int array
 * per record. load returns an instance holding both arrays for one index, shared with the table.
 * read has to run first.
 */
package cn.zx.project.plane.data2;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;

public final class PathTable {

    public int[] start = null;
    public int[] end = null;


    public static PathTable load(int index) {

        final PathTable e = new PathTable();
        e.start = PathTable.starts[index];
        e.end = PathTable.ends[index];
        return e;
    }

    public static void read(final ReadEvent r) throws IOException {

        PathTable.count = r.readInt();
        PathTable.starts = new int[PathTable.count][];
        PathTable.ends = new int[PathTable.count][];
        for (int i = 0; i < PathTable.count; i++) {
            PathTable.starts[i] = r.readIntArray();
            PathTable.ends[i] = r.readIntArray();
        }

    }

    public static int count = 0;

    private static int[][] starts = null;
    private static int[][] ends = null;
}
