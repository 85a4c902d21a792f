/*
 * Pays from the member's balance account through the unchanged PayWayDataServer flow, sending the
 * order request to TONG_TONG_PAY.
 */
package com.qualerel.android.module.pay.manager.data.tongcheng;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment from the member's balance account (ttb), settled by the back end through TONG_TONG_PAY.
 */
public class PayWayDataTTB extends PayWayDataServer {

    public PayWayDataTTB(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * The only override: the inherited pay() sends getPaymentReq() to this service and passes the
     * answer to the inherited onPayAnswer.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.TONG_TONG_PAY;
    }
}
