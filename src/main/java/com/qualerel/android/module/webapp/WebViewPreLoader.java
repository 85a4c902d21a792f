/*
 * Keeps one process-wide registry of preloaded WebViews, keyed by the ad URL that created them, so
 * a page can start loading before it is shown. init builds the WebView, its settings handler and a
 * JS bridge manager and stores them as a PreLoadWeb; startPreLoad then injects the bridge, applies
 * viewport rules and loads the URL. The getters read per-URL state back, and destroyWebView or
 * destroyAll tear it down. All methods share the preLoadWebs map and one Context, which init sets
 * and destroyWebView clears once the map is empty.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.webapp.entity.preload.PreLoadWeb;
import com.qualerel.android.module.webapp.preload.PreLoadImpl;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.cbhandler.MapCallBackHandler;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.simplebridge.WhiteListChecker;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.PreLoadWebView;
import com.qualerel.webviewhelper.WebSetHand;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebViewPreLoader {

    public static final String TAG = "WebViewPreLoader";


    private int loadStatus = -1001;
    /**
     * Marker for no load result yet: getErrorCode returns it for unknown URLs, resetWebView writes
     * it back, and hasStatus compares against it.
     */
    private final int initStatus = -1001;

    /**
     * isPreload counts a URL as preloaded only when its value here is Boolean.TRUE, so a missing
     * or null entry means not preloaded.
     */
    private Map<String, Boolean> preloadFlags = new HashMap<>(); // 预缓存成功标集
    public Set<String> urlSet = new HashSet<>();
    /**
     * Wall-clock milliseconds of the last recordLoadTime call per URL.
     */
    public Map<String, Long> loadTimes = new HashMap<>();//记录预载时间

    /**
     * Context used to build WebViews and trace monitors; isReady reports false while it is null.
     */
    private Context context;
    /**
     * One PreLoadWeb per URL passed to init; each per-URL getter returns a default when the URL is
     * absent here.
     */
    private Map<String, PreLoadWeb> preLoadWebs = new HashMap<>();
    /**
     * Token compared by resetWebView; it is 0 until setResetKey changes it.
     */
    private long resetKey;

    public static WebViewPreLoader getInstance() {
        return PreLoadWebViewHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that happen once.
     */
    public static class PreLoadWebViewHolder {
        private static final WebViewPreLoader INSTANCE = new WebViewPreLoader();

        private PreLoadWebViewHolder() {
        }

        public static WebViewPreLoader getInstance() {
            return INSTANCE;
        }
    }

    private WebViewPreLoader() {
    }

    /**
     * 记录预载时间
     */
    public void recordLoadTime(String adUrl) {
        // A later call for the same URL overwrites the earlier time.
        loadTimes.put(adUrl, System.currentTimeMillis());
    }

    /**
     * 返回记录的预载时间
     */
    public long getLoadTime(String adUrl) {
        Long time = loadTimes.get(adUrl);
        // A URL never recorded yields 0 instead of failing on unboxing null.
        return time == null ? 0 : time;
    }

    /**
     * 发送错误信息
     */
    private void traceError(String url, String desc, String errorCode) {
        // Reports a failed page as a page-h5 monitor with fixed code "3", the given description
        // and error type, plus memory and network info read through the shared context.
        LogCat.error("addTraceError", "url:" + url);

        PageAccessMonitor monitor = TraceClient
                .createMonitor(PageAccessMonitor.class)
                .setPageName(url).setType("page-h5");
        monitor.setDesc(desc);
        monitor.setCode("3");
        monitor.setErrorType(errorCode);
        monitor.setSystemMemoryInfo(context);
        monitor.setNetworkType(NetworkTypeUtil.getNetworkType(context)
        );
        monitor.submit();
    }

    /**
     * 用于统计h5页面打开数量
     */
    private void reportPageAccess(String url) {
        // Only URLs beginning with "http" are counted, which covers both http and https; other
        // schemes are ignored.
        if (url.startsWith("http")) {
            PageAccessMonitor monitor = TraceClient
                    .createMonitor(PageAccessMonitor.class)
                    .setPageName(url).setType("page-h5");
            monitor.setSystemMemoryInfo(context);
            monitor.setNetworkType(NetworkTypeUtil.getNetworkType(context));
            monitor.submit();
        }
    }

    /**
     * 销毁所有预缓存webview
     */
    public void destroyAll() {
        //destroy all webview
        for (String url : new HashSet<>(preLoadWebs.keySet())) {
            // Iterates over a copy of the keys because destroyWebView removes each entry from
            // preLoadWebs; removing while iterating the live key set would throw
            // ConcurrentModificationException.
            destroyWebView(url);
        }
        //clear all webview
        preLoadWebs.clear();
    }

    /**
     * 销毁webview
     */
    public void destroyWebView(String url) {
        // The entry is removed first, so an unknown or already destroyed URL returns at once and a
        // second call does nothing.
        PreLoadWeb preWeb = preLoadWebs.remove(url);
        if (preWeb == null) {
            return;
        }
        WebView webView = preWeb.getWebViewKit();

        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // Exceptions from destroy are swallowed; when destroy throws, the context is kept even
            // if the map is now empty.
            try {
                webView.destroy();
                // The shared context is dropped only after the last preloaded WebView is gone,
                // which makes isReady false for every URL.
                if (preLoadWebs.isEmpty()) {
                    context = null;
                }
            } catch (Throwable ex) {
            }

        }
    }

    /**
     * 根据url配置,是否使用宽视图和缩放
     */
    private void configureViewport(String adUrl) {
        if (adUrl.contains("wv_viewport")) {
            PreLoadWeb preLoadWeb = preLoadWebs.get(adUrl);
            if (preLoadWeb == null || preLoadWeb.getWebViewKit() == null)
                return;
            WebSettings settings = preLoadWeb.getWebViewKit().getSettings();
            settings.setUseWideViewPort(true);
            // 缩放至屏幕的大小
            settings.setLoadWithOverviewMode(true);
            // 设置支持缩放
            settings.setSupportZoom(true);
            // 设置内置的缩放控件。若为false，则该WebView不可缩放
            settings.setBuiltInZoomControls(true);
            // 隐藏原生的缩放控件
            settings.setDisplayZoomControls(false);
        }
    }

    /**
     * 获取当前title
     */
    public String getTitle(String adUrl) {
        PreLoadWeb owner = preLoadWebs.get(adUrl);
        if (owner == null) {
            return null;
        }
        return owner.getTitle();
    }

    /**
     * 返回错误代码
     */
    public int getErrorCode(String url) {
        // Unknown URLs report -1001, the same value resetWebView stores, so callers cannot tell a
        // URL never initialised from one reset and not yet loaded.
        PreLoadWeb w = preLoadWebs.get(url);
        if (w == null)
            return -1001;
        return w.getLoadErrorCode();
    }

    public WebView getWebView(String adUrl) {
        PreLoadWeb owner = preLoadWebs.get(adUrl);
        if (owner == null) {
            return null;
        }
        return owner.getWebViewKit();
    }

    /**
     * Returns the live map, not a copy; writes by the caller change what isPreload sees.
     */
    public Map<String, Boolean> getPreloadFlags() {
        return preloadFlags;
    }

    /**
     * 初始化view及注册交互函数
     */
    public void init(Context context, String adUrl) {
        // Must run before startPreLoad or any getter for adUrl; until the final put, lookups for
        // adUrl still see the earlier entry or none.
        Log.d(TAG, "WebViewPreLoader init-------------");
        this.context = context;

        PreLoadWeb preWeb = new PreLoadWeb();
        WebView webViewKit = new WebView(this.context);
        webViewKit.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preWeb.setWebViewKit(webViewKit);
        // webview 初始化
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The raw WebView is wrapped in a PreLoadWebView so WebSetHand can apply its settings and
        // route callbacks into PreLoadImpl, which holds preWeb.
        PreLoadWebView webView = new PreLoadWebView(context, webViewKit);
        webView.setLayoutParams(layoutParams);
        WebSetHand webSetHand = new WebSetHand(webView, new PreLoadImpl(context, preWeb));
        webSetHand.initialize();

        // 重置
        resetWebView(resetKey, adUrl);

        // H5信息交互管理器初始化
        WebBridgeManager bridgeManager = new WebBridgeManager(webView);
        // Every bridge call is gated by WhiteListTools.checkBridgeCall, which decides from the
        // caller string and call content whether it runs.
        bridgeManager.setWhiteListChecker(new WhiteListChecker() {
            @Override
            public boolean check(String s, H5CallContentWrapper h5CallContentWrapper) {
                return WhiteListTools.checkBridgeCall(s, h5CallContentWrapper);
            }
        });

        bridgeManager.registerService("APP_LOCATE", new MapCallBackHandler(context, null));
        preWeb.setBridgeManager(bridgeManager);
        // 是否注入JS配置
        preWeb.setJsInjected(false);
        // 设置缓存url至webview的容器
        preLoadWebs.put(adUrl, preWeb);
    }

    /**
     * 注入js, 根据url的白名单配置
     */
    private void injectBridgeJs(String adUrl) {
        PreLoadWeb preLoadWeb = preLoadWebs.get(adUrl);
        if (preLoadWeb == null) {
            return;
        }

        WebBridgeManager bridgeManager = preLoadWeb.getBridgeManager();

        // Runs at most once per entry because jsInjected is set before registering and only init
        // clears it; an empty URL or one in the BRIDGE or THIRD white list qualifies, any other
        // URL gets no interfaces.
        if (!preLoadWeb.isJsInjected() && bridgeManager != null) {
            // 需要认证的第三方白名单， 内置白名单， 全部注入
            if (TextUtils.isEmpty(adUrl)
                    || WhiteListTools.isInWhiteList(adUrl, WhiteListTools.UrlType.BRIDGE)
                    || WhiteListTools.isInWhiteList(adUrl, WhiteListTools.UrlType.THIRD)) {
                LogCat.error("wrn inject js", "true");
                preLoadWeb.setJsInjected(true);
                bridgeManager.registerJavascriptInterfaces();
            }
        }
    }

    /**
     * 给webview设置缓存的url
     */
    public void startPreLoad(String adUrl) {
        // Does nothing for a URL that has not gone through init.
        PreLoadWeb preLoadWebView = preLoadWebs.get(adUrl);
        if (preLoadWebView == null) {
            return;
        }
        WebView webView = preLoadWebView.getWebViewKit();
        if (webView != null) {
            //注入js交互
            injectBridgeJs(adUrl);
            //根据配置判断是否需要宽视图和缩放以适配屏幕大小
            configureViewport(adUrl);
            // Bridge interfaces and viewport settings are applied before loadUrl, and stopLoading
            // cancels any load still running on this WebView before the new one starts.
            webView.stopLoading();
            LogCat.error(TAG, "start preLoad url = " + adUrl);
            // jsDone is cleared before each load so the flag from a previous page does not carry
            // over.
            preLoadWebView.setJsDone(false);
            webView.loadUrl(adUrl);
        }
    }

    /**
     * 是否初始化到webview
     */
    public boolean isReady(String adUrl) {
        // True only while the shared context exists and init has stored an entry for adUrl; it
        // does not check whether loading has finished.
        if ((context == null) || !preLoadWebs.containsKey(adUrl)) {
            return false;
        }
        return true;
    }

    //加载状态判断
    public boolean hasStatus(String adUrl) {
        // False while the code is still the -1001 marker, that is for unknown URLs and entries not
        // loaded since the last reset; any other stored code counts as a status.
        if (getErrorCode(adUrl) == initStatus) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前加载url
     */
    public String getStartedUrl(String adUrl) {
        // Unknown URLs give an empty string rather than null.
        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb == null) {
            return "";
        }

        return preWeb.getStartedUrl();
    }

    /**
     * 获取当前url类型, 默认为""
     */
    public String getType(String adUrl) {
        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb == null) {
            return "";
        }

        return preWeb.getType();
    }

    /**
     * 设置当前url类型
     */
    public void setType(String adUrl, String type) {
        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb != null) {
            preWeb.setType(type);
        }
    }

    /**
     * 获取交互管理器
     */
    public WebBridgeManager getBridgeManager(String adUrl) {
        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb == null) {
            return null;
        }

        return preWeb.getBridgeManager();
    }

    /**
     * 重置web, 包括错误代码，各种缓存规则
     */
    public void resetWebView(long resetValue, String adUrl) {
        LogCat.error(TAG, "resetValue " + resetKey + " - " + resetValue);
        // Stale resets are dropped: after setResetKey(5), resetWebView(4, url) returns untouched,
        // while resetWebView(5, url) proceeds.
        if (resetValue != resetKey) {
            return;
        }

        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb == null) {
            return;
        }

        // 错误代码及各种规则初始化
        preWeb.setLoadErrorCode(-1001);
        // Clears every display rule and the type so a reused WebView starts from defaults.
        preWeb.setRuleGoBack(false);
        preWeb.setRuleBackForClose(false);
        preWeb.setRuleHideBottom(false);
        preWeb.setRuleHideShare(false);
        preWeb.setRuleHideHeader(false);
        preWeb.setRuleShowBackClose(false);
        preWeb.setRuleShowOnlyClose(false);
        preWeb.setRuleOther(null);
        preWeb.setType(null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A fresh PreLoadWebView wrapper is built around the same underlying WebView and
        // re-initialised, then attachWebView points the bridge manager at that new wrapper.
        PreLoadWebView webView = new PreLoadWebView(context, preWeb.getWebViewKit());
        webView.setLayoutParams(layoutParams);
        WebSetHand webSetHand = new WebSetHand(webView, new PreLoadImpl(context, preWeb));
        webSetHand.initialize();

        attachWebView(adUrl, webView);
    }

    /**
     * Stores the caller's map itself, so later changes on either side are shared.
     */
    public void setPreloadFlags(Map<String, Boolean> preloadUrl) {
        preloadFlags = preloadUrl;
    }

    /**
     * 判断当前是否preload
     *
     * @param adUrl 当前url
     */
    public boolean isPreload(String adUrl) {
        Map<String, Boolean> map = WebViewPreLoader.getInstance().getPreloadFlags();
        boolean flag = Boolean.TRUE.equals(map.get(adUrl));
        if (WebViewPreLoader.getInstance().getWebView(adUrl) == null
                || WebViewPreLoader.getInstance().getStartedUrl(adUrl) == null
                || !WebViewPreLoader.getInstance().getStartedUrl(adUrl).equals(adUrl)
                || !flag) {
            return false;
        }
        LogCat.debug("dev", "isPreload " + adUrl);
        return true;
    }

    /**
     * 设置key值
     */
    public void setResetKey(long resetValue) {
        // resetWebView calls take effect only when they pass this same value; init passes it as
        // well.
        this.resetKey = resetValue;
    }

    /**
     * 绑定webview
     */
    public void attachWebView(String adUrl, com.qualerel.webview.WebView webView) {
        // Takes the library's WebView type, not android.webkit.WebView; does nothing for an
        // unknown URL, a missing bridge manager or a null view.
        PreLoadWeb preWeb = preLoadWebs.get(adUrl);
        if (preWeb == null) {
            return;
        }

        WebBridgeManager bridgeManager = preWeb.getBridgeManager();
        if (bridgeManager != null && webView != null) {
            bridgeManager.setWebView(webView);
        }
    }
}
