/*
 * Receives the QQ wallet SDK's payment result and turns it into an OrderPayFinishEvent on the
 * default EventBus. onCreate builds an IOpenApi for the app id and hands it the launching intent,
 * and onNewIntent reuses that instance for later intents. The SDK then calls onOpenResponse, which
 * posts success or failure and finishes the activity. openApi must be set by onCreate before
 * onNewIntent can use it.
 */
package com.qualerel.android.module.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

/**
 * SDK支付结果返回
 */
@NBSInstrumented
public class QQPayResultActivity extends Activity implements IOpenApiListener {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and reused by onNewIntent, so one instance serves every intent delivered
     * to this activity.
     */
    public IOpenApi openApi;

    public NBSTraceUnit _nbs_trace;

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26750, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, QQ_APP_ID);
        openApi.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 26751, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    // 这里实现SDK执行支付操作后的回调接口
    public void onOpenResponse(BaseResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26753, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response, or one that is not a PayResponse, posts nothing and falls straight
        // through to finish.
        if (response != null) {
            if (response instanceof PayResponse) {
                PayResponse payResponse = (PayResponse) response;

                LogCat.e("QQ_PAY", " apiName:" + payResponse.apiName + " serialnumber:" + payResponse.serialNumber +
                        " isSucess:" + payResponse.isSuccess() + " retCode:" + payResponse.retCode + " retMsg:" + payResponse.retMsg);
                // Success posts code 0 through postEvent. A failure posts code 3 with the retCode
                // turned into a string and the retMsg, so retCode 5 becomes the string "5".
                if (payResponse.isSuccess()) {
                    postEvent(0);
                } else {
                    // A failure whose retCode equals -1 posts no event at all; only finish runs.
                    if (-1 != payResponse.retCode) {
                        EventBus.getDefault().post(new OrderPayFinishEvent(3, "qq", payResponse.retCode + "", payResponse.retMsg));
                    }
                }
            }
        }
        // Every path that gets past the patch check reaches this line, so the activity closes once
        // the response is handled.
        finish();
    }

    private void postEvent(int code) {
        // The int is boxed into an Integer because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 26752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the two-argument OrderPayFinishEvent constructor, which carries only the code and
        // the channel tag qq.
        EventBus.getDefault().post(new OrderPayFinishEvent(code, "qq"));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
