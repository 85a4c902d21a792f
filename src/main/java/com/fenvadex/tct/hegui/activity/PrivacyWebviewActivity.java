/*
 * Shows a web page for the privacy screens as a subclass of PrivacyBaseActivity, which supplies
 * the layout, the title and the page load through its overrides. The title and the page address
 * both come from the launching Intent's "title" and "url" extras. Each lifecycle override wraps
 * the superclass call in NBS instrumentation markers. Most methods first offer the call to the
 * Robust PatchProxy and return the patch's result when isSupported is true.
 */
package com.fenvadex.tct.hegui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.fenvadex.tct.hegui.R;

/**
 * 通用隐私 H5 页面
 */
@NBSInstrumented
public class PrivacyWebviewActivity extends PrivacyBaseActivity {
    /**
     * The patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_webview;
    }

    @Override
    public String getTitleStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16758, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the launching Intent has no "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16757, new Class[0], void.class).isSupported) {
            return;
        }
        // The page address comes only from the "url" extra, so whoever starts this activity must
        // put it on the Intent.
        String url = getIntent().getStringExtra("url");
        WebView permission_manage_webview = findViewById(R.id.privacy_permission_manage_webview);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing links to another app.
        WebViewClient client = new WebViewClient();
        // A WebView gets its client through NBSWebLoadInstrument.setWebViewClient; otherwise the
        // client is set on the view directly.
        if (!(permission_manage_webview instanceof WebView)) {
            permission_manage_webview.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(permission_manage_webview, client);
        }
        // Loading comes after the client is set, so even the first page goes through that client.
        permission_manage_webview.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the early-return path must also close it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16756,
                new Class[]{Bundle.class}, void.class).isSupported) {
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
        // The begin and end markers must stay on either side of the superclass call, using the
        // class name as the key.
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
        // The start is reported to the state monitor before the superclass call, and an end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // onStop only reports the stop; no end marker follows the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
