/*
 * Shows one scanned text on its own screen. onCreate inflates the result layout, sets the action
 * bar title to "扫描结果" (scan result) and calls showResult. showResult reads the "qr_result" string
 * extra from the launching intent and writes it into a single TextView. The lifecycle overrides
 * wrap each superclass call with tracing begin/end hooks.
 */
package com.qualerel.android.module.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;

/**
 * 扫描结果显示页面
 */
@NBSInstrumented
public class QRCodeResultActivity extends BaseActionBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When the patch proxy reports the call as handled, the rest of onCreate is skipped. The
        // create-end hook still runs so that the trace started just above is closed.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27000, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_result);
        setActionBarTitle("扫描结果");
        showResult();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Starts empty so that a null intent falls through to the placeholder below.
        String textResult = "";
        if (intent != null) {
            textResult = intent.getStringExtra("qr_result");
        }

        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike. A missing extra and an empty scan both show "无扫描结果" (no scan result).
        if (TextUtils.isEmpty(textResult)) {
            textResult = "无扫描结果";
        }
        ((TextView) findViewById(R.id.tv_qrcode_result)).setText(textResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The started hook runs before super.onStart, and the start-end hook runs after it, so the
        // superclass work falls inside the traced span.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
