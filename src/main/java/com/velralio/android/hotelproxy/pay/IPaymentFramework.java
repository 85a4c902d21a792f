/*
 * Declares the payment starters: each takes a BusinessLineType, a Bundle of arguments and a
 * request id, with separate entry points for booking and for the result.
 */
package com.velralio.android.hotelproxy.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qualerel.urlroute.core.action.call.Callback;

/**
 * Starts the payment pages of a business line.
 */
public interface IPaymentFramework {

    void startPayment(BusinessLineType type, Context mContext, Bundle bundle, int requesetId);

    void startPaymentForBooking(BusinessLineType type, Context mContext, Bundle bundle, int requesetId);

    /**
     * The two result overloads differ only in their callback: a route Callback or a
     * TEPaymentCallBack.
     */
    void startPaymentResult(BusinessLineType type, Activity activity, Bundle bundle, int requestId, Callback halfPayCallBack);

    void startPaymentResult(BusinessLineType type, Activity activity, Bundle bundle, int requesetId, TEPaymentCallBack callBack);
}
