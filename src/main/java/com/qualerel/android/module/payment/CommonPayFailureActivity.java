/*
 * Routed failure screen that reads the payFailureTips intent extra and shows it through the
 * inherited setFailureTip, falling back to the pay_failure string resource. The lifecycle
 * overrides only wrap the superclass calls with NBS instrumentation.
 */
package com.qualerel.android.module.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.serv.R;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

@NBSInstrumented
@Router(module = "payFailure", project = "payment", visibility = Visibility.OUTER)
public class CommonPayFailureActivity extends BasePayFailureActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key: a caller passing payFailureTips="Card declined" sees that text, while
     * leaving it out shows the pay_failure resource.
     */
    public static final String KEY_PAY_FAILURE_TIPS = "payFailureTips";

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getStringExtra returns null when the extra is absent, and setFailureTip treats null the
        // same as empty.
        String failureTips = getIntent().getStringExtra(KEY_PAY_FAILURE_TIPS);
        setFailureTip(failureTips, getResources().getString(R.string.pay_failure));
    }

    public NBSTraceUnit _nbs_trace;


    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so both exit paths close it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26748, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // initData must follow super.onCreate, because the tip view it writes to is bound only in
        // the parent's initView.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Plain pass-through to the parent's key handling.
     */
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
