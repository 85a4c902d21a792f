/*
 * Base callback class for this package's WebView. Its defaults do nothing on page and error
 * events, return false from shouldOverrideUrlLoading and return null from shouldInterceptRequest.
 * SSL errors are handled differently.
 */
package com.qualerel.webview;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) { }

    /**
     * Unless the redirect takes the call, every SSL error is cancelled here, so a subclass must
     * override this method to let such a page proceed.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 37845, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) return;
        handler.cancel();
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
