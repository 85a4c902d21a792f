/*
 * Alipay payment that uses the same flow as PayWayDataAli but fetches its order string from the
 * EL_ALI_PAY endpoint; the SDK input and the result handling are unchanged.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

public class PayWayDataAliEl extends PayWayDataAli {

    public PayWayDataAliEl(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.EL_ALI_PAY;
    }
}
