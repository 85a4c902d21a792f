package com.qualerel.android.module.pay.manager.data.friendpay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment by a friend (df): the back end answers the page where the friend is asked to pay, settled by the back end through AGENT_PAY.
 */
public class PayWayDataAgent extends PayWayDataServer {

    public PayWayDataAgent(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.AGENT_PAY;
    }
}
