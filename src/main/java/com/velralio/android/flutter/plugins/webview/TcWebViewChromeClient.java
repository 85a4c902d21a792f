package com.velralio.android.flutter.plugins.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * The chrome client of a Flutter web view: it tells the page's loading progress to the Dart side
 * when the page asked for it (hasOnProgressChanged).
 */
public class TcWebViewChromeClient extends WebChromeClient {
    public boolean isSendProgress;
    private MethodChannel channel;
    private final int viewId;

    public TcWebViewChromeClient(MethodChannel channel, int viewId) {
        this.channel = channel;
        this.viewId = viewId;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (isSendProgress && channel != null) {
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("id", viewId);
            dataMap.put("progress", newProgress);
            channel.invokeMethod("onProgressChanged", dataMap);
        }
    }

    public void dispose() {
        channel = null;
    }
}
