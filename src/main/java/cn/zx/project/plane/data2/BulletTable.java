/*
 * Loads bullet parameters into static parallel arrays and hands out one record at a time. read
 * takes a count, then six ints per record in the order speed, angle, damage, delay, width, height.
 * load copies the values at one index into a new instance. read has to run before load, and an
 * index at or past count throws.
 */
package cn.zx.project.plane.data2;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;

public final class BulletTable {

    public int speed = 0;
    public int angle = 0;
    public int damage = 0;
    public int delay = 0;
    public int width = 0;
    public int height = 0;

    public static BulletTable load(final int index) {

        final BulletTable e = new BulletTable();
        e.speed = BulletTable.speeds[index];
        e.angle = BulletTable.angles[index];
        e.damage = BulletTable.damages[index];
        e.delay = BulletTable.delays[index];
        e.width = BulletTable.widths[index];
        e.height = BulletTable.heights[index];
        return e;
    }

    public static void read(final ReadEvent r) throws IOException {

        BulletTable.count = r.readInt();
        BulletTable.speeds = new int[BulletTable.count];
        BulletTable.angles = new int[BulletTable.count];
        BulletTable.damages = new int[BulletTable.count];
        BulletTable.delays = new int[BulletTable.count];
        BulletTable.widths = new int[BulletTable.count];
        BulletTable.heights = new int[BulletTable.count];

        // Reads interleave field by field, so each record is six consecutive ints; reordering
        // these lines changes the stream format.
        for (int i = 0; i < BulletTable.count; i++) {
            BulletTable.speeds[i] = r.readInt();
            BulletTable.angles[i] = r.readInt();
            BulletTable.damages[i] = r.readInt();
            BulletTable.delays[i] = r.readInt();
            BulletTable.widths[i] = r.readInt();
            BulletTable.heights[i] = r.readInt();
        }

    }

    public static int count = 0;

    private static int[] speeds = null;
    private static int[] angles = null;
    private static int[] damages = null;
    private static int[] delays = null;
    private static int[] widths = null;
    private static int[] heights = null;

}
