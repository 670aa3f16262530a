/*
 * Keeps the state of 15 purchasable items: per-index prices, costs, text ids and freeFlags, plus a
 * counts array of purchases. write saves counts as a length followed by each value, and read
 * restores the same layout. The base purchase reports success without charging. showDialog opens a
 * confirm dialog whose buttons post 10007 and 10008 to the game view, the same codes
 * BillingPurchase sends after billing. getTitle fills the item's price into its text, and activate
 * clears the count of items whose freeFlags entry is set.
 */
package cn.zx.project.plane.billing;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.io.WriteEvent;
import cn.zx.project.plane.PlaneGameView;

import java.io.IOException;

public class PurchaseItem {
    private int[] counts;
    public int[][] prices;
    public int[][] costs;
    public int[] ids;
    protected boolean[] freeFlags;
    public boolean dirty;

    public PurchaseItem() {
        this.freeFlags = new boolean[] { true, false, true, false, false, false,
                false, false, false, true, true, false, false, true, true };
        this.counts = new int[15];

        this.prices = new int[][] { { 2 }, { 2 }, { 2 }, { 2 }, { 2 }, { 2 },
                { 2 }, { 4 }, { 4 }, { 2 }, { 2 }, { 10 }, { 10 }, { 4 }, { 2 } };

        this.costs = new int[][] { { 2 }, { 2 }, { 2 }, { 2 }, { 2 }, { 2 },
                { 2 }, { 4 }, { 4 }, { 2 }, { 2 }, { 10 }, { 10 }, { 4 }, { 2 } };

        this.ids = new int[] { 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 46, 50,
                51, 52 };
        this.dirty = false;
    }

    public final int getMaxLevel() {
        // With counts[1] at 2 this returns 3.
        return this.counts[1] + 1;
    }

    protected int getId(int index) {
        return this.ids[index];
    }

    public final void read(ReadEvent r) {
        try {
            int length = r.readInt();
            // counts takes the length read from the stream, so any index at or past it throws; an
            // IOException part-way leaves the new array partly filled with zeros.
            this.counts = new int[length];

            for (int i = 0; i < length; ++i) {
                this.counts[i] = r.readInt();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void write(WriteEvent w) {
        try {
            w.writeInt(this.counts.length);
            for (int i = 0; i < this.counts.length; ++i) {
                w.writeInt(this.counts[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean purchase(int index) {
        return true;
    }

    public boolean showDialog(int index) {
        EngineUtil.showConfirmDialog(PlaneGameView.getString(30),
                getTitle(index), PlaneGameView.getString(31),
                PlaneGameView.getString(32),
                ClickAction.create(PlaneGameView.getInstance(), 10007, null),
                ClickAction.create(PlaneGameView.getInstance(), 10008, null));
        return true;
    }

    public final void incrementCount(int index) {
        this.counts[index] += 1;
    }

    public final boolean isPaid(int index) {
        return this.counts[index] > 0;
    }

    public final void activate(int index) {
        // A repeatable product is used up once applied, so its count only shows a purchase not yet
        // applied; a one-time product keeps its count and stays owned.
        if (this.freeFlags[index]) {
            this.counts[index] = 0;
        }
    }

    public final String getTitle(int index) {
        // getId is overridable, so BillingPurchase's text ids apply here; for index 11 the price
        // 10 fills the placeholder.
        return EngineUtil.fillPlaceholders(
                PlaneGameView.getString(getId(index)),
                new String[] { String.valueOf(getPrice(index)) });
    }

    public final boolean isFree(int index) {
        // For index 1 (flag false) with count 1 this is false; index 0 is free whatever its count.
        return (this.freeFlags[index]) || (this.counts[index] == 0);
    }

    public final int getPrice(int index) {
        return this.prices[index][0];
    }
}
