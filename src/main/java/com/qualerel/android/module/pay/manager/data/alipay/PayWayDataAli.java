/*
 * Pays through the Alipay SDK. The server first returns an order string for the chosen option, the
 * SDK payment then runs on a worker thread, and the outcome comes back through a Handler.
 * Subclasses change only the endpoint (getParameter) or which response field is given to the SDK
 * (getPayResultInfo), so the request, threading and result mapping stay shared. Results are
 * broadcast on the EventBus as OrderPayErrEvent or OrderPayFinishEvent, tagged "alisecure" for
 * every subclass.
 */
package com.qualerel.android.module.pay.manager.data.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.payment.entity.Result;
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.utils.DataHolder;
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

import java.lang.ref.WeakReference;

public class PayWayDataAli extends PayWayData {

    /**
     * Message.what value that the worker thread sends and ResultHandler.handleMessage matches; any
     * other value is ignored.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Built once per instance in the constructor and then used by the payment thread to hand the
     * SDK result back.
     */
    public final Handler mHandler;

    public PayWayDataAli(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
        // getHandler is overridable and is called from this constructor, so an override runs
        // before the subclass's own field initializers.
        mHandler = getHandler();
    }

    public Handler getHandler() {
        // The no-argument Handler constructor binds to the Looper of the thread running this
        // constructor, so handleMessage later runs there rather than on the payment thread.
        return new ResultHandler(mActivity);
    }

    /**
     * Endpoint hook that subclasses override to request the order string from a different server
     * interface.
     */
    public PaymentParameter getParameter() {
        return PaymentParameter.ALISECUREPAY;
    }

    /**
     * Picks the string handed to PayTask.pay; the base class uses the response content, while the
     * union subclasses use the pay URL.
     */
    public String getPayResultInfo(AliSecurePayResponse resBody) {
        return resBody.getContent();
    }

    @Override
    public void pay() {
        // getPaymentReq() is called at this point, so subclasses that override it (such as the
        // instalment one) can change the request sent.
        final Requester requester = RequesterFactory.createWithResponseType(new WebService(getParameter()), getPaymentReq(), AliSecurePayResponse.class);
        // The loading dialog cannot be cancelled, which keeps the user from leaving while the
        // order string is still being fetched.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
            @Override
            public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
                // 3005 处理
                if (BizError3005.handleResponse(mActivity, responseInfo)) {
                    return;
                }

                EventBus.getDefault().post(new OrderPayErrEvent(responseInfo.getRspCode(), responseInfo.getRspDesc(), "alisecure"));
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                // Network-level failures only show a toast; no pay event is posted, so listeners
                // waiting on the EventBus receive nothing.
                UiKit.showShortToast(errInfo.getDesc(), mActivity);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                final AliSecurePayResponse response = (AliSecurePayResponse) jsonResponse.getPreParseResponseBody();
                // A missing parsed body ends the flow without an event or a toast.
                if (response == null) {
                    return;
                }
                // Saves the server-reported amount in the shared DataHolder so that other payment
                // screens can read it after the SDK returns.
                DataHolder.getInstance().thirdText = response.actualAmount;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(mActivity);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(getPayResultInfo(response), true);
                        // PayTask.pay blocks until the SDK finishes, so it runs on this new thread
                        // and the result string is posted to mHandler instead of being handled
                        // here.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    /**
     * Static nested class with a weak reference, so a pending message does not keep a finished
     * activity alive.
     */
    public static class ResultHandler extends Handler {
        private WeakReference<Activity> activityRef;

        private void notifyPayFinished(int result) {
            EventBus.getDefault().post(new OrderPayFinishEvent(result, "alisecure"));
        }

        private void notifyPayFinishedWithMessage(int result, String errCode, String errMsg) {
            EventBus.getDefault().post(new OrderPayFinishEvent(result, "alisecure", errCode, errMsg));
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Activity activity = activityRef.get();
                    // If the activity has already been collected, the result is dropped: no event
                    // is posted and the monitor call is skipped.
                    if (activity == null) {
                        return;
                    }

                    // Parses the raw SDK result string to read its resultStatus code.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        notifyPayFinished(0);
                    } else {
                        // “8000”表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 8000 only shows a toast and posts no event; any status other than
                            // the four listed here also posts nothing.
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) { // 支付失败
                            notifyPayFinishedWithMessage(3, resultStatus, "");
                        } else if (TextUtils.equals(resultStatus, "6001")) { // 用户主动取消支付
                            notifyPayFinished(2);
                        }
                    }
                    // Runs for every status once the activity is still alive, including statuses
                    // that posted no event.
                    PayProvider.getInstance().thirdPayMonitor(activity);
                    break;
                }

                default:
                    break;
            }
        }

        private ResultHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }
}
