/*
 * Decides whether the hotel code runs in online mode from the host app check.
 */
package com.velralio.android.hotelproxy.common;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelEnvironmentUtils {

    public static final String TAG = "HotelEnviromentUtils";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isOnline() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3065, new Class[0], Boolean.TYPE);
    	if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Online is the inverse of BaseAppInfoUtil's app check: it is true exactly when that check
        // returns false.
        return !BaseAppInfoUtil.isElongApp();
    }

}
