/*
 * Places in-app purchases through the mm purchase SDK and reports the outcome to the game view.
 * purchase stores the pending index, clears the result flags and posts an OrderTask to the UI
 * thread, which orders the paycode built from productSuffixes. The SDK then calls onBillingFinish,
 * which sets succeeded, clears waiting and sends 10007 or 10008 to PlaneGameView. showDialog
 * blocks its caller until that callback arrives. getId picks item text ids through indexMap
 * instead of the base ids table.
 */
package cn.zx.project.plane.billing;

import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public final class BillingPurchase extends PurchaseItem implements
        OnPurchaseListener {

    public int[] productCodes = { 45, 37, 38, 39, 40, 41, 42, 43, 44, 46 };
    /**
     * OrderTask indexes this directly by the purchase index, so it needs one entry for each of the
     * 15 items.
     */
    String[] productSuffixes = { "09", "01", "02", "03", "04", "05", "06",
            "07", "00", "08", "00", "10", "00", "00", "00" };

    // -1 falls back to text id 36
    private int[] indexMap = { 0, 1, 2, 3, 4, 5, 6, 7, -1, 8, -1, 9, -1, -1, -1 };

    int pendingIndex = -1;
    public boolean waiting = true;
    public boolean succeeded = false;

    @Override
    protected final int getId(int index) {
        // index must be below 15, the length of indexMap. For example, index 9 maps to 8, giving
        // code 46.
        final int mapped = this.indexMap[index];
        return mapped != -1 ? this.productCodes[mapped] : 36;
    }

    @Override
    public final boolean purchase(int index) {
        pendingIndex = index;
        // Reset before posting the order so showDialog waits for this order's callback rather than
        // returning a stale result.
        succeeded = false;
        waiting = true;

        MainActivity.getInstance().runOnUiThread(new OrderTask(this));

        return true;
    }

    @Override
    public final boolean showDialog(int index) {
        purchase(index);
        while (waiting) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return succeeded;
    }

    @Override
    public final void onBeforeApply() {
    }

    @Override
    public final void onAfterApply() {
    }

    @Override
    public final void onAfterDownload() {
    }

    @Override
    public final void onBeforeDownload() {
    }

    @Override
    public final void onUnsubscribeFinish(int code) {
    }

    @Override
    public final void onQueryFinish(int code, HashMap arg1) {
    }

    @Override
    public final void onInitFinish(int code) {
    }

    @Override
    public final void onBillingFinish(int code, HashMap arg1) {
        // 102 and 104 count as a successful purchase
        if ((code == 102)
                || (code == 104)) {
            succeeded = true;
        } else {
            succeeded = false;
        }
        waiting = false;
        PlaneGameView.getInstance().handleMessage(succeeded ? 10007 : 10008, null);
    }
}
