// Stand-in for China Telecom's billing SDK: answers each order with result (PAID, CANCELLED, or an error code
// for failed), which is unpaid unless a test sets it; keeps the parameters it was asked with.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
    public static final int PAID = 0;
    public static final int CANCELLED = -1;
    public static Activity initialized;
    public static int result = CANCELLED;
    public static Map payParams;

    public static void init(Activity activity) {
        initialized = activity;
    }

    public static void pay(Activity activity, Map params, EgamePayListener listener) {
        payParams = params;
        if (result == PAID) {
            listener.paySuccess(params);
        } else if (result == CANCELLED) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, result);
        }
    }

    public static void reset() {
        initialized = null;
        result = CANCELLED;
        payParams = null;
    }
}
