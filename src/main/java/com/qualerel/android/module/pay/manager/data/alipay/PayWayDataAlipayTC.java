/*
 * Extends the Ali pay way with a Handler that, on a message with what == 1 whose result string has
 * status 9000, sends a follow-up card payment through PayHelper.requestTcCardPay using the stored
 * password and listener. getHandler builds a new DeficiencyResultHandler bound to this object and
 * the pay type given at construction. The handler holds its owner only weakly and drops messages
 * once the owner is gone. A pay status of "0" posts an OrderPayFinishEvent on the default
 * EventBus; other failures show a toast and call the listener's onError.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.payment.entity.Result;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.utils.PayHelper;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class PayWayDataAlipayTC extends PayWayDataAli {
    /**
     * Password forwarded to the card pay request; the handler reads it only when the result
     * message arrives, so it stays null until setPasswordAndListener runs.
     */
    private String mPassword;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Told through onError when the follow-up card payment fails at network, business or
     * pay-status level; it is not called on success.
     */
    private OnTravelCardListener mListener;
    /**
     * Pay type passed to each handler, which copies it into PaySuccessData.payType, the request
     * and the finish event.
     */
    private String mPayType;

    public static class DeficiencyResultHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String payWayType;
        /**
         * Weak reference so a pending message does not keep the pay-way object and its activity
         * reachable; handleMessage returns once it has been cleared.
         */
        private final WeakReference<PayWayDataAlipayTC> payWayRef;

        private DeficiencyResultHandler(PayWayDataAlipayTC payWayData, String payWayType) {
            this.payWayRef = new WeakReference<>(payWayData);
            this.payWayType = payWayType;
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when a registered patch handles the call through PatchProxy, or when
            // the message is not of kind 1, so other message kinds are ignored.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26152, new Class[]{Message.class}, Void.TYPE).isSupported || msg.what != 1) {
                return;
            }
            PayWayDataAlipayTC payWayData = this.payWayRef.get();
            if (payWayData == null) {
                return;
            }
            // 9000: paid, 8000: being confirmed, 4000: failed, 6001: cancelled
            Result result = new Result((String) msg.obj);
            String resultStatus = result.resultStatus;
            if (TextUtils.equals(resultStatus, "9000")) {
                // Only the 9000 case goes on to the server, reading the owner's payment request,
                // password and listener at this moment.
                requestPay(payWayData.mActivity, payWayData.getPaymentReq(), payWayData.mPassword, payWayData.mListener);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                UiKit.showShortToast("支付结果确认中", payWayData.mActivity);
            } else if (TextUtils.equals(resultStatus, "4000")) {
                UiKit.showShortToast("支付出错", payWayData.mActivity);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                UiKit.showShortToast("支付取消", payWayData.mActivity);
            }
        }

        private void requestPay(final BaseActivity activity, final PaymentReq paymentReq, String password, final OnTravelCardListener listener) {
            if (PatchProxy.proxy(new Object[]{activity, paymentReq, password, listener}, this, changeQuickRedirect, false, 26153, new Class[]{BaseActivity.class, PaymentReq.class, String.class, OnTravelCardListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // The request carries this handler's payWayType; the callbacks below use the captured
            // activity, paymentReq and listener.
            PayHelper.requestTcCardPay(activity, paymentReq, password, this.payWayType, new IRequestCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26155, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null pre-parsed body ends the call silently: nothing is cached, no event
                    // is posted and onError is not called.
                    TcCardPayResBody responseBodyResult = (TcCardPayResBody) jsonResponse.getPreParseResponseBody();
                    if (responseBodyResult != null) {
                        PaySuccessData data = new PaySuccessData();
                        data.payType = DeficiencyResultHandler.this.payWayType;
                        data.amount = responseBodyResult.actualAmount;
                        // The amount and pay type are cached before the pay status is checked, so
                        // they are stored even when handleConfirmResponse then reports failure.
                        PaySuccessView.cacheData(data, paymentReq);
                        DeficiencyResultHandler.this.handleConfirmResponse(activity, responseBodyResult, listener);
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    // When BizError3005.handleResponse returns true it has dealt with the
                    // response, so neither the toast nor onError runs.
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26157, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported || BizError3005.handleResponse(activity, jsonResponse)) {
                        return;
                    }
                    UiKit.showShortToast(jsonResponse.getRspDesc(), activity);
                    listener.onError();
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 26156, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Transport failure: the error's description is shown and the listener is
                    // told.
                    UiKit.showShortToast(err.getDesc(), activity);
                    listener.onError();
                }
            });
        }

        private void handleConfirmResponse(Activity activity, TcCardPayResBody response, final OnTravelCardListener listener) {
            if (PatchProxy.proxy(new Object[]{activity, response, listener}, this, changeQuickRedirect, false, 26154, new Class[]{Activity.class, TcCardPayResBody.class, OnTravelCardListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the pay status "0" counts as paid. For example, payStatus "0" posts
            // OrderPayFinishEvent(0, payWayType), while "1" or null shows response.result as a
            // toast and calls onError.
            if ("0".equals(response.payStatus)) {
                EventBus.getDefault().post(new OrderPayFinishEvent(0, this.payWayType));
            } else {
                UiKit.showShortToast(response.result, activity);
                listener.onError();
            }
        }
    }

    /**
     * Callback for failed card payments only; success is signalled through EventBus instead.
     */
    public interface OnTravelCardListener {
        void onError();
    }

    public PayWayDataAlipayTC(BaseActionBarActivity activity, GetPayListResponse getPayListResBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo, String payType) {
        super(activity, getPayListResBody, payInfo, paymentReq, paymentInfo);
        this.mPayType = payType;
    }

    @Override
    public Handler getHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26151, new Class[0], Handler.class);
        // Each call creates a new handler bound to this object and mPayType, so handlers share
        // state only through this owner.
        return proxy.isSupported ? (Handler) proxy.result : new DeficiencyResultHandler(this, this.mPayType);
    }

    /**
     * Must run before the handler gets its result message, because the handler reads both values
     * only then. Calling it again replaces them for later messages.
     */
    public void setPasswordAndListener(String password, OnTravelCardListener listener) {
        this.mPassword = password;
        this.mListener = listener;
    }
}
