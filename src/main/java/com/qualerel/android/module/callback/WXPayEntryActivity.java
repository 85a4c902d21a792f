/*
 * Receives WeChat payment results and turns them into OrderPayFinishEvent posts on EventBus.
 * onCreate creates the IWXAPI handle and passes it the launch intent, and onNewIntent does the
 * same for later intents. The SDK then calls onResp, which maps the error code to a payment
 * status, records a trace event and finishes the activity. Requests from WeChat are ignored.
 */
package com.qualerel.android.module.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ThirdServiceMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private IWXAPI api;
    /**
     * Created together with the activity, so it runs on the main looper; it is used only to delay
     * the success event.
     */
    private Handler handler = new Handler();

    /**
     * Submits a WX_PAY third-party-service record with the given error code and the current
     * network type; onResp calls it once for each type 5 response.
     */
    private void addTraceEvent(String errCode) {
        if (PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 20846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TraceClient.createMonitor(ThirdServiceMonitor.class).setSubType(ThirdServiceMonitor.SubType.WX_PAY.getName()).setErrorCode(errCode).setNetworkType(NetworkTypeUtil.getNetworkType(this)).submit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20843, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The SDK dispatches the launch intent to this instance's onReq or onResp.
        api.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20844, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current before api, created in onCreate, dispatches the new
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are deliberately left unhandled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20845, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null response or a type other than 5 posts no event and records no trace, but the
        // activity still finishes below.
        if (resp != null) {
            if (resp.getType() == 5) {
                //成功时延迟0.5秒处理  微信支付成功界面停顿时间过长
                switch (resp.errCode) {
                    case 0:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Inside the Runnable, this refers to the Runnable rather than the
                                // activity.
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20847, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                EventBus.getDefault().post(new OrderPayFinishEvent(
                                        0, "wx"));
                            }
                        }, 500);
                        break;
                    case -2:
                        EventBus.getDefault().post(new OrderPayFinishEvent(
                                2, "wx"));
                        break;
                    default:
                        EventBus.getDefault().post(new OrderPayFinishEvent(
                                3, "wx", "" + resp.errCode,
                                resp.errStr));
                        break;
                }
                // The trace is submitted immediately, so on success it comes before the delayed
                // event.
                addTraceEvent(String.valueOf(resp.errCode));
            }
        }
        // finish runs for every response, including null; a scheduled success event still fires
        // afterwards because the handler's callback is never removed.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Lifecycle hooks report to the tracing agent around each super call.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
