package com.qualerel.android.module.webapp;

import android.webkit.WebView;

import com.qualerel.android.module.webapp.entity.preload.PreLoadWeb;
import com.qualerel.simplebridge.WebBridgeManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 按业务标识(business)缓存的预加载 WebView; 与按链接缓存的 WebViewPreLoader 相对
 */
public class CommonWebViewPreLoader {
    private static final int NO_ERROR = -1001;

    private final Map<String, PreLoadWeb> preLoadWebs = new HashMap<>();
    private long resetKey;

    private static class Holder {
        private static final CommonWebViewPreLoader INSTANCE = new CommonWebViewPreLoader();
    }

    public static CommonWebViewPreLoader getInstance() {
        return Holder.INSTANCE;
    }

    private CommonWebViewPreLoader() {
    }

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

    public void setResetKey(long resetValue) {
        this.resetKey = resetValue;
    }

    /**
     * 页面打开时把交互管理器绑到页面的 WebView 上
     */
    public void attachWebView(String business, com.qualerel.webview.WebView webView) {
        WebBridgeManager bridgeManager = getBridgeManager(business);
        if (bridgeManager != null && webView != null) {
            bridgeManager.setWebView(webView);
        }
    }

    /**
     * 页面关闭时重置错误码和链接规则; 只有最近一次打开的页面(resetKey 相同)能重置
     */
    public void resetWebView(long resetValue, String business) {
        if (resetValue != resetKey) {
            return;
        }
        PreLoadWeb preWeb = preLoadWebs.get(business);
        if (preWeb == null) {
            return;
        }
        preWeb.setLoadErrorCode(NO_ERROR);
        preWeb.setRuleGoBack(false);
        preWeb.setRuleBackForClose(false);
        preWeb.setRuleHideBottom(false);
        preWeb.setRuleHideShare(false);
        preWeb.setRuleHideHeader(false);
        preWeb.setRuleShowBackClose(false);
        preWeb.setRuleShowOnlyClose(false);
        preWeb.setRuleOther(null);
        preWeb.setType(null);
    }
}
