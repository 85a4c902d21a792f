/*
 * Runs one request-and-answer payment for each pay way that extends it. pay() sends the order's
 * PaymentReq to the service picked by getParameter() and reads the answer as a TcCardPayResBody. A
 * good answer goes to onPayAnswer, which subclasses may override. A business error becomes an
 * OrderPayErrEvent on the EventBus unless BizError3005 handles it, and a network error only shows
 * a toast. Subclasses change the target service and, where needed, how the answer is read; the
 * request, loading dialog and error paths stay here.
 */
package com.qualerel.android.module.pay.manager.data;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.view.PaySuccessView;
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
 * A pay way that the back end settles itself (an account, card or guarantee it keeps): the order
 * goes to the pay way's service, which answers paid, not paid (with the reason), or a web page
 * where the payment goes on.
 */
public abstract class PayWayDataServer extends PayWayData {

    public PayWayDataServer(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * Read once per pay() call to build the WebService; each concrete pay way returns its own
     * service constant.
     */
    public abstract PaymentParameter getParameter();

    @Override
    public void pay() {
        // Read before the request and kept by the listener, so answers and error events carry this
        // pay way's mark; getPaymentInfo() must be non-null here or this line throws.
        final String payMark = getPaymentInfo().payMark;
        // The loading dialog is built not cancelable, so the user cannot dismiss it while the
        // request runs.
        mActivity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(getParameter()), getPaymentReq(), TcCardPayResBody.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        TcCardPayResBody res = (TcCardPayResBody) jsonResponse.getPreParseResponseBody();
                        // An answer with no parsed body is dropped without any message or event.
                        if (res == null) {
                            return;
                        }
                        onPayAnswer(res, payMark);
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // When BizError3005 reports the response as handled, no error event is
                        // posted.
                        if (BizError3005.handleResponse(mActivity, jsonResponse)) {
                            return;
                        }
                        EventBus.getDefault().post(new OrderPayErrEvent(jsonResponse.getRspCode(), jsonResponse.getRspDesc(), payMark));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }

    /**
     * A web page to go on in is opened; a paid order ends the payment; else the reason is shown.
     */
    public void onPayAnswer(TcCardPayResBody res, String payMark) {
        // Either a pay page or status "0" counts as going ahead, so the success data is cached
        // first. For example, an empty actualAmount caches the request's totalAmount instead.
        if (!TextUtils.isEmpty(res.payUrl) || "0".equals(res.payStatus)) {
            PaySuccessData data = new PaySuccessData();
            data.payType = payMark;
            data.amount = TextUtils.isEmpty(res.actualAmount) ? getPaymentReq().totalAmount : res.actualAmount;
            PaySuccessView.cacheData(data, getPaymentReq());
        }
        // The pay page wins over the status: an answer with both a payUrl and status "0" opens the
        // page and posts no finish event.
        if (!TextUtils.isEmpty(res.payUrl)) {
            PayProvider.getInstance().webViewJump(mActivity, res.payUrl, 0);
        } else if ("0".equals(res.payStatus)) {
            EventBus.getDefault().post(new OrderPayFinishEvent(0, payMark));
        } else {
            // Any other status shows the server's result text, or a fixed error message when that
            // text is empty.
            UiKit.showShortToast(TextUtils.isEmpty(res.result) ? "支付出错" : res.result, mActivity);
        }
    }
}
