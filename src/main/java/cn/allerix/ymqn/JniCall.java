/*
 * Declares the native entry points through which Java reports the carrier, music setting, device
 * model and purchased coin counts to native code.
 */
package cn.allerix.ymqn;

public class JniCall {

    // 得到手机型号
    public static void getDeviceName(String getDeviceName){


        NativeGetDeviceName(AppActivity.ymqn_activity.getName());

    }


    public static native void NativeSuccessGetData(String coinNum);
    public static native void NativeIsOpenMusic(String closeOpen);
    public static native void NativeYunYingNum(String yunYing);
    public static native void NativeGetDeviceName(String deviceName);
}
