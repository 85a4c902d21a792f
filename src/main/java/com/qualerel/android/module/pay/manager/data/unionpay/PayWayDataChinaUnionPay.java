/*
 * Pays an order through UnionPay in two legs. pay() asks the back end's CHINA_UNION_PAY service
 * for the plug-in's order content, caches the amount for PaySuccessView, then launches the
 * UnionPay plug-in with that content. The plug-in's answer arrives later, outside this object, and
 * the static parsePayResult turns it into an OrderPayFinishEvent on the EventBus. Business errors
 * travel as an OrderPayErrEvent, and network errors only as a toast.
 */
package com.qualerel.android.module.pay.manager.data.unionpay;

import android.app.Activity;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.ChinaUnionPayResponse;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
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
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

/**
 * UnionPay: the back end makes the UnionPay order, which is handed to the UnionPay plug-in. The
 * plug-in answers in the pay page's onActivityResult ("pay_result"), read by parsePayResult.
 */
public class PayWayDataChinaUnionPay extends PayWayData {
    /**
     * Tags every event and the cached success data, so listeners can tell UnionPay results from
     * other pay ways.
     */
    private static final String PAY_MARK = "chinaunionpay";

    public PayWayDataChinaUnionPay(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * "success" ends paid, "cancel" cancelled and "fail" failed; anything else is no answer.
     */
    public static void parsePayResult(Activity activity, String payResult) {
        // equalsIgnoreCase makes "SUCCESS" match too, and a null result matches none of the three
        // branches, so nothing is posted.
        if ("success".equalsIgnoreCase(payResult)) {
            EventBus.getDefault().post(new OrderPayFinishEvent(0, PAY_MARK));
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            EventBus.getDefault().post(new OrderPayFinishEvent(2, PAY_MARK));
        } else if ("fail".equalsIgnoreCase(payResult)) {
            // Only the failure event carries the extra empty string and a fixed message text for
            // the listener to show.
            EventBus.getDefault().post(new OrderPayFinishEvent(3, PAY_MARK, "", "支付失败"));
        }
    }

    @Override
    public void pay() {
        mActivity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.CHINA_UNION_PAY), getPaymentReq(), ChinaUnionPayResponse.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        ChinaUnionPayResponse response = (ChinaUnionPayResponse) jsonResponse.getPreParseResponseBody();
                        // An empty body stops here with no toast and no event.
                        if (response == null) {
                            return;
                        }
                        PaySuccessData data = new PaySuccessData();
                        data.payType = PAY_MARK;
                        data.amount = response.actualAmount;
                        // Cached before the plug-in starts, so the amount and pay type are already
                        // held by the time the plug-in's answer is parsed.
                        PaySuccessView.cacheData(data, getPaymentReq());
                        // Only the PLUGIN_NOT_FOUND return is acted on, with a toast that the
                        // UnionPay control isn't installed; for any other return, the plug-in's
                        // own answer decides the outcome.
                        if (UPPayAssistEx.startPay(mActivity, null, null, response.getContent(), "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
                            UiKit.showShortToast("未安装银联支付控件", mActivity);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // BizError3005.handleResponse gets the first look; when it returns true,
                        // the error is taken as handled and no error event is posted.
                        if (BizError3005.handleResponse(mActivity, jsonResponse)) {
                            return;
                        }
                        EventBus.getDefault().post(new OrderPayErrEvent(jsonResponse.getRspCode(), jsonResponse.getRspDesc(), PAY_MARK));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // Network failures show the description only; no event is posted, so pay
                        // listeners hear nothing.
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }
}
