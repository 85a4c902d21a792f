/*
 * Keeps all of PayWayDataBaiTiao's payment behaviour and changes only the service its request is
 * sent to.
 */
package com.qualerel.android.module.pay.manager.data.baitiao;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;

/**
 * The BaiTiao payment of PayWayDataBaiTiao through the service EL_BAI_TIAO_PAY.
 */
public class PayWayDataBaiTiaoEl extends PayWayDataBaiTiao {

    public PayWayDataBaiTiaoEl(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * This is the only override here, and it returns a fixed constant, so every instance targets
     * the same service. Each other step of paying is inherited unchanged.
     */
    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.EL_BAI_TIAO_PAY;
    }
}
