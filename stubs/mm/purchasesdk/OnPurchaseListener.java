/*
 * Stand-in for the outside billing SDK's listener (no registry serves that SDK): the callbacks the
 * game implements. Not the SDK itself.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap info);

    void onUnsubscribeFinish(int code);

    void onBillingFinish(int code, HashMap info);
}
