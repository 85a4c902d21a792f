/*
 * Selects the gateway service for a WeChat pay way while inheriting its whole flow; only the
 * service constant returned by getParameter sets it apart from the other WeChat ways.
 */
package com.qualerel.android.module.pay.manager.data.wechat;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * The WeChat payment of PayWayDataWeixin through the service WX_SER_MERGE_PAY.
 */
public class PayWayDataWxSerMerge extends PayWayDataWeixin {

    /**
     * Passes the activity, pay list answer, pay info, request and chosen pay way's info straight
     * to the parent constructor.
     */
    public PayWayDataWxSerMerge(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * Always answers WX_SER_MERGE_PAY; this constant alone distinguishes this pay way from its
     * WeChat siblings.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.WX_SER_MERGE_PAY;
    }
}
