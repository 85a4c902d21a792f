/*
 * Pays the hotel guarantee through the unchanged PayWayDataServer flow, sending the order request
 * to E_LONG_CARD_GUARANTEE.
 */
package com.qualerel.android.module.pay.manager.data.hotel;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * The hotel guarantee (jiudiandanbao, eldanbao, elcardpay), settled by the back end through E_LONG_CARD_GUARANTEE.
 */
public class PayWayDataHotel extends PayWayDataServer {

    public PayWayDataHotel(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * The only override: the inherited pay() sends getPaymentReq() to this service and passes the
     * answer to the inherited onPayAnswer.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.E_LONG_CARD_GUARANTEE;
    }
}
