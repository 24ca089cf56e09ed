// Stand-in for China Unicom's billing SDK: answers each order with flag (1 paid, other unpaid),
// which is unpaid unless a test sets it; keeps the code it was asked for.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
    private static final Utils instance = new Utils();
    public static int flag = 3;
    public static String payCode;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        payCode = paycode;
        listener.PayResult(paycode, flag, 0, null);
    }

    public static void reset() {
        flag = 3;
        payCode = null;
    }
}
