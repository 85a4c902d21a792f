/*
 * Holds the state of one preloaded web page. This covers its start URL and config type, how far
 * script injection got, the load error code and the title. It also holds rule flags for header,
 * share, bottom bar, back and close behaviour, plus a free-form ruleOther string. It keeps two
 * view references, webViewTC for the preload view type and webViewKit for a platform WebView,
 * beside the bridge manager for the page. Every accessor reads or writes one field without checks,
 * so callers decide which view is set and when flags change.
 */
package com.qualerel.android.module.webapp.entity.preload;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.webview.PreLoadWebView;

/**
 * 记录预加载webview的详细信息，加载事件等
 */
public class PreLoadWeb {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 打开url
     */
    private String startedUrl;
    /**
     * 配置类型 jsapi or rule
     */
    private String type;
    /**
     * 预加载成功，标记为true
     */
    private boolean jsInjected;
    /**
     * 已登录,执行jsapi.js回执，标记为true,
     * 预加载成功 && !logined ||已登录&&js回执成功
     */
    private boolean jsDone;
    /**
     * 预加载webview加载的错误码，默认-1001
     */
    private int loadErrorCode = -1001;
    /**
     * This is null until setBridgeManager is called. Nothing here ties it to either view
     * reference.
     */
    private WebBridgeManager bridgeManager;
    /**
     * Either view reference may be null, and the setters accept null, so a reader has to check
     * which one holds the page.
     */
    private PreLoadWebView webViewTC;

    private WebView webViewKit;
    /**
     * 标题，来源于jsapi中设置的标题
     */
    private String title;

    /**
     * All rule flags start false and ruleOther starts null, so an object with no rule config
     * applied reads every rule as off.
     */
    private boolean ruleHideShare;
    private boolean ruleHideHeader;
    private boolean ruleGoBack;
    private boolean ruleHideBottom;
    private boolean ruleShowOnlyClose;
    private boolean ruleBackForClose;
    private boolean ruleShowBackClose;

    private String ruleOther;

    public WebBridgeManager getBridgeManager() {
        return bridgeManager;
    }

    public void setBridgeManager(WebBridgeManager bridgeManager) {
        this.bridgeManager = bridgeManager;
    }

    /**
     * This returns -1001 until setLoadErrorCode stores another value.
     */
    public int getLoadErrorCode() {
        return loadErrorCode;
    }

    public void setLoadErrorCode(int loadErrorCode) {
        this.loadErrorCode = loadErrorCode;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartedUrl() {
        return startedUrl;
    }

    public void setStartedUrl(String startedUrl) {
        this.startedUrl = startedUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public boolean isJsInjected() {
        return jsInjected;
    }

    public void setJsInjected(boolean jsInjected) {
        this.jsInjected = jsInjected;
    }

    /**
     * This flag is independent of jsInjected. Nothing here enforces the order described above, so
     * callers must set both.
     */
    public boolean isJsDone() {
        return jsDone;
    }

    public void setJsDone(boolean jsDone) {
        this.jsDone = jsDone;
    }

    public WebView getWebViewKit() {
        return webViewKit;
    }

    /**
     * Replacing the reference does not touch webViewTC or the bridge manager. Each is stored on
     * its own.
     */
    public void setWebViewKit(WebView webViewKit) {
        this.webViewKit = webViewKit;
    }

    public PreLoadWebView getWebViewTC() {
        return webViewTC;
    }

    public void setWebViewTC(PreLoadWebView webViewTC) {
        this.webViewTC = webViewTC;
    }

    /**
     * This string is kept as given and is not parsed or checked against the boolean rule flags.
     */
    public String getRuleOther() {
        return ruleOther;
    }

    public void setRuleOther(String ruleOther) {
        this.ruleOther = ruleOther;
    }

    public boolean isRuleHideShare() {
        return ruleHideShare;
    }

    public void setRuleHideShare(boolean ruleHideShare) {
        this.ruleHideShare = ruleHideShare;
    }

    public boolean isRuleHideHeader() {
        return ruleHideHeader;
    }

    public void setRuleHideHeader(boolean ruleHideHeader) {
        this.ruleHideHeader = ruleHideHeader;
    }

    public boolean isRuleGoBack() {
        return ruleGoBack;
    }

    public void setRuleGoBack(boolean ruleGoBack) {
        this.ruleGoBack = ruleGoBack;
    }

    public boolean isRuleHideBottom() {
        return ruleHideBottom;
    }

    public void setRuleHideBottom(boolean ruleHideBottom) {
        this.ruleHideBottom = ruleHideBottom;
    }

    public boolean isRuleShowOnlyClose() {
        return ruleShowOnlyClose;
    }

    public void setRuleShowOnlyClose(boolean ruleShowOnlyClose) {
        this.ruleShowOnlyClose = ruleShowOnlyClose;
    }

    public boolean isRuleBackForClose() {
        return ruleBackForClose;
    }

    public void setRuleBackForClose(boolean ruleBackForClose) {
        this.ruleBackForClose = ruleBackForClose;
    }

    public boolean isRuleShowBackClose() {
        return ruleShowBackClose;
    }

    /**
     * Like the other rule setters, this does not change related flags such as ruleShowOnlyClose or
     * ruleBackForClose. Keeping them consistent is up to the caller.
     */
    public void setRuleShowBackClose(boolean ruleShowBackClose) {
        this.ruleShowBackClose = ruleShowBackClose;
    }
}
