/*
 * Pays with a CMBC credit card through the unchanged PayWayDataServer flow, sending the order
 * request to CMBC_PAY_QUERY.
 */
package com.qualerel.android.module.pay.manager.data.cmbcpay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment with a CMBC credit card (cmbccreditpay), settled by the back end through CMBC_PAY_QUERY.
 */
public class PayWayDataCMBC extends PayWayDataServer {

    public PayWayDataCMBC(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * The only override: the inherited pay() sends getPaymentReq() to this service and passes the
     * answer to the inherited onPayAnswer.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.CMBC_PAY_QUERY;
    }
}
