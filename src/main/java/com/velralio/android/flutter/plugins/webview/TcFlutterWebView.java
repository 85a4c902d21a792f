/*
 * Hosts an Android WebView as a Flutter platform view and reports its page lifecycle to Dart over
 * a MethodChannel. The constructor configures the WebView settings and installs a chrome client
 * and a navigation client. The navigation client's callbacks send onLoadStart, onLoadStop,
 * onLoadError and onShouldStartLoad events, each tagged with the view id by invokeFlutterMethod.
 * setCreationParams has to run after construction: it sets the user agent suffix, scroll bars,
 * bridge URL prefixes and external-link flag that navigation reads, then starts the first load.
 * Most public methods first ask PatchProxy whether the call is redirected and, if so, return its
 * result instead of running their own body.
 */
package com.velralio.android.flutter.plugins.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class TcFlutterWebView implements PlatformView {
    /**
     * Passed to each PatchProxy.proxy call in this class; together with the per-call number it
     * decides whether that call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Copied into the "id" entry of every event map sent by invokeFlutterMethod.
     */
    public int viewId;
    private MethodChannel channel;
    private WebView webView;
    private TcWebViewChromeClient chromeClient;
    /**
     * URL prefixes from the creation params; shouldOverrideUrlLoading cancels any navigation that
     * starts with one of them. Null until setCreationParams assigns it.
     */
    private List<String> jsBridgeHeaders;
    /**
     * True from onPageStarted until onPageFinished or onReceivedError; isLoading reads it.
     */
    private boolean loading = false;

    /**
     * When false, navigation to any URL that is not http or https is cancelled; set from the
     * creation params.
     */
    private boolean canLoadExternalLinks = false;


    public TcFlutterWebView(
            Context context,
            int viewId,
            MethodChannel channel,
            TcWebViewDelegate delegate
    ) {
        this.context = context;
        this.viewId = viewId;
        this.channel = channel;

        WebView mWebView = new WebView(this.context);
        this.webView = mWebView;

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        // Per the WebView API, compatibility mode lets a secure page load some insecure
        // subresources such as images, while scripts from file URLs still get no universal access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);

        // if android >= Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true); //是否需要点击播放多媒体
        }
        settings.setDatabaseEnabled(false); // 是否开启数据库
        settings.setDomStorageEnabled(true); // 是否开启DOM储存, LocalStorage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Sets the platform default user agent explicitly, so getUserAgent returns it and
            // setCreationParams can append a suffix to it.
            settings.setUserAgentString(WebSettings.getDefaultUserAgent(context));
        }

        // 适屏
        settings.setLoadWithOverviewMode(true);
        // Wide viewport honours a page's viewport meta tag, and overview mode zooms pages out to
        // fit the screen width.
        settings.setUseWideViewPort(true);

        // 设置可访问文件
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setCursiveFontFamily("cursive");
        settings.setDefaultFixedFontSize(16);
        settings.setDefaultFontSize(16);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setLoadsImagesAutomatically(true);

        //断开 webview 的异步渲染流程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings.setOffscreenPreRaster(false);
        }
        settings.setSaveFormData(true);


        // Shares this view's channel and id; setCreationParams later sets its isSendProgress flag.
        this.chromeClient = new TcWebViewChromeClient(this.channel, this.viewId);

        mWebView.setWebChromeClient(chromeClient);

        WebView webView = this.webView;
        NBSWebViewClient webClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When redirected, only the base callback runs, so no onLoadStop event is sent and
                // loading keeps its value.
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 892, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    super.onPageFinished(view, url);
                    return;
                }

                super.onPageFinished(view, url);
                TcFlutterWebView.this.loading = false;
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("value", url);
                // Sends {"value": url, "id": viewId} to Dart.
                TcFlutterWebView.this.invokeFlutterMethod("onLoadStop", dataMap);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 891, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    super.onPageStarted(view, url, favicon);
                    return;
                }

                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("value", url);
                // The event is sent before loading turns true and before the base callback runs.
                TcFlutterWebView.this.invokeFlutterMethod("onLoadStart", dataMap);
                TcFlutterWebView.this.loading = true;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The redirected path returns without calling the base callback or clearing
                // loading.
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 893, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
                TcFlutterWebView.this.loading = false;
                HashMap<String, Object> dataMap = new HashMap<>();
                // Error events use "url", "code" and "message" instead of "value", e.g. {"url":
                // failingUrl, "code": -2, "message": description, "id": viewId}.
                dataMap.put("url", failingUrl);
                dataMap.put("code", errorCode);
                dataMap.put("message", description);
                TcFlutterWebView.this.invokeFlutterMethod("onLoadError", dataMap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 894, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("value", url);
                TcFlutterWebView.this.invokeFlutterMethod("onShouldStartLoad", dataMap);

                // The bridge prefix check comes before the scheme check, so a matching http prefix
                // also blocks loading.
                for (String item : TcFlutterWebView.this.jsBridgeHeaders) {
                    if (url.startsWith(item)) {
                        return true;
                    }
                }

                // Any exception returns false, leaving the URL to the WebView's default handling.
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return !TcFlutterWebView.this.canLoadExternalLinks; // 都为true的话所有链接都可以打开
                } catch (Exception e) {
                    return false;
                }
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webClient);
        }
    }

    public boolean canGoBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return this.webView.canGoBack();
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
            // The chrome client is disposed only when a WebView was still present.
            this.chromeClient.dispose();
        }
    }

    public boolean canGoForward() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 876, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return this.webView.canGoForward();
    }

    public void clearBrowsingData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 884, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // CookieManager and WebStorage are shared by every WebView in the process, so this clears
        // cookies and web storage for all of them; clearCache(true) also removes cached files on
        // disk.
        CookieManager.getInstance().removeAllCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            WebStorage.getInstance().deleteAllData();
        }
        this.webView.clearCache(true);
    }

    public void clearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.clearFocus();
    }

    @Override
    public View getView() {
        return this.webView;
    }

    /**
     * The callback gets the result as a JSON string, e.g. "2" for "1+1"; the call has to be made
     * on the UI thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void evaluateJavascript(String code, ValueCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false, 890, new Class[]{String.class, ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        this.webView.evaluateJavascript(code, callback);
    }

    /**
     * Load progress of the current page, from 0 to 100.
     */
    public int getProgress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        return this.webView.getProgress();
    }

    public float getPageScale() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        return this.webView.getScale();
    }

    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return this.webView.getTitle();
    }

    public String getCurrentUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return this.webView.getUrl();
    }

    /**
     * After the constructor this is the platform default on API 17 and above, plus any suffix
     * added by setCreationParams.
     */
    public String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return this.webView.getSettings().getUserAgentString();
    }

    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.goBack();
    }

    public void goForward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.goForward();
    }

    public void setCreationParams(HashMap creationParams) {
        // Every key is read with a cast or toString, so each boolean key must be present as a
        // Boolean, and initialUrlRequest and initUserAgent must be non-null even when HTML is
        // loaded, or this method throws before loading anything.
        if (PatchProxy.proxy(new Object[]{creationParams}, this, changeQuickRedirect, false, 871, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        String url = creationParams.get("initialUrlRequest").toString();
        boolean hasOnProgressChanged = (boolean) creationParams.get("hasOnProgressChanged");
        boolean debugEnable = (boolean) creationParams.get("debugEnable");
        boolean isLoadHtml = (boolean) creationParams.get("isLoadHtml");
        String initUserAgent = creationParams.get("initUserAgent").toString();
        boolean isShowHorizontalScrollBar = (boolean) creationParams.get("isShowHorizontalScrollBar");
        boolean isShowVerticalScrollBar = (boolean) creationParams.get("isShowVerticalScrollBar");

        if (initUserAgent != null && initUserAgent.length() > 0) { // 有初始userAgent且不为空字符串
            String userAgent = this.getUserAgent();
            if (userAgent != null) {
                // The suffix is joined with no separator: a default ending in "Safari/537.36" plus
                // " App/1" gives "Safari/537.36 App/1", so the suffix must carry its own leading
                // space.
                this.setUserAgent(userAgent + initUserAgent);
            }
        }

        if (debugEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This static switch enables remote debugging for every WebView in the process,
                // not only this one.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        this.webView.setHorizontalScrollBarEnabled(isShowHorizontalScrollBar);
        this.webView.setVerticalScrollBarEnabled(isShowVerticalScrollBar);
        this.jsBridgeHeaders = (List) creationParams.get("jsBridgeHeaders");

        this.canLoadExternalLinks = (boolean) creationParams.get("canLoadExternalLinks");

        this.chromeClient.isSendProgress = hasOnProgressChanged;
        // Inline HTML uses a null base URL, so the document's origin is about:blank; otherwise the
        // initial URL is loaded without extra headers.
        if (isLoadHtml) {
            String htmlString = creationParams.get("htmlString").toString();
            this.webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        } else {
            this.webView.loadUrl(url);
        }
    }

    /**
     * Not routed through PatchProxy; reports only the flag kept by the page callbacks.
     */
    public boolean isLoading() {
        return this.loading;
    }

    public void loadRequest(HashMap requestMap) {
        if (PatchProxy.proxy(new Object[]{requestMap}, this, changeQuickRedirect, false, 883, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The HTML branch matches setCreationParams; for URLs a missing headers map becomes an
        // empty one, so loadUrl always receives a map.
        boolean isLoadHtml = (boolean) requestMap.get("isLoadHtml");
        if (isLoadHtml) {
            String htmlString = requestMap.get("htmlString").toString();
            this.webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        } else {
            String url = requestMap.get("url").toString();
            HashMap headers = (HashMap) requestMap.get("headers");
            if (headers == null) {
                headers = new HashMap();
            }
            this.webView.loadUrl(url, headers);
        }
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.reload();
    }

    public void invokeFlutterMethod(String method, HashMap<String, Object> dataMap) {
        // Adds "id" to the caller's map, changing it in place. The event is sent with no result
        // callback, so any reply from Dart is dropped. MethodChannel calls belong on the main
        // thread, where the WebView callbacks run.
        if (PatchProxy.proxy(new Object[]{method, dataMap}, this, changeQuickRedirect, false, 873, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        dataMap.put("id", this.viewId);
        this.channel.invokeMethod(method, dataMap);
    }

    /**
     * The value is a percentage, e.g. 100 for no scaling; 0 restores the WebView's default
     * scaling.
     */
    public void setInitialScale(int value) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, this, changeQuickRedirect, false, 887, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.webView.setInitialScale(value);
    }

    public void setUserAgent(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 889, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.webView.getSettings().setUserAgentString(value);
    }

    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.stopLoading();
    }

    /**
     * These lifecycle hooks only forward to the PlatformView default methods and add nothing.
     */
    @Override
    public void onFlutterViewAttached(View view) {
        PlatformView.super.onFlutterViewAttached(view);
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }


}
