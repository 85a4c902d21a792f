/*
 * Sets up a WebView for a page and keeps its rendering and cache settings in step with the URL
 * being shown. The constructor only pulls collaborators from WebSettingProvider. initialize() then
 * applies the base settings, builds the FileChooserWebChromeClient, and installs this object as
 * download listener together with a WebViewClient that relays page events to
 * WebViewClientCallback. load() stores the URL and derives drawing-cache, hardwareAccelerated and
 * layerType from config and URL markers. It applies these along with the cache mode and WebUrlRule
 * parameters, then loads or evaluates the URL. shouldOverrideUrlLoading refreshes the same layer
 * state and cache mode on each navigation.
 */
package com.qualerel.webviewhelper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.webview.DownloadListener;
import com.qualerel.webview.GeolocationPermissionsCallback;
import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;
import com.qualerel.webview.WebViewClient;

public class WebSetHand implements DownloadListener, FileChooserWebChromeClient.Callback {
    /**
     * Marker meaning no layer type came from the URL; updateLayerType then chooses the layer by
     * API level and the hardwareAccelerated flag.
     */
    private static final int UNSET_LAYER_TYPE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private WebView webView;
    private ActivityCallBackListener activityCallBack;
    private WebViewClientCallback webViewClientCallback;
    private PermissionRequester permissionRequester;
    private WebSettingBaseInfoProvider baseInfoProvider;
    private WebUrlRule.RuleUrlParamHandle urlParamHandle;
    private WebConfigProvider webConfigProvider;
    private FileChooserWebChromeClient chromeClient;
    /**
     * Written by load and shouldOverrideUrlLoading; updateLayerType reads it only in the
     * unset-layer case on API 19.
     */
    private boolean hardwareAccelerated;
    private int layerType = UNSET_LAYER_TYPE;
    /**
     * Target set by load or setUrl; loadUrl and applyUrlRules read it, and getUrl2 returns it.
     */
    private String url;

    /**
     * Only stores collaborators; nothing touches the WebView until initialize runs.
     * activityCallBack is created here, so getActivityCallBack is non-null even before
     * initialization.
     */
    public WebSetHand(WebView webView, WebSettingProvider provider) {
        this.context = webView.getContext();
        this.webView = webView;
        webViewClientCallback = provider.webViewClientCallback();
        permissionRequester = provider.permissionRequester();
        baseInfoProvider = provider.baseInfoProvider();
        urlParamHandle = provider.urlParamHandle();
        webConfigProvider = provider.webconfigProvider();
        activityCallBack = new ActivityCallBack();
    }

    private void initWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Media may autoplay without a user gesture, file-scheme pages are kept from reaching
        // other files or origins, and JavaScript stays enabled.
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        WebSettingsUtils.applyUserAgent(settings, baseInfoProvider);
        WebSettingsUtils.applyDatabaseSettings(settings, context);
        WebSettingsUtils.applyCacheSettings(settings, context);

        // Built here rather than in the constructor, so chromeClient stays null until initialize
        // runs; setupWebViewClient and ActivityCallBack both depend on this having run first.
        chromeClient = new FileChooserWebChromeClient(context, permissionRequester, this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 37888, new Class[]{String.class, GeolocationPermissionsCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Answers the prompt at once by allowing the origin (second argument true, third
                // false) before the superclass handling runs.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 37890, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress and title go straight to the provider's WebViewClientCallback; the
                // static accessor reaches the outer field from inside the anonymous class.
                getWebViewClientCallback(WebSetHand.this).onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 37889, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                getWebViewClientCallback(WebSetHand.this).onReceivedTitle(view, title);
            }

        };
        chromeClient.setFullscreenCallback(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void toggledFullscreen(boolean fullscreen) {

            }
        });
    }

    /**
     * Cache mode is chosen before WebUrlRule handles the URL parameters; both read the stored url,
     * so load assigns it first.
     */
    private void applyUrlRules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebModeHandler.applyCacheMode(webView, url);
        WebUrlRule.applyRules(url, urlParamHandle);
    }

    /**
     * callback is captured by the anonymous client; initialize passes the provider's
     * WebViewClientCallback here.
     */
    private void setupWebViewClient(final WebViewClientCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 37884, new Class[]{WebViewClientCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Registers the chromeClient created in initWebSettings, which must have run first or a
        // null client would be set.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37895, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // jsCallback runs before onPageFinished, so the delegate's page-finished handling
                // follows any script hook for the same URL.
                callback.jsCallback(webView, url);

                callback.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 37894, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Forwarded only below Android N (API 24); from N on, main-frame errors arrive
                // through onReceivedRequestError instead, so the callback gets one report rather
                // than two.
                if (!PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 37891, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    callback.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onReceivedRequestError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 37892, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Subresource failures are dropped; only errors for the main-frame document reach
                // the callback.
                if (webResourceRequest.isForMainFrame()) {
                    callback.onReceivedError(webView, webResourceRequest, webResourceError);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 37897, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The choice to proceed or cancel is left entirely to the delegate.
                callback.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37896, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
                return callback.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 37893, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Each navigation recomputes the rendering flags from the new URL alone, unlike
                // load, which also honours openHardwareAcceleration. The cache mode is reapplied
                // before the delegate decides whether to take over the load.
                hardwareAccelerated = WebUrlRule.isWsqUrl(url);
                layerType = WebUrlRule.parseLayoutType(url, UNSET_LAYER_TYPE);
                updateLayerType();
                WebModeHandler.applyCacheMode(webView, url);
                return callback.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    private void updateLayerType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hardwareType of "1" from config forces LAYER_TYPE_NONE whatever the URL says.
        // Otherwise an unset layer gives software rendering on API 19 unless hardwareAccelerated
        // is set, and NONE on API 11 and above. A layer given by the URL is applied as is on API
        // 11 and above. For example, on API 19 with no layer in the URL and isWsqUrl false, the
        // result is LAYER_TYPE_SOFTWARE; on API 21 the same inputs give NONE.
        if (webConfigProvider != null && "1".equals(webConfigProvider.hardwareType())) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        } else if (layerType == UNSET_LAYER_TYPE) {
            if (Build.VERSION.SDK_INT == 19 && !hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (Build.VERSION.SDK_INT >= 11) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(layerType, null);
        }
    }

    /**
     * Static accessors let the anonymous and inner classes reach private state through an explicit
     * WebSetHand argument.
     */
    public static WebViewClientCallback getWebViewClientCallback(WebSetHand webSetHand) {
        return webSetHand.webViewClientCallback;
    }

    /**
     * Each setter returns the value it stored, so the call can sit inside an expression.
     */
    public static boolean setHardwareAccelerated(WebSetHand webSetHand, boolean value) {
        webSetHand.hardwareAccelerated = value;
        return value;
    }

    public static int setLayerType(WebSetHand webSetHand, int value) {
        webSetHand.layerType = value;
        return value;
    }

    public static void callUpdateLayerType(WebSetHand webSetHand) {
        webSetHand.updateLayerType();
    }

    /**
     * The listener is built in the constructor, so it is available before initialize.
     */
    public ActivityCallBackListener getActivityCallBack() {
        return activityCallBack;
    }

    public static WebView getWebView(WebSetHand webSetHand) {
        return webSetHand.webView;
    }

    public static Context getContext(WebSetHand webSetHand) {
        return webSetHand.context;
    }

    public static FileChooserWebChromeClient getChromeClient(WebSetHand webSetHand) {
        return webSetHand.chromeClient;
    }

    /**
     * Last URL given to load or setUrl, or null if neither has run.
     */
    public String getUrl2() {
        return url;
    }

    /**
     * Run before load, so that settings, download handling and both clients are in place before
     * the first request.
     */
    public void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initWebSettings();
        webView.setDownloadListener(this);
        setupWebViewClient(this.webViewClientCallback);
    }

    /**
     * Loads the stored url as is, without the drawing-cache, layer, viewport and URL-rule steps
     * that load performs; a null or empty url is skipped.
     */
    public void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void load(String str) {
        // A null or empty argument returns before url is replaced, so the previous URL stays.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 37879, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        url = str;

        // Drawing cache is turned on by config or by a wv_cache marker in the URL; this method
        // never turns it off.
        if (webConfigProvider.drawingCacheEnabled()
                || url.contains("wv_cache")) {
            webView.setDrawingCacheEnabled(true);
        }

        // Either the config switch or a URL that isWsqUrl accepts counts as accelerated;
        // parseLayoutType falls back to UNSET_LAYER_TYPE when the URL gives no layer.
        hardwareAccelerated = webConfigProvider.openHardwareAcceleration()
                || WebUrlRule.isWsqUrl(url);
        layerType = WebUrlRule.parseLayoutType(url, UNSET_LAYER_TYPE);
        if (url.contains("wv_viewport") || webConfigProvider.viewPort()) {
            configureViewport();
        }
        // Layer type, cache mode and URL rules are all applied before the load starts, so the
        // first request already uses them.
        updateLayerType();
        applyUrlRules();
        // Compared in lower case, so "JAVASCRIPT:foo()" also goes to evaluateJavascript instead of
        // being navigated to.
        if (url.toLowerCase().startsWith("javascript:")) {
            webView.evaluateJavascript(url, null);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 37885, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the download URL to whatever app handles ACTION_VIEW; the other arguments are not
        // used. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and a
        // missing handler is caught so the WebView keeps running.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can handle this download
        }
    }

    /**
     * Forwards activity results to the chrome client, and onPause may step back in history; the
     * remaining hooks are empty.
     */
    public class ActivityCallBack implements ActivityCallBackListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 37899, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Requires initialize to have run, since chromeClient is created there.
            getChromeClient(WebSetHand.this).onActivityResult(getContext(WebSetHand.this), requestCode, resultCode, intent);
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
        }

        @Override
        public void onCreate(Bundle bundle) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onPause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37898, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When the WebView shows one of three fixed page prefixes, or a URL containing
            // WebUrlRule.wvc4Flag, pausing steps back. It goes through WebView history first,
            // otherwise it asks the Activity to handle a back press. Any other URL, or none,
            // leaves navigation alone.
            String url = getWebView(WebSetHand.this).getUrl();
            if (!TextUtils.isEmpty(url) && (
                    url.contains("http://m.host.example/client/rd/") ||
                            url.contains("http://m.host.example/client/ptu/") ||
                            url.contains("http://m.host.example/client/usr/") ||
                            url.contains(WebUrlRule.wvc4Flag)
            )) {
                if (getWebView(WebSetHand.this).canGoBack()) {
                    getWebView(WebSetHand.this).goBack();
                } else if (getContext(WebSetHand.this) instanceof Activity) {
                    ((Activity) getContext(WebSetHand.this)).onBackPressed();
                }
            }
        }

        @Override
        public void onDestroy() {
        }

    }

    /**
     * Only stores the URL, without recomputing any flags or rules as load does; loadUrl uses it
     * later.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Enables wide viewport, overview zoom-out and pinch zoom while hiding the on-screen zoom
     * buttons; load calls it on a wv_viewport marker or the viewPort config flag.
     */
    public void configureViewport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Starts the intent from FileChooserWebChromeClient for a result only when context is an
     * Activity; otherwise the request is dropped. The result comes back through the Activity, and
     * ActivityCallBack.onActivityResult passes it on to chromeClient.
     */
    @Override
    public void startNative(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 37886, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
