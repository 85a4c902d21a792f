/*
 * Adapts platform WebView client callbacks to a package-level WebViewClient, on top of the
 * NBSWebViewClient instrumentation base class. Each override first offers the call to PatchProxy
 * and, when no patch claims it, forwards to the wrapped client with the stored package WebView in
 * place of the platform one. Platform SSL, request and error objects are wrapped in package types
 * on the way in. An intercepted response travels the other way, converted from the package
 * WebResourceResponse into the platform class. Two inner classes adapt the platform request and
 * error objects to the package types.
 */
package com.qualerel.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Map;

@NBSInstrumented
public class WebClientProxy extends NBSWebViewClient {
    /**
     * Shared by every instance for the outer-class PatchProxy calls; each inner class declares its
     * own static hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebViewClient mWebViewClient;
    private WebView mWebView;

    /**
     * Client comes first here, the reverse of WebChromeClientProxy's constructor.
     */
    public WebClientProxy(WebViewClient webViewClient, WebView webView) {
        this.mWebView = webView;
        this.mWebViewClient = webViewClient;
    }

    @Override
    public void onPageFinished(android.webkit.WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37694, new Class[]{android.webkit.WebView.class, String.class}, Void.TYPE).isSupported) {
            // The page start and finish callbacks are the only ones here that call the
            // NBSWebViewClient superclass, and they do so only after a patch ran; the unpatched
            // path goes to the wrapped client without calling super.
            super.onPageFinished(webView, url);
            return;
        }
        this.mWebViewClient.onPageFinished(this.mWebView, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 37693, new Class[]{android.webkit.WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            super.onPageStarted(webView, url, favicon);
            return;
        }
        this.mWebViewClient.onPageStarted(this.mWebView, url, favicon);
    }

    @Override
    public void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 37690, new Class[]{android.webkit.WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Older error callback: code, description and URL pass through unchanged, and only the
        // view is swapped.
        this.mWebViewClient.onReceivedError(this.mWebView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 37696, new Class[]{android.webkit.WebView.class, android.webkit.SslErrorHandler.class, android.net.http.SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // SslErrorHandler and SslError unqualified are this package's types, which is why the
        // platform classes are written fully qualified throughout.
        this.mWebViewClient.onReceivedSslError(this.mWebView, new SslErrorHandler(sslErrorHandler), new com.qualerel.webview.SslError(sslError));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37695, new Class[]{android.webkit.WebView.class, String.class}, android.webkit.WebResourceResponse.class);
        if (result.isSupported) {
            return (android.webkit.WebResourceResponse) result.result;
        }
        // This WebResourceResponse is the package class; the platform one is always written fully
        // qualified.
        WebResourceResponse response = this.mWebViewClient.shouldInterceptRequest(this.mWebView, url);
        if (response == null) {
            // Null is passed back as is, which on the platform lets the WebView load the resource
            // itself.
            return null;
        }
        // Only mime type, encoding and data are copied, so a status code, reason phrase or headers
        // set on the package response are not carried into the platform response.
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37692, new Class[]{android.webkit.WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True tells the platform the host handled the URL and the WebView should not load it.
        return this.mWebViewClient.shouldOverrideUrlLoading(this.mWebView, url);
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to the enclosing proxy;
     * every getter reads through to the platform error unless a patch answers first.
     */
    public class SystemWebResourceError extends WebResourceError {
        public static ChangeQuickRedirect changeQuickRedirect;
        public android.webkit.WebResourceError resourceError;

        public SystemWebResourceError(android.webkit.WebResourceError webResourceError) {
            this.resourceError = webResourceError;
        }

        /**
         * TargetApi(23) only tells lint that the platform getter exists from API level 23; it adds
         * no check when the app runs.
         */
        @Override
        @TargetApi(23)
        public CharSequence getDescription() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37698, new Class[0], CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return this.resourceError.getDescription();
        }

        @Override
        @TargetApi(23)
        public int getErrorCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37697, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return this.resourceError.getErrorCode();
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest, android.webkit.WebResourceError webResourceError) {
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 37691, new Class[]{android.webkit.WebView.class, android.webkit.WebResourceRequest.class, android.webkit.WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The client method is onReceivedRequestError, not the platform name, and either argument
        // may arrive null because each is wrapped only when present.
        this.mWebViewClient.onReceivedRequestError(this.mWebView, webResourceRequest != null ? new SystemWebResourceRequest(webResourceRequest) : null, webResourceError != null ? new SystemWebResourceError(webResourceError) : null);
    }

    /**
     * Read-through adapter like SystemWebResourceError, built on platform getters from API level
     * 21.
     */
    public class SystemWebResourceRequest implements WebResourceRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public android.webkit.WebResourceRequest resourceRequest;

        public SystemWebResourceRequest(android.webkit.WebResourceRequest webResourceRequest) {
            this.resourceRequest = webResourceRequest;
        }

        @Override
        @TargetApi(21)
        public String getMethod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37699, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.resourceRequest.getMethod();
        }

        @Override
        @TargetApi(21)
        public Map<String, String> getRequestHeaders() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37700, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Returns the platform's header map itself; no copy is made here.
            return this.resourceRequest.getRequestHeaders();
        }

        @Override
        @TargetApi(21)
        public Uri getUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37701, new Class[0], Uri.class);
            if (result.isSupported) {
                return (Uri) result.result;
            }
            return this.resourceRequest.getUrl();
        }

        @Override
        @TargetApi(21)
        public boolean hasGesture() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37702, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return this.resourceRequest.hasGesture();
        }

        @Override
        @TargetApi(21)
        public boolean isForMainFrame() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37703, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return this.resourceRequest.isForMainFrame();
        }
    }
}
