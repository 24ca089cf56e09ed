// Stand-in for the game's C++ library behind JniCall's native methods: a Robolectric shadow
// that keeps what the game was handed, so a run can read it back.
package cn.allerix.ymqn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniCall.class)
public class ShadowJniCall {
    public static String yunYing;
    public static String music;
    public static String deviceName;
    public static final List<String> coins = new ArrayList<>();

    @Implementation
    protected static void NativeSuccessGetData(String coinNum) {
        coins.add(coinNum);
    }

    @Implementation
    protected static void NativeIsOpenMusic(String closeOpen) {
        music = closeOpen;
    }

    @Implementation
    protected static void NativeYunYingNum(String yunYing) {
        ShadowJniCall.yunYing = yunYing;
    }

    @Implementation
    protected static void NativeGetDeviceName(String deviceName) {
        ShadowJniCall.deviceName = deviceName;
    }

    public static void reset() {
        yunYing = null;
        music = null;
        deviceName = null;
        coins.clear();
    }
}
