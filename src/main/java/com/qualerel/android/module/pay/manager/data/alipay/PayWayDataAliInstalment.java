/*
 * Alipay instalment payment. The user picks an instalment plan by index, and each outgoing request
 * is a copy of the base request with that plan's isCharge and instalment values filled in. Because
 * PayWayDataAli.pay reads getPaymentReq() when it builds the request, the current selection at the
 * moment of paying is the one sent.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.ListUtils;

public class PayWayDataAliInstalment extends PayWayDataAli {

    /**
     * Index into instalmentAli.instalmentList; it starts at the first plan and is not
     * range-checked when set.
     */
    private int mFenqiIndex = 0;

    /**
     * Becomes true once changeSelect has been called and is never reset by this class.
     */
    public boolean mSelectedBy = false;


    public PayWayDataAliInstalment(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.ALI_INSTALMENT_PAY;
    }


    @Override
    public PaymentReq getPaymentReq() {
        // 通过 JSON 复制一份请求，避免修改原请求
        final PaymentReq paymentReq = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(super.getPaymentReq()), PaymentReq.class);

        // Without a visible, non-empty plan list (isShow must be exactly "1"), the copy is sent
        // without instalment fields.
        if (
                getResBody().instalmentAli == null
                        || ListUtils.isEmpty(getResBody().instalmentAli.instalmentList)
                        || !"1".equals(getResBody().instalmentAli.isShow)
        ) {
            return paymentReq;
        }
        try {
            // An out-of-range index throws here and is caught below. For example, index 2 with
            // three plans picks the third, but with two plans the copy is returned without
            // instalment fields.
            final GetPayListResponse.InstalmentAliItem item = getResBody().instalmentAli.instalmentList.get(mFenqiIndex);
            paymentReq.isCharge = item.isCharge;
            paymentReq.instalment = item.instalment;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentReq;
    }

    public int getSelect() {
        return mFenqiIndex;
    }

    public void changeSelect(int select) {
        mFenqiIndex = select;
        mSelectedBy = true;
    }
}
