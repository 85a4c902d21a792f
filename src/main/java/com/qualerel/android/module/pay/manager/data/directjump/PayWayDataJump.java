/*
 * Pays by leaving the cashier: pay() only opens the pay way's outJumpUrl through URLBridge, and no
 * request is sent here.
 */
package com.qualerel.android.module.pay.manager.data.directjump;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.urlroute.URLBridge;

/**
 * A pay way that the pay list sends elsewhere (outJump "1"): paying opens its outJumpUrl.
 */
public class PayWayDataJump extends PayWayData {

    public PayWayDataJump(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public void pay() {
        // No service call and no result event come from here. getPaymentInfo() must be non-null,
        // or this line throws a NullPointerException.
        URLBridge.createOuterRouter(getPaymentInfo().outJumpUrl).open(mActivity);
    }
}
