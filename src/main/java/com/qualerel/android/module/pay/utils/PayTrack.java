package com.qualerel.android.module.pay.utils;

import com.qualerel.android.module.pay.config.PayProvider;

/**
 * Values shared by the pay tracking events.
 */
public class PayTrack {

    /**
     * "1" for a logged-in member, "0" for a guest.
     */
    public static String getUserType() {
        return PayProvider.getInstance().isLogin() ? "1" : "0";
    }
}
