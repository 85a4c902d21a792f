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
}
