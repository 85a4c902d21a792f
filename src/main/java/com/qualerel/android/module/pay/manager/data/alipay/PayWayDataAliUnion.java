/*
 * Alipay union payment that uses the ALI_UNION_PAY endpoint and hands the response's pay URL,
 * rather than its content, to the Alipay SDK; the threading and result handling come from
 * PayWayDataAli.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

public class PayWayDataAliUnion extends PayWayDataAli {

    public PayWayDataAliUnion(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.ALI_UNION_PAY;
    }

    @Override
    public String getPayResultInfo(AliSecurePayResponse resBody) {
        // Whatever getPayUrl returns, including null, becomes the string given to PayTask.pay.
        return resBody.getPayUrl();
    }
}
