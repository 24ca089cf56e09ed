// Stand-in for China Mobile's billing SDK: answers each order with result (1 paid, 2 failed, other cancelled),
// which is unpaid unless a test sets it; keeps what it was asked for.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
    public static Activity initialized;
    public static boolean musicEnabled = true;
    public static int result = 3;
    public static String billingIndex;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object arg);
    }

    public static void initializeApp(Activity activity) {
        initialized = activity;
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static void doBilling(Activity activity, boolean isRepeated, boolean useSms, String index,
                                 String cpParam, IPayCallback callback) {
        billingIndex = index;
        callback.onResult(result, index, null);
    }

    public static void reset() {
        initialized = null;
        musicEnabled = true;
        result = 3;
        billingIndex = null;
    }
}
