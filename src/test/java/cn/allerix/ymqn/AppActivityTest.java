/*
 * Tests AppActivity under Robolectric by launching it with a chosen subscriber ID and then reading
 * back what the game side and the billing classes recorded in static fields. The IMSI prefix picks
 * the operator: 46000 and 46002 report "1" and start mobile billing, 46001 reports "2", 46003
 * reports "3" and starts telecom billing, and null or 46011 report nothing. Orders go through the
 * static AppActivity.AddOrder, with each billing class's result set beforehand. Coins must appear
 * only for a paid answer.
 */
package cn.allerix.ymqn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void clearStandIns() {
        // All recorded values are static and outlive a test, so each one is cleared here or an
        // earlier test's launch would leak into later assertions.
        ShadowJniCall.reset();
        GameInterface.reset();
        Utils.reset();
        EgamePay.reset();
    }

    private AppActivity launch(String imsi) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // The subscriber ID goes onto the TelephonyManager shadow before setup() runs onCreate,
        // because the activity reads it during creation.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        return controller.setup().get();
    }

    @Test
    public void launchShowsTheGameViewAndLogsTheModel() {
        AppActivity activity = launch("460001234567890");
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The model is expected as the first log entry under this exact tag.
        assertEquals(Build.MODEL, ShadowLog.getLogsForTag("device nameeeeeeeeeeee").get(0).msg);
    }

    @Test
    public void mobileSimStartsMobileBillingAndHandsOnTheMusicSetting() {
        AppActivity activity = launch("460001234567890");
        assertEquals("1", ShadowJniCall.yunYing);
        assertSame(activity, GameInterface.initialized);
        assertEquals("1", ShadowJniCall.music);

        // Clears the first launch's records so the second launch's values are checked alone;
        // musicEnabled is set only afterwards because reset puts it back to true.
        clearStandIns();
        GameInterface.musicEnabled = false;
        // 46002 counts as mobile just like 46000, and music "0" mirrors isMusicEnabled returning
        // false.
        activity = launch("460021234567890");
        assertEquals("1", ShadowJniCall.yunYing);
        assertSame(activity, GameInterface.initialized);
        assertEquals("0", ShadowJniCall.music);
    }

    @Test
    public void unicomSimTellsTheGameTwo() {
        launch("460011234567890");
        assertEquals("2", ShadowJniCall.yunYing);
        assertNull(GameInterface.initialized);
    }

    @Test
    public void telecomSimTellsTheGameThreeAndInitialisesTelecomBilling() {
        AppActivity activity = launch("460031234567890");
        assertEquals("3", ShadowJniCall.yunYing);
        assertSame(activity, EgamePay.initialized);
    }

    @Test
    public void noSimOrAnotherOperatorTellsTheGameNothing() {
        launch(null);
        // Both launches run in one test, and each must leave every record null.
        launch("460111234567890");
        assertNull(ShadowJniCall.yunYing);
        assertNull(ShadowJniCall.music);
        assertNull(GameInterface.initialized);
        assertNull(EgamePay.initialized);
    }

    @Test
    public void getDeviceNameHandsTheGameTheModel() {
        launch(null);
        JniCall.getDeviceName("");
        assertEquals(Build.MODEL, ShadowJniCall.deviceName);
    }

    @Test
    public void mobileOrderDeliversCoinsOnlyWhenPaid() {
        launch("460001234567890");
        GameInterface.result = 1;
        // Order "2" goes to mobile billing as index "001" and, with result 1, adds exactly one
        // "15" coin entry.
        AppActivity.AddOrder("2");
        assertEquals("001", GameInterface.billingIndex);
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);

        GameInterface.result = 2;
        AppActivity.AddOrder("1");
        GameInterface.result = 3;
        AppActivity.AddOrder("1");
        // Order "1" maps to index "009"; results 2 and 3 leave the coin list unchanged.
        assertEquals("009", GameInterface.billingIndex);
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);
    }

    @Test
    public void unicomOrderDeliversCoinsOnlyWhenPaid() {
        launch("460011234567890");
        Utils.flag = 1;
        AppActivity.AddOrder("1");
        // The main looper is idled before checking, so work that AddOrder leaves queued there has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("001", Utils.payCode);
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);

        Utils.flag = 2;
        AppActivity.AddOrder("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);
    }

    /**
     * Sets the telecom answer, places order "1", idles the looper, and returns the text of the
     * newest alert dialog.
     */
    private String telecomOrder(int result) {
        EgamePay.result = result;
        AppActivity.AddOrder("1");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void telecomOrderShowsTheResultAndDeliversCoinsOnlyWhenPaid() {
        launch("460031234567890");
        assertEquals("道具金币支付成功", telecomOrder(EgamePay.PAID));
        assertEquals("5116646", EgamePay.payParams.get("toolsAlias"));
        assertEquals("金币", EgamePay.payParams.get("toolsDesc"));
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);

        // A failure code other than PAID or CANCELLED, here 7, is shown in the message.
        assertEquals("道具金币支付失败：错误代码：7", telecomOrder(7));
        assertEquals("道具金币支付已取消", telecomOrder(EgamePay.CANCELLED));
        assertEquals(Collections.singletonList("15"), ShadowJniCall.coins);
    }
}
