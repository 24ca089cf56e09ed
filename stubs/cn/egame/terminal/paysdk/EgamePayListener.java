// Stand-in for China Telecom's billing SDK: the listener that an order's answer goes to.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map params);

    void payFailed(Map params, int errorInt);

    void payCancel(Map params);
}
