/*
 * Pays with a scanned card through the unchanged PayWayDataServer flow, sending the order request
 * to JINFUSCANPAY.
 */
package com.qualerel.android.module.pay.manager.data.jinfuscan;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment with a scanned card (jinfuscanpay), settled by the back end through JINFUSCANPAY.
 */
public class PayWayDataJinfuScan extends PayWayDataServer {

    public PayWayDataJinfuScan(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * The only override: the inherited pay() sends getPaymentReq() to this service and passes the
     * answer to the inherited onPayAnswer.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.JINFUSCANPAY;
    }
}
