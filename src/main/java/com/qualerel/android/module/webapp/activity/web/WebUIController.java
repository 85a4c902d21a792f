/*
 * Drives the loading, progress, finish and error views of one WebViewLayout, and reports the
 * start, finish and error events of a page to WebViewMonitor together with the web view's current
 * URL. The caller sets things up through startLoading, then updateProgress as progress comes in,
 * and ends with showFinish or showError. The top horizontal bar is gated by one flag, which can be
 * changed at any time and is read on each call.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.graphics.Color;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.monitor.WebViewMonitor;
import com.qualerel.android.serv.R;

/**
 * 通用 Web UI 编排 Controller
 *
 */
public final class WebUIController {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否展示顶部横向进度条
    private boolean horizontalProgressEnabled = true;

    /**
     * Every method works on this layout, and the monitor calls read its WebView's URL, so the
     * layout must already hold a WebView.
     */
    private final WebViewLayout webViewLayout;

    public WebUIController(WebViewLayout layout) {
        webViewLayout = layout;
    }

    public void reportStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only clears the monitor through WebViewMonitor.destroy; nothing is shown or reported
        // here.
        WebViewMonitor.destroy();
    }

    /**
     * 展示错误信息
     */
    public void showError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 30235, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        webViewLayout.showErrorPage(errorMsg);
        // The top bar is reset after the error page is shown, so a bar left partway through
        // loading is not kept on the error screen.
        webViewLayout.resetHorizontalProgress();
        WebViewMonitor.onError(webViewLayout, webViewLayout.getWebView().getUrl(), errorMsg);
    }

    /**
     * 展示加载完成
     */
    public void showFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webViewLayout.showFinishPage();
        WebViewMonitor.onPageFinish(webViewLayout, webViewLayout.getWebView().getUrl());
    }

    /**
     * 更新进度条信息
     */
    public void updateProgress(int newProgress) {
        if (PatchProxy.proxy(new Object[]{newProgress}, this, changeQuickRedirect, false, 30234, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bottom view is updated on every progress value, with true only at exactly 100, so 99
        // passes false and 100 passes true.
        webViewLayout.updateBottomView(newProgress == 100);
        boolean enabled = horizontalProgressEnabled;
        if (enabled) {
            // Only the top bar depends on the flag, while the bottom view above is always updated.
            webViewLayout.updateHorizontalProgress(newProgress);
        }
    }

    /**
     * 开始页面加载
     */
    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bar is reset before it starts animating, so a new load begins from zero even when
        // the previous one did not finish.
        webViewLayout.resetHorizontalProgress();
        boolean enabled = horizontalProgressEnabled;
        if (enabled) {
            webViewLayout.startBarAnimating();
        }
        WebViewMonitor.onStart(webViewLayout, webViewLayout.getWebView().getUrl());
    }

    /**
     * 设置深色加载动画
     */
    public void showLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((LottieAnimationView) webViewLayout.getLoadingView().findViewById(R.id.lav_loading)).setAnimation("global_loading_90_dark.json");
    }

    /**
     * 设置加载页背景色，支持外界自定义设置
     */
    public void setLoadingBackground(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 30231, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws on bad input such as
            // "abc"; the exception is caught and printed, and the background stays as it was.
            webViewLayout.getLoadingView().setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置顶部的进度条是否需要可见
     */
    public void setHorizontalProgressEnabled(boolean enabled) {
        // There is no patch check here, and the new value applies from the next startLoading or
        // updateProgress call.
        horizontalProgressEnabled = enabled;
    }

    /**
     * 展示加载组件
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view is made visible first, and only then does the layout run its own
        // display of that view.
        webViewLayout.setLoadingViewVisibility(View.VISIBLE);
        webViewLayout.showLoadingView();
    }
}
