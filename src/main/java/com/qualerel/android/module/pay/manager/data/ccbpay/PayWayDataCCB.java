/*
 * Pays in the CCB bank app. The PayWayDataServer request runs unchanged, but an answer carrying a
 * payUrl is opened as a link with ACTION_VIEW rather than as an in-app web page. Once the bank app
 * opens, a CheckOrderStatusEvent with the order id is posted, and checkState later asks PAY_QUERY
 * whether that order is paid. Answers without a payUrl fall back to the parent's handling.
 */
package com.qualerel.android.module.pay.manager.data.ccbpay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.module.pay.event.CheckOrderStatusEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

/**
 * Payment in the CCB bank app (ccbclientpay): the back end answers the link that opens the order
 * in the bank's app; the pay page then asks whether it was paid (CheckOrderStatusEvent) and checks
 * with the back end (checkState).
 */
public class PayWayDataCCB extends PayWayDataServer {
    /**
     * The pay mark checkState puts on its finish event, since that static method has no
     * PaymentInfo to read one from.
     */
    private static final String PAY_MARK = "ccbclientpay";

    public PayWayDataCCB(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        return PaymentParameter.CCB_PAY;
    }

    @Override
    public void onPayAnswer(TcCardPayResBody res, String payMark) {
        // With no link there is nothing to hand to the bank app, so the parent shows the status or
        // the result text.
        if (TextUtils.isEmpty(res.payUrl)) {
            super.onPayAnswer(res, payMark);
            return;
        }
        try {
            // Opening the link is left to whichever app the system resolves for it.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(res.payUrl)));
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, a toast is shown and no status check is requested.
            UiKit.showShortToast("未安装建设银行客户端", mActivity);
            return;
        }
        // Reached only when startActivity returned without throwing.
        EventBus.getDefault().post(new CheckOrderStatusEvent(getPaymentReq().orderId));
    }

    /**
     * Asks the back end whether the order was paid: paid ends the payment, else says so.
     */
    public static void checkState(final BaseActionBarActivity activity, PaymentReq paymentReq, String orderId) {
        // An empty orderId keeps the one already in paymentReq; a non-empty one overwrites it in
        // the caller's request object.
        if (!TextUtils.isEmpty(orderId)) {
            paymentReq.orderId = orderId;
        }
        activity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.PAY_QUERY), paymentReq, TcCardPayResBody.class),
                new DialogConfig.Builder().setCancelable(false).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        TcCardPayResBody res = (TcCardPayResBody) jsonResponse.getPreParseResponseBody();
                        // Only status "0" counts as paid. A null body or any other status shows
                        // the result text, or a fixed not-paid message when that text is empty.
                        if (res != null && "0".equals(res.payStatus)) {
                            EventBus.getDefault().post(new OrderPayFinishEvent(0, PAY_MARK));
                        } else {
                            UiKit.showShortToast(res == null || TextUtils.isEmpty(res.result) ? "订单尚未支付" : res.result, activity);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // A business error here only shows its description; unlike pay(), no
                        // OrderPayErrEvent is posted.
                        UiKit.showShortToast(jsonResponse.getRspDesc(), activity);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        UiKit.showShortToast(errorInfo.getDesc(), activity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }
}
