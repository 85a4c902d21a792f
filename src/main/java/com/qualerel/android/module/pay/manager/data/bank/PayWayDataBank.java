/*
 * Pays with a bound card through the unchanged PayWayDataServer flow, sending the order to
 * JIN_FU_CARD_PAY.
 */
package com.qualerel.android.module.pay.manager.data.bank;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment with a bound card (jfcard), settled by the back end through JIN_FU_CARD_PAY.
 */
public class PayWayDataBank extends PayWayDataServer {

    public PayWayDataBank(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * The only override: pay() reads this each time it builds the request, and the inherited
     * onPayAnswer handles the answer.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.JIN_FU_CARD_PAY;
    }
}
