/*
 * Stand-in for the outside billing SDK (no registry serves it, and no billing service is reached
 * from here). It charges nothing: every order ends unpaid, with onBillingFinish given a failure
 * code. Only a test's own call to answerForTest may make it answer another code.
 */
package mm.purchasesdk;

import android.content.Context;

public final class Purchase {

    /** The answer to an order that was not paid. */
    public static final int UNPAID = 401;

    private static final Purchase instance = new Purchase();

    private static int answer = UNPAID;

    private Purchase() {
    }

    public static Purchase getInstance() {
        return instance;
    }

    /** For tests only: the code the next orders end with. */
    public static void answerForTest(int code) {
        answer = code;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
    }

    public void order(Context context, String paycode, int count, String tradeId, boolean confirm,
            OnPurchaseListener listener) {
        listener.onBillingFinish(answer, null);
    }
}
