/*
 * Receives the web view and the URL of the page that has just finished loading.
 */
package com.qualerel.android.module.webapp.utils;

import com.qualerel.webview.WebView;

/**
 * 页面加载完成的监听
 */
public interface WebViewClientListener {
    void onPageFinished(WebView view, String url);
}
