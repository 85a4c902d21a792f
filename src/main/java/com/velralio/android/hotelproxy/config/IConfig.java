package com.velralio.android.hotelproxy.config;

import com.velralio.base.utils.BaseAppInfoUtil;

/**
 * Build settings of the hotel pages.
 */
public class IConfig {

    /**
     * Whether this is a debuggable build; logs go to logcat only then.
     */
    public static boolean isDebug() {
        return BaseAppInfoUtil.isDebug();
    }

    /**
     * Whether the hotel pages talk to the grey-release (HD) environment of the hotel back end: the
     * setting app.hotelHdEnvironment, off unless set.
     */
    public static boolean isHdEnvironment() {
        return Boolean.getBoolean("app.hotelHdEnvironment");
    }
}
