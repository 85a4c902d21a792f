/*
 * Carries the reply to one bridged plugin call back to the web page. success puts the result and
 * the callbackId into a JSON map, Base64-encodes it, and runs it as a javascript: URL that calls
 * onReceiveNativeMessageHandler. error and notImplemented send nothing, so the page gets no
 * callback for those outcomes.
 */
package com.fenvadex.lib.tcflutterextra.web;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.webview.WebView;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class TcFlutterWebResult implements MethodChannel.Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String callbackId;
    private String channelName;
    private String methodName;
    private WebView webView;

    public TcFlutterWebResult(String channelName, String methodName, String callbackId, WebView webView) {
        this.channelName = channelName;
        this.methodName = methodName;
        this.callbackId = callbackId;
        this.webView = webView;
    }

    @Override
    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }

    @Override
    public void success(@Nullable Object result) {
        WebView webView;
        // A null webView makes success do nothing.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7261, new Class[]{Object.class}, Void.TYPE).isSupported || (webView = this.webView) == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("callbackId", this.callbackId);
        hashMap.put("flutterWebResult", result);
        // Hand the Base64-encoded result back to the page's JS bridge
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("onReceiveNativeMessageHandler");
        sb.append("(\"");
        sb.append("callbackData:ffw->native->ffw");
        sb.append("\",\"");
        // NO_WRAP Base64 keeps the JSON's quotes and any line breaks out of the JavaScript string
        // literal. getBytes uses the platform default charset.
        sb.append(Base64.encodeToString(JSON.toJSONString(hashMap).getBytes(), Base64.NO_WRAP));
        sb.append("\")");
        webView.loadUrl(sb.toString());
    }
}
