/*
 * Runs the QQ wallet payment of PayWayDataQQ unchanged and only sends the signing request to
 * QQ_PAY_V3.
 */
package com.qualerel.android.module.pay.manager.data.qq;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * The QQ wallet payment of PayWayDataQQ through the service QQ_PAY_V3.
 */
public class PayWayDataQQV3 extends PayWayDataQQ {

    public PayWayDataQQV3(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * Read by the inherited pay() when it builds the WebService; the QQ checks, PayApi fields and
     * the "qq" error mark stay the same.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.QQ_PAY_V3;
    }
}
