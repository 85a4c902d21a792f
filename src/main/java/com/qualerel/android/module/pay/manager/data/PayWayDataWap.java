/*
 * Payment handler that sends the user to a web-based payment screen; the factory uses it for
 * unknown payMarks and for failed builds.
 */
package com.qualerel.android.module.pay.manager.data;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.payway.PayWap;

public class PayWayDataWap extends PayWayData {

    public PayWayDataWap(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public void pay() {
        // Passes the payment name and payMark through, so the web screen can show and report which
        // option was chosen.
        PayWap.runWapPayActivity(mActivity, getPaymentReq(), getPaymentInfo().payTypeName, getPaymentInfo().payMark, 1);
    }
}
