/*
 * Chooses a timeout value from the device's current carrier type, using public static fields that
 * other code can reassign at runtime. The first call made on a path is to PatchProxy, and a
 * supported result is returned instead of the normal logic.
 */
package com.velralio.hotel.network.framework.net;

import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeoutConfig {

    public static int defaultTimeout = 30000;
    public static int baseTimeout  = 30000;
    public static int wifiTimeout  = 30000;
    public static int slowNetworkTimeout = 45000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getNetworkTimeout() {
        // When PatchProxy reports the call as supported, its boxed result is returned and the
        // carrier check never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5800, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String carrierType = NetUtils.getCarrierName(NetConfig.getContext());
        // A "wifi" or "4g" carrier returns wifiTimeout (30000 unless reassigned) and "2g" returns
        // slowNetworkTimeout (45000). Any other string, including null, returns defaultTimeout.
        if ("wifi".equals(carrierType) || "4g".equals(carrierType)) {
            return wifiTimeout;
        } else if ("2g".equals(carrierType)) {
            return slowNetworkTimeout;
        } else {
            return defaultTimeout;
        }
    }
}
