/*
 * Merged Alipay payment that requests its order from the EL_ALI_MERGE_PAY endpoint and, like
 * PayWayDataAliUnion, passes the response's pay URL to the Alipay SDK; the threading and result
 * handling come from PayWayDataAli.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

public class PayWayDataAliUnionEl extends PayWayDataAli {

    public PayWayDataAliUnionEl(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.EL_ALI_MERGE_PAY;
    }

    @Override
    public String getPayResultInfo(AliSecurePayResponse resBody) {
        // Uses the pay URL instead of the content field, the same choice PayWayDataAliUnion makes.
        return resBody.getPayUrl();
    }
}
