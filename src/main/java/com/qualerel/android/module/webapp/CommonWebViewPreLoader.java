/*
 * Keeps one preloaded WebView per business in a single process-wide instance. init or startPreLoad
 * creates an entry with its WebView and bridge manager. preLoad then loads a url into it, and
 * attachWebView binds the bridge to the page's WebView when the page opens. On close, resetWebView
 * clears the entry's error code and rules. The order matters because an entry can be created only
 * after init has stored a Context.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qualerel.android.module.webapp.entity.preload.PreLoadWeb;
import com.qualerel.android.module.webapp.preload.PreLoadImpl;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.cbhandler.MapCallBackHandler;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.simplebridge.WhiteListChecker;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.webview.PreLoadWebView;
import com.qualerel.webviewhelper.WebSetHand;

import java.util.HashMap;
import java.util.Map;

/**
 * 按业务标识(business)缓存的预加载 WebView; 与按链接缓存的 WebViewPreLoader 相对
 */
public class CommonWebViewPreLoader {
    /**
     * Sentinel error code: an entry without an error holds this value, and getErrorCode also
     * returns it for an unknown business.
     */
    private static final int NO_ERROR = -1001;

    /**
     * One entry per business key; create replaces any existing entry for the same key.
     */
    private final Map<String, PreLoadWeb> preLoadWebs = new HashMap<>();
    /**
     * Last value given to setResetKey; resetWebView acts only when its argument equals this.
     */
    private long resetKey;
    /**
     * Application context stored by init; null until then, and create needs it to build a WebView.
     */
    private Context context;

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and class
     * initialization makes it a single object.
     */
    private static class Holder {
        private static final CommonWebViewPreLoader INSTANCE = new CommonWebViewPreLoader();
    }

    public static CommonWebViewPreLoader getInstance() {
        return Holder.INSTANCE;
    }

    private CommonWebViewPreLoader() {
    }

    /**
     * Returns the live map itself, so changes through it change the loader's entries.
     */
    public Map<String, PreLoadWeb> getPreLoadWebMap() {
        return preLoadWebs;
    }

    public WebView getWebView(String business) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        return preWeb == null ? null : preWeb.getWebViewKit();
    }

    public String getTitle(String business) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        return preWeb == null ? null : preWeb.getTitle();
    }

    /**
     * 页面类型, 默认为""
     */
    public String getType(String business) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        return preWeb == null ? "" : preWeb.getType();
    }

    /**
     * False for a business with no entry, because getErrorCode then returns NO_ERROR.
     */
    public boolean hasError(String business) {
        return getErrorCode(business) != NO_ERROR;
    }

    public int getErrorCode(String business) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        return preWeb == null ? NO_ERROR : preWeb.getLoadErrorCode();
    }

    public WebBridgeManager getBridgeManager(String business) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        return preWeb == null ? null : preWeb.getBridgeManager();
    }

    /**
     * Only the latest value is kept. Once a newer page has set its key, a reset from an older page
     * is ignored.
     */
    public void setResetKey(long resetValue) {
        this.resetKey = resetValue;
    }

    /**
     * 页面打开时把交互管理器绑到页面的 WebView 上
     */
    public void attachWebView(String business, com.qualerel.webview.WebView webView) {
        // Does nothing if the business has no entry, the entry has no bridge manager, or the given
        // WebView is null.
        WebBridgeManager bridgeManager = getBridgeManager(business);
        if (bridgeManager != null && webView != null) {
            bridgeManager.setWebView(webView);
        }
    }

    /**
     * 页面关闭时重置错误码和链接规则; 只有最近一次打开的页面(resetKey 相同)能重置
     */
    public void resetWebView(long resetValue, String business) {
        // Example: page A opens with key 1, then page B sets key 2; when A closes and passes 1,
        // this returns, and B's error code and rules stay as they are.
        if (resetValue != resetKey) {
            return;
        }
        PreLoadWeb preWeb = preLoadWebs.get(business);
        if (preWeb == null) {
            return;
        }
        // Back to the sentinel, so hasError is false until the next load reports an error.
        preWeb.setLoadErrorCode(NO_ERROR);
        preWeb.setRuleGoBack(false);
        preWeb.setRuleBackForClose(false);
        preWeb.setRuleHideBottom(false);
        preWeb.setRuleHideShare(false);
        preWeb.setRuleHideHeader(false);
        preWeb.setRuleShowBackClose(false);
        preWeb.setRuleShowOnlyClose(false);
        // Other rules and the type become null, not empty; getType returns "" only when there is
        // no entry at all.
        preWeb.setRuleOther(null);
        preWeb.setType(null);
    }

    /**
     * 是否已初始化 (有了创建预加载 WebView 的 Context)
     */
    public boolean isReady() {
        return context != null;
    }

    /**
     * 初始化: 记下 Context, 并为该业务建好预加载 WebView 和它的交互管理器
     */
    public void init(Context context, String business) {
        // Only the application context is kept, so this long-lived instance does not hold on to an
        // Activity. The argument must not be null.
        this.context = context.getApplicationContext();
        // init always creates a new entry, even if one already exists for this business, and
        // replaces it.
        create(business);
    }

    /**
     * 为该业务准备预加载: 没有 WebView 时先建, 记下页面类型, 白名单内的页面注入交互接口
     */
    public void startPreLoad(String business, String type) {
        // If there is no entry and init has not run, no entry can be made and the method returns
        // without doing anything.
        PreLoadWeb preWeb = preLoadWebs.get(business);
        if (preWeb == null && context != null) {
            preWeb = create(business);
        }
        if (preWeb == null) {
            return;
        }
        // Sets the type that getType reports and clears the jsDone flag before the next load.
        preWeb.setType(type);
        preWeb.setJsDone(false);
    }

    /**
     * 在该业务的预加载 WebView 里加载页面
     */
    public void preLoad(String business, String url) {
        PreLoadWeb preWeb = preLoadWebs.get(business);
        // Without an entry or its WebView, the url is dropped silently.
        if (preWeb == null || preWeb.getWebViewKit() == null) {
            return;
        }
        WebBridgeManager bridgeManager = preWeb.getBridgeManager();
        // Injects the bridge interfaces at most once per entry, and only for a url on the BRIDGE
        // or THIRD white list. If the first url is not listed, a later listed url still triggers
        // the injection.
        if (!preWeb.isJsInjected() && bridgeManager != null
                && (WhiteListTools.isInWhiteList(url, WhiteListTools.UrlType.BRIDGE)
                || WhiteListTools.isInWhiteList(url, WhiteListTools.UrlType.THIRD))) {
            // The flag is set before registering, so later preLoad calls on this entry skip the
            // injection.
            preWeb.setJsInjected(true);
            bridgeManager.registerJavascriptInterfaces();
        }
        // Halts any load still in progress before the new url starts.
        preWeb.getWebViewKit().stopLoading();
        preWeb.getWebViewKit().loadUrl(url);
    }

    private PreLoadWeb create(String business) {
        PreLoadWeb preWeb = new PreLoadWeb();
        // Relies on context being set; both callers ensure this, init by setting it first and
        // startPreLoad by checking it.
        WebView webViewKit = new WebView(context);
        // Fills its parent when later added to a page's layout.
        webViewKit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preWeb.setWebViewKit(webViewKit);
        PreLoadWebView webView = new PreLoadWebView(context, webViewKit);
        // The PreLoadImpl receives this entry, preWeb, for the WebView's setup.
        new WebSetHand(webView, new PreLoadImpl(context, preWeb)).initialize();
        WebBridgeManager bridgeManager = new WebBridgeManager(webView);
        // Each bridge call is allowed only if WhiteListTools.checkBridgeCall accepts its url and
        // call content.
        bridgeManager.setWhiteListChecker(new WhiteListChecker() {
            @Override
            public boolean check(String url, H5CallContentWrapper h5CallContentWrapper) {
                return WhiteListTools.checkBridgeCall(url, h5CallContentWrapper);
            }
        });
        bridgeManager.registerService("APP_LOCATE", new MapCallBackHandler(context, null));
        preWeb.setBridgeManager(bridgeManager);
        // Injection is left to preLoad, which checks the url against the white lists first.
        preWeb.setJsInjected(false);
        // Storing under the business key replaces any earlier entry for it.
        preLoadWebs.put(business, preWeb);
        return preWeb;
    }
}
