package com.qualerel.android.module.pay.manager.data.company;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * Payment from the member's company account (companypay), settled by the back end through COMPANY_PAY.
 */
public class PayWayDataCompany extends PayWayDataServer {

    public PayWayDataCompany(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.COMPANY_PAY;
    }
}
