package com.velralio.android.hotelproxy.pay;

import android.content.Context;

/**
 * Told when the payment that PaymentFramework started has finished, with the payment page's context.
 */
public interface TEPaymentCallBack {
    void onPayFinish(Context payContext);
}
