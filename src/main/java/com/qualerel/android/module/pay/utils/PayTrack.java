package com.qualerel.android.module.pay.utils;

import android.app.Activity;

import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.track.Track;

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

    /**
     * Records a payment that the back end or the pay way refused, with its code and message.
     */
    public static void trackPayError(Activity activity, String payType, PaymentReq paymentReq, String errorCode, String errorMsg) {
        Track.getInstance(activity).trackActivity(activity, "a_2461", Track.joinParams(
                paymentReq == null ? "" : paymentReq.projectTag, paymentReq == null ? "" : paymentReq.orderId,
                payType, getUserType(), "0", errorCode, errorMsg));
    }
}
