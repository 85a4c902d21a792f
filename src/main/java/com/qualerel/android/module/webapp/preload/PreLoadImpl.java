/*
 * Each provider getter returns this same object, so one instance serves as client callback,
 * permission requester, base-info provider, config provider and URL-rule handler for a web view
 * that loads in the background. Page events and URL rules write into the shared PreLoadWeb: only
 * the first started URL is kept, the latest title and error code replace earlier ones, and each
 * flag rule sets its flag. Certificate errors cancel the load, requests are neither intercepted
 * nor overridden, and permission requests do nothing.
 */
package com.qualerel.android.module.webapp.preload;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.android.config.Config;
import com.qualerel.android.module.webapp.entity.preload.PreLoadWeb;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;
import com.qualerel.webviewhelper.PermissionRequester;
import com.qualerel.webviewhelper.WebConfigProvider;
import com.qualerel.webviewhelper.WebSettingBaseInfoProvider;
import com.qualerel.webviewhelper.WebSettingProvider;
import com.qualerel.webviewhelper.WebUrlRule;
import com.qualerel.webviewhelper.WebViewClientCallback;

/**
 * 预加载 WebView 的设置: 没有页面宿主, 加载过程中的标题、起始链接、错误码和链接规则都记到 PreLoadWeb,
 * 打开页面时再由 WebViewActivity 取用
 */
public class PreLoadImpl implements WebSettingProvider, WebViewClientCallback, PermissionRequester,
        WebSettingBaseInfoProvider, WebConfigProvider, WebUrlRule.RuleUrlParamHandle {

    private final Context context;
    /**
     * The record that every recording callback writes to; onPageStarted is the only method that
     * also reads it, to keep the first URL.
     */
    private final PreLoadWeb preLoadWeb;

    public PreLoadImpl(Context context, PreLoadWeb preLoadWeb) {
        this.context = context;
        this.preLoadWeb = preLoadWeb;
    }

    /**
     * Every getter returns this, so all settings and callbacks share the same PreLoadWeb.
     */
    @Override
    public WebViewClientCallback webViewClientCallback() {
        return this;
    }

    @Override
    public PermissionRequester permissionRequester() {
        return this;
    }

    @Override
    public WebSettingBaseInfoProvider baseInfoProvider() {
        return this;
    }

    @Override
    public WebUrlRule.RuleUrlParamHandle urlParamHandle() {
        return this;
    }

    @Override
    public WebConfigProvider webconfigProvider() {
        return this;
    }

    @Override
    public void jsCallback(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the first start is recorded: if onPageStarted fires for A and then for B,
        // startedUrl stays A.
        if (preLoadWeb.getStartedUrl() == null) {
            preLoadWeb.setStartedUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each new title overwrites the last one, so the title received last is what remains.
        preLoadWeb.setTitle(title);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Overwrites any earlier code, so the most recent failure is the one kept.
        preLoadWeb.setLoadErrorCode(errorCode);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null error leaves the recorded code as it was.
        if (error != null) {
            preLoadWeb.setLoadErrorCode(error.getErrorCode());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error, and the error is not written to
        // PreLoadWeb.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null lets the web view fetch every resource itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets every navigation load in place inside the preloaded view.
        return false;
    }

    /**
     * 预加载时没有界面, 不申请权限
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionCallback callback) {
    }

    @Override
    public void requestPermissionsByClick(String[] permissions, int requestCode, PermissionCallback callback) {
    }

    @Override
    public String userAgent(String userAgent) {
        // The result is the base agent followed by "/TcTravel/" and Config.appVersion.
        return userAgent + "/TcTravel/" + Config.appVersion;
    }

    @Override
    public String hardwareType() {
        return null;
    }

    @Override
    public boolean openHardwareAcceleration() {
        return false;
    }

    @Override
    public boolean drawingCacheEnabled() {
        return false;
    }

    @Override
    public boolean viewPort() {
        return false;
    }

    @Override
    public void ruleOther(String param) {
        // Stores the raw parameter of a rule that is not one of the fixed flags below.
        preLoadWeb.setRuleOther(param);
    }

    @Override
    public void ruleGoBack() {
        // Each flag rule only ever sets its flag to true; nothing here clears one, so a flag seen
        // once during preload stays set.
        preLoadWeb.setRuleGoBack(true);
    }

    @Override
    public void ruleHideShare() {
        preLoadWeb.setRuleHideShare(true);
    }

    @Override
    public void ruleHideBottom() {
        preLoadWeb.setRuleHideBottom(true);
    }

    @Override
    public void ruleHideHeader() {
        preLoadWeb.setRuleHideHeader(true);
    }

    @Override
    public void ruleBackForClose() {
        preLoadWeb.setRuleBackForClose(true);
    }

    @Override
    public void ruleShowBackClose() {
        preLoadWeb.setRuleShowBackClose(true);
    }

    @Override
    public void ruleShowOnlyClose() {
        preLoadWeb.setRuleShowOnlyClose(true);
    }
}
