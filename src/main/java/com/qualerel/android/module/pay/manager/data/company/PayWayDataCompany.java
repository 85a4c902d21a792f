package com.qualerel.android.module.pay.manager.data.company;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.view.CompanyInfoConfirmDialog;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.urlroute.URLBridge;

/**
 * Payment from the member's company account (companypay), settled by the back end through
 * COMPANY_PAY. An opened account first shows the company and member it pays for; one not opened
 * yet sends the member to its page (jumpUrl).
 */
public class PayWayDataCompany extends PayWayDataServer {

    public PayWayDataCompany(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.COMPANY_PAY;
    }

    @Override
    public void pay() {
        final GetPayListResponse.CompanyPayBalance balance = getResBody() == null ? null : getResBody().cpPayBalance;
        if (balance == null) {
            super.pay();
        } else if (GetPayListResponse.CompanyPayBalance.STATUS_OPEN.equals(balance.statu)) {
            CompanyInfoConfirmDialog dialog = new CompanyInfoConfirmDialog(mActivity);
            dialog.bindView(balance);
            dialog.setConfirmListener(v -> PayWayDataCompany.super.pay());
            dialog.show();
        } else if (!TextUtils.isEmpty(balance.jumpUrl)) {
            URLBridge.createOuterRouter(balance.jumpUrl).open(mActivity);
        } else {
            super.pay();
        }
    }
}
