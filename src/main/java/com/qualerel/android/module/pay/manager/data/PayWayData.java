package com.qualerel.android.module.pay.manager.data;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;

/**
 * One pay way of the cashier: the order's request, the pay list answer and the chosen pay way's
 * info; {@link #pay()} runs the payment.
 */
public abstract class PayWayData {

    public final BaseActionBarActivity mActivity;

    /**
     * The pay way that finished the payment, read by the result tracking.
     */
    public String payType;

    private final GetPayListResponse resBody;
    private final PayInfo payInfo;
    private final PaymentReq paymentReq;
    private final PaymentInfo paymentInfo;

    public PayWayData(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        this.mActivity = activity;
        this.resBody = resBody;
        this.payInfo = payInfo;
        this.paymentReq = paymentReq;
        this.paymentInfo = paymentInfo;
        this.payType = paymentInfo == null ? null : paymentInfo.payMark;
    }

    public GetPayListResponse getResBody() {
        return resBody;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public PaymentReq getPaymentReq() {
        return paymentReq;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Whether the order can be paid this way; every way can unless it says otherwise.
     */
    public boolean isUsable() {
        return true;
    }

    public abstract void pay();
}
