/*
 * Base client with default behaviour for subclasses to override. Most hooks do nothing, the file
 * chooser is declined, no video loading view is supplied, an openFileChooser request is answered
 * with null, and every geolocation prompt is granted and retained.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    /**
     * Returning false declines to handle the chooser and leaves filePathCallback unused.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParamsWrapper) {
        return false;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFileCallback, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uploadFileCallback, acceptType, capture}, this, changeQuickRedirect, false, 37677, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Answers null at once so the waiting upload callback completes with no file; a null
        // callback throws NullPointerException.
        uploadFileCallback.onReceiveValue(null);
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 37676, new Class[]{String.class, GeolocationPermissionsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Allows the origin and asks the platform to retain that decision; a null callback throws
        // NullPointerException.
        callback.invoke(origin, true, true);
    }

    public void onHideCustomView() {
    }
}
