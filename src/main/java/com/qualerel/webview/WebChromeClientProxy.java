/*
 * Adapts platform Chrome client callbacks to a package-level WebChromeClient. Each override first
 * offers the call to PatchProxy, and only when no patch claims it does it forward to the wrapped
 * client. Forwarded calls receive the stored package WebView in place of the platform view, and
 * platform callbacks are wrapped in this package's types first. Permission requests are answered
 * here instead of being forwarded, and the three openFileChooser overloads funnel into the
 * three-argument form.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebChromeClientProxy extends android.webkit.WebChromeClient {
    /**
     * Static, so every instance of this proxy passes the same hook to each PatchProxy.proxy call
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebChromeClient mWebChromeClient;
    /**
     * Package view handed to the wrapped client in place of the platform view the callbacks
     * supply.
     */
    private WebView mWebView;

    /**
     * Argument order is view then client, the reverse of WebClientProxy's constructor.
     */
    public WebChromeClientProxy(WebView webView, WebChromeClient webChromeClient) {
        this.mWebView = webView;
        this.mWebChromeClient = webChromeClient;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // When isSupported is true, result.result carries the patch's return value and the wrapped
        // client is not asked.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37678, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.mWebChromeClient.getVideoLoadingProgressView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // A patched run consumes the prompt; otherwise the client answers through the package's
        // callback wrapper.
        if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 37682, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback(callback));
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mWebChromeClient.onHideCustomView();
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if (PatchProxy.proxy(new Object[]{permissionRequest}, this, changeQuickRedirect, false, 37689, new Class[]{PermissionRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Grants every resource listed by getResources, and the wrapped client never sees
        // permission requests, so any change to who decides has to happen here.
        permissionRequest.grant(permissionRequest.getResources());
    }

    @Override
    public void onProgressChanged(android.webkit.WebView webView, int newProgress) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 37684, new Class[]{android.webkit.WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The platform webView argument is not forwarded; the client gets mWebView, as in
        // onReceivedTitle and onShowFileChooser.
        this.mWebChromeClient.onProgressChanged(this.mWebView, newProgress);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView webView, String title) {
        if (PatchProxy.proxy(new Object[]{webView, title}, this, changeQuickRedirect, false, 37683, new Class[]{android.webkit.WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mWebChromeClient.onReceivedTitle(this.mWebView, title);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(requestedOrientation), customViewCallback}, this, changeQuickRedirect, false, 37679, new Class[]{View.class, Integer.TYPE, android.webkit.WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the two-argument overload, this forwards even when customViewCallback is null.
        this.mWebChromeClient.onShowCustomView(view, requestedOrientation, new com.qualerel.webview.CustomViewCallback(customViewCallback));
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, android.webkit.ValueCallback<Uri[]> valueCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 37688, new Class[]{android.webkit.WebView.class, android.webkit.ValueCallback.class, android.webkit.WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both the result callback and the chooser parameters are wrapped, and the client's
        // boolean is returned unchanged; on the platform, true means the client will deliver the
        // chosen files.
        return this.mWebChromeClient.onShowFileChooser(this.mWebView, new ValueCallbackProxy<>(valueCallback), new FileChooserParamsWrapper(fileChooserParams));
    }

    /**
     * Not an override of the public platform class; the shorter overloads delegate here.
     */
    public void openFileChooser(android.webkit.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 37685, new Class[]{android.webkit.ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mWebChromeClient.openFileChooser(new ValueCallbackProxy<>(valueCallback), acceptType, capture);
    }

    @Override
    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        if (PatchProxy.proxy(new Object[]{view, customViewCallback}, this, changeQuickRedirect, false, 37680, new Class[]{View.class, android.webkit.WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback the call is dropped and the wrapped client is not told a custom
        // view was offered.
        if (customViewCallback != null) {
            this.mWebChromeClient.onShowCustomView(view, new com.qualerel.webview.CustomViewCallback(customViewCallback));
        }
    }

    public void openFileChooser(android.webkit.ValueCallback<Uri> valueCallback) {
        if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 37686, new Class[]{android.webkit.ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls through this, so the three-argument method runs its own patch check too;
        // acceptType and capture arrive as null.
        openFileChooser(valueCallback, null, null);
    }

    public void openFileChooser(android.webkit.ValueCallback<Uri> valueCallback, String acceptType) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 37687, new Class[]{android.webkit.ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openFileChooser(valueCallback, acceptType, null);
    }
}
