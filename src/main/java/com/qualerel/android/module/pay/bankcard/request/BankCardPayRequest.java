/*
 * Sends one card payment and turns the reply into EventBus events. sendRequest builds a requester
 * for JIN_FU_CARD_PAY with the body given to the constructor, then runs it behind a loading dialog
 * or with no dialog, as showDialog says. A success caches the success-page data and posts a finish
 * event before calling payFinish. A business error posts an error event unless BizError3005 takes
 * it, and a network error only shows a toast.
 */
package com.qualerel.android.module.pay.bankcard.request;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.bankcard.data.PayResSimpleEntity;
import com.qualerel.android.module.pay.bankcard.utils.BankCardPayEntityUtils;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.reqBody.BankCardPayReqBody;
import com.qualerel.android.module.pay.entity.resBody.BankCardPayResBody;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

/**
 * The old bind flow's card payment: the card's pay body goes to the card pay service
 * (`jinfucardpay`). A paid order is kept for the success page, ends the payment and is handed to
 * the callback's payFinish; a refused one ends the payment with the back end's reason.
 */
public class BankCardPayRequest {

    /**
     * Sent with both the finish event and the error event.
     */
    private static final String PAY_TYPE = "jfcard";

    public interface PayCallback {
        void payFinish();

        void smsVerify();
    }

    private final BaseActivity activity;
    private final PaymentReq paymentReq;
    private final PayResSimpleEntity payResBody;
    private final BankCardPayReqBody reqBody;
    private final boolean showDialog;
    private PayCallback payCallback;

    public BankCardPayRequest(BaseActivity activity, PaymentReq paymentReq, PayResSimpleEntity payResBody,
                              String mobile, BankCardPayReqBody reqBody, boolean showDialog) {
        this.activity = activity;
        this.paymentReq = paymentReq;
        this.payResBody = payResBody;
        this.reqBody = reqBody;
        this.showDialog = showDialog;
    }

    /**
     * Returns this for chaining. The field is read only when a success reply arrives, so it may be
     * set after sendRequest as long as no reply has come yet; a null callback just skips
     * payFinish.
     */
    public BankCardPayRequest setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
        return this;
    }

    public void sendRequest() {
        Requester requester = RequesterFactory.createWithResponseType(new WebService(PaymentParameter.JIN_FU_CARD_PAY),
                reqBody, BankCardPayResBody.class);
        IRequestListener listener = new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // When the parsed body is null, the method returns without caching, posting or
                // calling back, so nothing ends the payment.
                BankCardPayResBody res = (BankCardPayResBody) jsonResponse.getPreParseResponseBody();
                if (res == null) {
                    return;
                }
                PaySuccessData data = BankCardPayEntityUtils.INSTANCE.toPaySuccessData(res,
                        payResBody == null ? null : payResBody.isWuMi);
                // Caching happens before the finish event and payFinish, so whatever they open can
                // already read the data.
                PaySuccessView.cacheData(data, paymentReq);
                EventBus.getDefault().post(new OrderPayFinishEvent(0, PAY_TYPE));
                if (payCallback != null) {
                    payCallback.payFinish();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // When BizError3005 handles the reply and returns true, no error event is posted.
                if (BizError3005.handleResponse(activity, jsonResponse)) {
                    return;
                }
                EventBus.getDefault().post(new OrderPayErrEvent(jsonResponse.getRspCode(), jsonResponse.getRspDesc(), PAY_TYPE));
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // A network error only toasts its description: no event is posted and no callback
                // runs.
                UiKit.showShortToast(errorInfo.getDesc(), activity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        };
        if (showDialog) {
            // Not cancelable, so the user can't dismiss the loading dialog while the payment is in
            // flight.
            activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false)
                    .setLoadingMessage(R.string.payment_paying).build(), listener);
        } else {
            activity.sendRequestWithNoDialog(requester, listener);
        }
    }
}
