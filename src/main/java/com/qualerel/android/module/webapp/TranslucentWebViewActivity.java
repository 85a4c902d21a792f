/*
 * Web view activity variant that skips action bar setup and, for preloaded pages of a certain
 * type, turns off the transition animation when pausing. Its lifecycle methods wrap the parent's
 * with NBS instrumentation calls. These mark the start and end of create, restart, resume and
 * start, and report start and stop to the application state monitor.
 */
package com.qualerel.android.module.webapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class TranslucentWebViewActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
public NBSTraceUnit _nbs_trace;
    /**
     * Empty override, so the parent's action bar setup does not run for this activity.
     */
    @Override
    public void setActionBarType() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the create-end mark is recorded whether the
        // patched path or super.onCreate runs.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29913, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
NBSAppInstrumentation.activityResumeEndIns();}

    @Override
    public void onStart() {
NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
NBSAppInstrumentation.activityStartEndIns();}

    @Override
    public void onStop() {
NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
}

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29914, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isPreLoad() && getIntent() != null) {
            // 预加载时，返回占位页的特殊处理
            String business = getIntent().getStringExtra("business");
            String url = getIntent().getStringExtra("url");
            // The type lookup uses the business extra when it is non-empty and the url extra
            // otherwise. Only the value "1" passes, so a null or other type leaves the transition
            // unchanged.
            if ("1".equals(!TextUtils.isEmpty(business) ?
                    CommonWebViewPreLoader.getInstance().getType(business) : WebViewPreLoader.getInstance().getType(url))) {
                // Zero for both animations makes the activity change happen without a transition
                // animation.
                this.overridePendingTransition(0, 0);
            }
        }
        super.onPause();
    }

}
