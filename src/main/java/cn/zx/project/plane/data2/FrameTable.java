/*
 * Loads frame descriptions into static parallel arrays. read takes a count, then per record an int
 * type, three int arrays (offset, color, size) and a 2D shape array. load builds an instance whose
 * array fields refer to the table's own arrays, so writing into them changes the table. typeAt
 * reads just the type without building an instance. read has to run before either.
 */
package cn.zx.project.plane.data2;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;

public final class FrameTable {

    public int type = 0;
    public int[] offset = null;
    public int[] color = null;
    public int[] size = null;
    public int[][] shape = null;

    public static FrameTable load(final int index) {

        final FrameTable e = new FrameTable();
        e.type = FrameTable.types[index];
        e.offset = FrameTable.offsets[index];
        e.color = FrameTable.colors[index];
        e.size = FrameTable.sizes[index];
        e.shape = FrameTable.shapes[index];
        return e;
    }

    public static void read(final ReadEvent r) throws IOException {

        FrameTable.count = r.readInt();
        FrameTable.types = new int[FrameTable.count];
        FrameTable.offsets = new int[FrameTable.count][];
        FrameTable.colors = new int[FrameTable.count][];
        FrameTable.sizes = new int[FrameTable.count][];
        FrameTable.shapes = new int[FrameTable.count][][];
        // The field order here is the stream layout of one record.
        for (int i = 0; i < FrameTable.count; i++) {
            FrameTable.types[i] = r.readInt();
            FrameTable.offsets[i] = r.readIntArray();
            FrameTable.colors[i] = r.readIntArray();
            FrameTable.sizes[i] = r.readIntArray();
            FrameTable.shapes[i] = r.readIntArray2D();
        }

    }

    public static int typeAt(final int index) {

        return FrameTable.types[index];
    }

    public static int count = 0;

    private static int[] types = null;
    private static int[][] offsets = null;
    private static int[][] colors = null;
    private static int[][] sizes = null;
    private static int[][][] shapes = null;

}
