/*
 * Loads item records into static parallel arrays. read takes a count, then per record an id, a
 * price and a tag int array. load copies one index into a new instance that shares its tag array.
 * read has to run first.
 */
package cn.zx.project.plane.data2;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;

public final class ItemTable {
	public int id = 0;
	public int price = 0;
	public int[] tag = null;

	public static ItemTable load(final int index) {
		final ItemTable e = new ItemTable();
		e.id = ItemTable.ids[index];
		e.price = ItemTable.prices[index];
		e.tag = ItemTable.tags[index];
		return e;
	}

	public static void read(final ReadEvent r) throws IOException {
		ItemTable.count = r.readInt();
		ItemTable.ids = new int[ItemTable.count];
		ItemTable.prices = new int[ItemTable.count];
		ItemTable.tags = new int[ItemTable.count][];

		for (int i = 0; i < ItemTable.count; ++i) {
			ItemTable.ids[i] = r.readInt();
			ItemTable.prices[i] = r.readInt();
			ItemTable.tags[i] = r.readIntArray();
		}
	}

	public static int count = 0;

	private static int[] ids = null;
	private static int[] prices = null;
	private static int[][] tags = null;
}
