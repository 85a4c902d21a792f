package com.qualerel.webview;

/**
 * Callback for a value handed back by the web view. It is the platform callback too, so it can be
 * passed straight to the inner android.webkit.WebView.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
