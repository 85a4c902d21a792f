/*
 * Shows one location on a Google JavaScript map inside a WebView. onCreate reads latitude,
 * longitude, name and the map API URL from the launching intent, builds a full HTML page with
 * GoogleJsMapBuilder, and loads it with JavaScript enabled. The page centers on the point at zoom
 * 16 without default controls and places one marker. The escaped name appears in an info window.
 * The lifecycle overrides only add tracing calls around the base class.
 */
package com.qualerel.android.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.map.entity.JsInfoWindow;
import com.qualerel.android.module.map.entity.JsMarker;
import com.qualerel.android.module.map.jsmap.GoogleJsMapBuilder;
import com.qualerel.webview.WebView;

/**
 * 谷歌地图页面（js地图）
 */
@NBSInstrumented
public class GoogleJsMapActivity extends BaseActionBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Built in onCreate; it stays null when the intent is null.
     */
    private String mMapHtml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22606, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_js_map_activity);

        initFromIntent(getIntent());
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取页面参数
     */
    private void initFromIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 22607, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        mMapHtml = initMapHtml(intent);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setActionBarTitle("地图");
        WebView wvMapHtml = (WebView) findViewById(R.id.wv_google_map);

        // 启用javascript
        wvMapHtml.getSettings().setJavaScriptEnabled(true);
        // The page is loaded straight from the string as UTF-8 HTML, with no base URL.
        wvMapHtml.loadDataWithBaseURL(null, mMapHtml, "text/html", "utf-8", "");
    }


    /**
     * 构造包含地图的html的字符串
     */
    private String initMapHtml(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 22609, new Class[]{Intent.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (intent == null) {
            return null;
        }

        // Coordinates pass through as unparsed strings into both the marker and the map center.
        // Any missing extra arrives as null.
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        String name = intent.getStringExtra("name");
        String apiUrl = intent.getStringExtra("mapUrl");

        JsMarker jsMarker = new JsMarker();
        jsMarker.lat = latitude;
        jsMarker.lon = longitude;
        // The animation is given as JavaScript expression text, not as a quoted literal.
        jsMarker.animation = "google.maps.Animation.DROP";

        JsInfoWindow jsInfoWindow = new JsInfoWindow();
        // The content is itself a single-quoted JS string literal, which is why the name is
        // escaped first. Example: Tom's <Cafe> becomes '<h3>Tom&#39;s &lt;Cafe&gt;</h3>'.
        jsInfoWindow.content = "'<h3>" + escapeInfoWindowText(name) + "</h3>'";

        // The same info window is opened by the marker click listener and by the extra custom
        // script.
        String html = new GoogleJsMapBuilder().setApiUrl(apiUrl)
                .setCenter(latitude, longitude).setZoom("16")
                .disableDefaultUI().setMarker(jsMarker)
                .addListener4("click", "function() {infoWindow.open(map, marker);}")
                .setInfoWindow(jsInfoWindow)
                .setCustomScript("infoWindow.open(map, marker);")
                .build();
        return html;
    }

    /**
     * 将文本转为可放入单引号 js 字符串中的 html 文本
     */
    private static String escapeInfoWindowText(String text) {
        // String.valueOf turns a null name into the text null, so the heading reads null instead
        // of throwing.
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // HTML-special characters become entities so the name renders as text, and quotes and
            // backslash become entities so they cannot end the single-quoted literal. Line breaks
            // and U+2028/U+2029 become escape sequences, because raw ones would break a JavaScript
            // string literal.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': sb.append("&#92;"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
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
