package cn.zx.project.plane.billing;

import cn.zx.project.plane.MainActivity;
import cn.zx.project.plane.PlaneGameView;

final class OrderTask implements Runnable {
    final BillingPurchase purchase;

    OrderTask(BillingPurchase purchase) {
        this.purchase = purchase;
    }

    /**
     * Runs on the UI thread. A pendingIndex of -1 or 15 and above throws here and is only logged,
     * which leaves waiting true. The listener is the save manager cast to BillingPurchase.
     */
    @Override
    public final void run() {
        try {
            // paycode = app id followed by the product suffix
            String paycode = "YOUR_APP_ID"
                    + this.purchase.productSuffixes[this.purchase.pendingIndex];
            MainActivity.purchase.order(MainActivity.getInstance(), paycode, 1,
                    null, true, (BillingPurchase) PlaneGameView.getSaveManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
