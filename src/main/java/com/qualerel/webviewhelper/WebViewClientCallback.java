/*
 * Declares ten callbacks that a host implements for page events: load start and finish, progress,
 * title, the jsCallback hook, two forms of load error, SSL errors, and two hooks that return a
 * value.
 */
package com.qualerel.webviewhelper;

import android.graphics.Bitmap;

import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;

/**
 * The page events WebSetHand hands on to its host.
 */
public interface WebViewClientCallback {

    void jsCallback(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    /**
     * Two overloads of onReceivedError exist, one with the error code, description and failing URL
     * and one with request and error objects, so an implementer has to handle both.
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * Only this method and shouldOverrideUrlLoading return a value; the other eight are plain
     * notifications.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
