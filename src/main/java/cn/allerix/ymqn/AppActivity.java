/*
 * Detects the SIM's carrier from the subscriber ID at startup, tells native code which carrier was
 * found, and initialises that carrier's billing SDK. It then routes each native purchase request
 * to the matching SDK. AddOrder stores the item in the static buyNum. Carrier 1 bills directly,
 * while carriers 2 and 3 post a Message to a Handler first. Every success callback credits
 * coinNum[buyNum - 1] through JniCall. Because buyNum and yunyingshang are shared statics,
 * getProvidersName must run before AddOrder, and a second AddOrder before a callback arrives
 * changes the amount credited.
 */
package cn.allerix.ymqn;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity ymqn_activity = null;

    String IMSI;
    private Context context;

    private static GameInterface.IPayCallback billingCallback;

    /**
     * jifei holds billing codes and coinNum the coin counts credited; both are read at index
     * buyNum - 1 and both have nine entries.
     */
    private static String[] jifei = {"009", "001", "002", "003", "004", "005", "006", "007", "008"};
    private static String[] coinNum = {"1", "15", "30", "45", "60", "75", "100", "150", "200"};
    private static String coinorder;
    /**
     * Carrier code set by getProvidersName: 1, 2 or 3, or left at 0 when the subscriber ID is null
     * or matches none of the prefixes.
     */
    static int yunyingshang;
    private static int buyNum;
    /**
     * Billing aliases for the carrier 3 path, read at msg.what - 1; eight entries.
     */
    private static String[] bieming = {"5116646", "5116647", "5116648", "5116649", "5116650", "5116651", "5116652", "5116653"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be stored before getProvidersName, which reads this static to get the telephony
        // service and to initialise billing.
        ymqn_activity = this;
        Log.e("device nameeeeeeeeeeee",getName());
        getProvidersName();
    }

    public void getProvidersName() {
        String ProvidersName = null;
        // 返回唯一的用户ID;就是这张卡的编号神马的
        TelephonyManager telephonyManager = (TelephonyManager) ymqn_activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        IMSI = telephonyManager.getSubscriberId();
        // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，
        if (IMSI != null) {
            // The first five digits pick the carrier, e.g. "46001" gives code 2.
            String IMSIStart = IMSI.substring(0, 5);
            Log.e("aaaaaaaaxx33333333333", IMSIStart);
            if (IMSIStart.equals("46000") || IMSIStart.equals("46002")) {
                JniCall.NativeYunYingNum("1");
                yunyingshang = 1;
                ProvidersName = "中国移动";
                // Only the carrier 1 path builds billingCallback, which AddOrder later passes to
                // doBilling.
                payCallBack();
            } else if (IMSIStart.equals("46001")) {
                JniCall.NativeYunYingNum("2");
                yunyingshang = 2;
                ProvidersName = "中国联通";

            }

            else if (IMSIStart.equals("46003")) {
                JniCall.NativeYunYingNum("3");
                yunyingshang = 3;
                ProvidersName = "中国电信";
                EgamePay.init(this);//初始化Sdk
            }
            try {
                ProvidersName = URLEncoder.encode(ProvidersName+"","UTF-8");
            } catch (UnsupportedEncodingException e1) {
            }
        }
    }

    public String getName() {
        return Build.MODEL;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    public void payCallBack() {
        GameInterface.initializeApp(ymqn_activity);

        // 游戏是否开启音乐
        if (GameInterface.isMusicEnabled()) {
            JniCall.NativeIsOpenMusic("1");
        } else {
            JniCall.NativeIsOpenMusic("0");
        }
        // 支付回调
        billingCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode, String billingIndex,
                                 Object arg) {
                String result = "UnKnow";
                Log.e("订单号", "2222");
                // Code 1 credits coins, 2 is labelled a failure, and any other code a
                // cancellation; only success calls native code.
                switch (resultCode) {
                    case 1: {
                        Log.e("订单号", "2");
                        result = "购买钻石：[" + billingIndex + "] 成功！";
                        JniCall.NativeSuccessGetData(coinNum[buyNum - 1]);
                    }
                    break;
                    case 2: {
                        Log.e("订单号", "3");
                        result = "购买钻石：[" + billingIndex + "] 失败！";
                    }
                    break;
                    default: {
                        Log.e("订单号", "4");
                        result = "购买钻石：[" + billingIndex + "] 取消！";
                    }
                    break;
                }

            }
        };
    }

    public static void AddOrder(String type) {
        Message msg = new Message();

        int type_ = Integer.parseInt(type);// 得到商品编号

        // Example for type "3": carrier 1 sets buyNum 3, bills jifei[2] "002" and credits
        // coinNum[2] "30"; carriers 2 and 3 set buyNum 4, so they credit coinNum[3] "45".
        if (yunyingshang == 1) {
            msg.what = type_;
            buyNum = type_;
            GameInterface.doBilling(ymqn_activity, true, true, jifei[buyNum - 1],
                    "2013101610121270", billingCallback); // 购买响应
        } else if (yunyingshang == 2) {
            //联通
            msg.what = type_;
            buyNum = type_ + 1;
            // Posting to a Handler makes the SDK call run later from the main thread's message
            // queue instead of inside this static call.
            ymqn_activity.GameCallhandler.sendMessage(msg);
        } else if (yunyingshang == 3) {
            //电信
            msg.what = type_;
            buyNum = type_ + 1;
            ymqn_activity.handler.sendMessage(msg);
        }

        Log.e("buyNum", buyNum + "");
        Log.e("coinNum[buyNum-1]", coinNum[buyNum - 1] + "");


    }

    /* 联通沃修改 */
    private Handler GameCallhandler = new Handler() {

        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (yunyingshang) {
                    case 2:
                        // With buyNum = type + 1 this reads jifei[type], e.g. type 3 bills "003".
                        Utils.getInstances().pay(ymqn_activity, jifei[buyNum - 1],
                                new paylistener());
                        break;
                }
            }
            super.handleMessage(msg);
        };
    };


    public static class paylistener implements
            Utils.UnipayPayResultListener {
        @Override
        public void PayResult(String paycode, int flag, int flag2, String error) {
            switch (flag) {
                case 1:
                    // Flag 1 is the only result that credits coins; every other flag is ignored.
                    JniCall.NativeSuccessGetData(coinNum[buyNum - 1]);
                    break;
                default:
                    break;

            }
        }
    }


    private  Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                // Indexed by msg.what rather than buyNum, so type 3 selects bieming[2] "5116648".
                coinorder = bieming[msg.what-1];
                super.handleMessage(msg);
                // 调用支付
                HashMap payParams = new HashMap();
                payParams.put("toolsAlias", coinorder);// 道具计费点别名
                // 道具对应的参数设置，可以不设置(道具别名，数量)：参数用来上报道具名称、价格、一些自定义的参数
                payParams.put("toolsDesc", "金币");
                Pay(payParams);

            }
        }
    };

    private static void Pay(HashMap payParams) {
        // One builder is shared by all three outcomes; each outcome sets its own message and shows
        // the dialog.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(ymqn_activity);
        dialog.setTitle("支付SDK测试");

        EgamePay.pay(ymqn_activity, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map params) {
                dialog.setMessage("道具" + params.get("toolsDesc") + "支付成功");
                dialog.show();
                // The credited amount comes from buyNum as AddOrder left it when this payment
                // started.
                JniCall.NativeSuccessGetData(coinNum[buyNum - 1]);

            }

            @Override
            public void payFailed(Map params, int errorInt) {
                dialog.setMessage("道具" + params.get("toolsDesc") + "支付失败：" + "错误代码："+errorInt);
                dialog.show();
            }

            @Override
            public void payCancel(Map params) {
                dialog.setMessage("道具" + params.get("toolsDesc") + "支付已取消");
                dialog.show();
            }
        });
    }
}
