/*
 * Runs an Alipay payment for an H5 call and reports the result back as JSON. call stores the
 * callback and the parsed parameters in fields, then either starts the payment with the order's
 * payContent or replies at once with the parameter-error code. PayTask runs on a new thread, and
 * its status string is posted to the main looper and mapped to an EPayResult. The fields hold only
 * the latest call, so a result that arrives after a newer call is sent with the newer call's
 * names.
 */
package com.qualerel.android.module.webapp.bridge.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.qualerel.android.module.payment.entity.Result;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayCreditcardCBData;
import com.qualerel.android.module.webapp.entity.pay.params.PayCreditcardParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 描述：pay_alipay
 */
@TcBridge(func = "pay_alipay", obj = "_tc_ntv_pay")
public class PayAlipay extends BasePayBridgeFun {
    private BridgeCallBack callBack;
    private H5CallTObject<PayCreditcardParamsObject> payAlipayObject;

    /**
     * An empty or null status matches no branch, so the H5 page gets no reply at all.
     */
    private void alipayCB(String resultStatus) {
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            alipayCBToH5(EPayResult._success);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            alipayCBToH5(EPayResult._payToBeConfirmed);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 取消交易
            alipayCBToH5(EPayResult._cancel);
        } else if (!TextUtils.isEmpty(resultStatus)) {
            // 其他非空值判断为支付失败
            alipayCBToH5(EPayResult._error);
        }
    }

    /**
     * tagname comes from the parameter object when it is present and is null otherwise. The result
     * is serialised with JsonHelper and passed with the plugin and tag names, not through the
     * wrapper overload that BindCard uses.
     */
    private void alipayCBToH5(EPayResult payResult) {
        if (payAlipayObject != null) {
            String tagname = null;
            if (payAlipayObject.param != null) {
                tagname = payAlipayObject.param.tagname;
            }
            PayCreditcardCBData payAlipaycbData = new PayCreditcardCBData();
            payAlipaycbData.payResult = payResult.getResultString();
            payAlipaycbData.message = payResult.getMessage();
            String sCalBackJsonString = JsonHelper.getInstance().toJson(payAlipaycbData);

            callBack.onResult(payAlipayObject.CBPluginName, payAlipayObject.CBTagName, tagname, sCalBackJsonString);
        }
    }

    private void goAlipay(final String payContent) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The cast requires env.context to be an Activity. PayTask.pay is a blocking call,
                // so it runs on its own thread.
                PayTask alipay = new PayTask((Activity) env.context);

                String result = alipay.pay(payContent, true);
                // Result parses the raw string returned by pay, and only its resultStatus is used.
                Result alipayResult = new Result(result);
                final String resultStatus = alipayResult.resultStatus;

                // Hands the status back to the main thread so the H5 callback is not made from
                // the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        alipayCB(resultStatus);
                    }
                });
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void call(H5CallContentWrapper h5CallContentWrapper, BridgeCallBack bridgeCallBack) {
        callBack = bridgeCallBack;
        payAlipayObject = h5CallContentWrapper.getH5CallContentObject(PayCreditcardParamsObject.class);
        // A missing param or payOrderInfo replies with _errorParam. A null payAlipayObject sends
        // nothing, because alipayCBToH5 needs it for the callback names.
        if (payAlipayObject != null && payAlipayObject.param != null && payAlipayObject.param.payOrderInfo != null) {
            String payContent = payAlipayObject.param.payOrderInfo.payContent;
            goAlipay(payContent);
        } else if (payAlipayObject != null) {
            alipayCBToH5(EPayResult._errorParam);
        }
    }

}
