/*
 * Wraps a WebView in an inflated vertical layout, together with a LoadingLayout overlay, an
 * animated horizontal progress bar and a bottom bar of back, forward, refresh and stop buttons.
 * The constructors run init, which inflates the layout and can swap in a caller-supplied WebView.
 * It also installs a chrome client that reports page progress to JS monitoring, and sends
 * bottom-button and error-page clicks back to this object. The host then drives what is visible:
 * loadUrl starts a page, the progress and bottom-bar updates follow the load, and showErrorPage,
 * showFinishPage and updateLoadView choose between the WebView and the overlay. Retries reach an
 * OnLoadViewListener or call reload, which falls back to the URL from setOriginalUrl. Most methods
 * first ask PatchProxy whether a patch handles the call, and return early if it does.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.load.error.LoadingLayout;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.WebChromeClient;
import com.qualerel.webview.WebView;

import java.lang.reflect.Method;

/**
 * 封装Webview的Layout，包含loadinglayout
 */
@NBSInstrumented
public class WebViewLayout extends LinearLayout implements View.OnClickListener, LoadingLayout.ErrorClickListener {
    /**
     * Static patch hook passed to every PatchProxy check in this class; the enum below carries its
     * own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingLayout mLoadingLayout;
    /**
     * Holds either the WebView inflated from the layout or the one handed to the four-argument
     * constructor; destroyWebView destroys it but does not clear this field.
     */
    public WebView mWebView;
    private BottomViewEntity mBottomViewEntity;
    private AnimateProgressBar mHorizontalProgressBar;//水平进度条

    /**
     * Read only by reload, and only when the WebView reports no current URL; it stays null until
     * setOriginalUrl is called.
     */
    private String mOriginalUrl;
    private FrameLayout bottom_container;
    private RelativeLayout rl_container;
    private RelativeLayout webContainer;

    /**
     * Each callback runs before the layout performs the matching navigation action itself, so a
     * listener is notified but cannot stop the action.
     */
    public interface OnBottomViewClickListener {
        void onBottomViewLeft(View view);

        void onBottomViewRigth(View view);

        void onBottomViewStop(View view);

        void onBottomViewRefresh(View view);
    }

    /**
     * Stored by updateLoadView and called from noResultState when the retry button on the
     * no-result page is clicked.
     */
    public interface OnLoadViewListener {
        void onRetry(View view);
    }


    /**
     * The three states updateLoadView switches on: hide the overlay, show the loading animation,
     * or show the server-error page.
     */
    public enum LoadViewState {
        _Gone, _Visible, _Error;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private OnBottomViewClickListener mBottomViewListener;
    private OnLoadViewListener mLoadViewListener;
    /**
     * The constructors overwrite this before init runs; when false, init gives the WebView
     * WRAP_CONTENT height so it sizes to the page content.
     */
    private boolean isMatchParent = true;

    /**
     * Passes a null WebView to init, so the WebView inflated from the layout is used.
     */
    public WebViewLayout(Activity context, OnBottomViewClickListener bottomViewListener, boolean isMatchParent) {
        super(context);
        this.isMatchParent = isMatchParent;
        this.mBottomViewListener = bottomViewListener;
        init(context, null);
    }

    /**
     * The supplied WebView takes the place of the inflated one inside web_container.
     */
    public WebViewLayout(Activity context, OnBottomViewClickListener bottomViewListener, boolean isMatchParent, WebView webView) {
        super(context);
        this.isMatchParent = isMatchParent;
        this.mBottomViewListener = bottomViewListener;
        init(context, webView);
    }

    /**
     * @param webView 包装传入的webview
     */
    private void init(Context context, WebView webView) {
        // If a patch handles init, none of the fields are set, and every later method that uses
        // them relies on the patch having done so.
        if (PatchProxy.proxy(new Object[]{context, webView}, this, changeQuickRedirect, false, 30238, new Class[]{Context.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the children directly, and every findViewById call
        // below depends on that.
        LayoutInflater.from(context).inflate(R.layout.webapp_include_webview, this);
        webContainer = (RelativeLayout) this.findViewById(R.id.web_container);
        rl_container = (RelativeLayout) this.findViewById(R.id.rl_container);

        LogCat.error("webview-time", "WebView-new-start" + String.valueOf(System.currentTimeMillis()));
        if (webView != null) {
            mWebView = webView;
            // Assumes the inflated WebView is child 0 of web_container; the new one goes back in
            // at index 0 so the container's other children keep their order and still draw over
            // it.
            webContainer.removeViewAt(0);
            webContainer.addView(mWebView, 0);
        } else {
            mWebView = (WebView) this.findViewById(R.id.web);
        }
        // Replaces any chrome client already set on a supplied WebView.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.qualerel.webview.WebView webView, int newProgress) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 30262, new Class[]{com.qualerel.webview.WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Hands the underlying platform WebView and the progress value to the monitoring
                // agent before the default handling runs.
                NBSWebChromeClient.initJSMonitor(WebViewLayout.this.mWebView.getWebView(context), newProgress);
                super.onProgressChanged(webView, newProgress);
            }
        });
        bottom_container = (FrameLayout) this.findViewById(R.id.bottom_container);
        mLoadingLayout = (LoadingLayout) this.findViewById(R.id.loading_layout);
        mLoadingLayout.setNoWifiIcon(R.drawable.icon_no_result_network);
        mLoadingLayout.setNoWifiText(R.string.common_network_connect_failed_msg);

        if (!isMatchParent) {
            //根据网页内容自动调整webview大小
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWebView.setLayoutParams(layoutParams);
        }
        mHorizontalProgressBar = (AnimateProgressBar) this.findViewById(R.id.pb_img_loading);
        initBottomView();
        mLoadingLayout.setErrorPageLayoutParams(1, getResources().getDimensionPixelSize(R.dimen.common_errlayout_top_margin));
        // Error-page clicks come back to this object through noResultState and noWifiState.
        mLoadingLayout.setErrorClickListener(this);
    }

    private void initBottomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Groups the bottom-bar views so updateBottomView and the visibility methods can reach
        // them; every button click goes to onClick.
        mBottomViewEntity = new BottomViewEntity();
        mBottomViewEntity.bottomLayout = (ViewGroup) this.findViewById(R.id.webview_bottom_layout);
        mBottomViewEntity.leftButton = (ImageButton) this.findViewById(R.id.btn_left);
        mBottomViewEntity.rightButton = (ImageButton) this.findViewById(R.id.btn_right);
        mBottomViewEntity.refreshButton = (ImageButton) this.findViewById(R.id.btn_refresh);
        mBottomViewEntity.stopButton = (ImageButton) this.findViewById(R.id.btn_stop);
        mBottomViewEntity.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        mBottomViewEntity.leftButton.setOnClickListener(this);
        mBottomViewEntity.rightButton.setOnClickListener(this);
        mBottomViewEntity.refreshButton.setOnClickListener(this);
        mBottomViewEntity.stopButton.setOnClickListener(this);
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 30260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebView.loadUrl(url);
    }

    public LoadingLayout getLoadingView() {
        return mLoadingLayout;
    }

    public RelativeLayout getRootContainer() {
        return rl_container;
    }

    public RelativeLayout getWebContainer() {
        return webContainer;
    }

    public void setOriginalUrl(String url) {
        this.mOriginalUrl = url;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 隐藏底部容器
     */
    public void hideBottomContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only writes the visibility when it would change.
        if (bottom_container.getVisibility() != GONE) {
            bottom_container.setVisibility(GONE);
        }
    }

    /**
     * 隐藏底部按钮条
     */
    public void hideBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBottomViewEntity.bottomLayout.getVisibility() != GONE) {
            mBottomViewEntity.bottomLayout.setVisibility(GONE);
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingLayout.setVisibility(GONE);
    }

    public boolean isBottomHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30261, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only GONE counts as hidden; an INVISIBLE bar is reported as shown, so updateBottomView
        // still updates it.
        return mBottomViewEntity.bottomLayout.getVisibility() == View.GONE;
    }

    /**
     * 按钮事件调用：
     * 后退
     * 前进
     * 停止
     * 刷新
     */
    @Override
    public void onClick(View v) {
        // Enter and exit calls must pair, which is why the early-return path also calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30240, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Matches the clicked view by identity against the stored buttons. Back and forward also
        // hide the overlay so the page is visible. Refresh goes through reload, which resets both
        // views. Stop leaves the overlay as it is.
        if (v == mBottomViewEntity.leftButton) {
            if (mBottomViewListener != null) {
                mBottomViewListener.onBottomViewLeft(v);
            }
            mWebView.goBack();
            hideLoading();
        } else if (v == mBottomViewEntity.rightButton) {
            if (mBottomViewListener != null) {
                mBottomViewListener.onBottomViewRigth(v);
            }
            mWebView.goForward();
            hideLoading();
        } else if (v == mBottomViewEntity.refreshButton) {
            if (mBottomViewListener != null) {
                mBottomViewListener.onBottomViewRefresh(v);
            }
            reload();
        } else if (v == mBottomViewEntity.stopButton) {
            if (mBottomViewListener != null) {
                mBottomViewListener.onBottomViewStop(v);
            }
            mWebView.stopLoading();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void resetHorizontalProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHorizontalProgressBar.reset();
    }

    public void setLoadingViewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 30242, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLoadingLayout.setVisibility(visibility);
    }

    public void setProgressBarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 30251, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHorizontalProgressBar.setVisibility(visibility);
    }

    /**
     * 显示底部按钮条
     */
    public void showBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBottomViewEntity.bottomLayout.getVisibility() != VISIBLE) {
            mBottomViewEntity.bottomLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 当网页加载错误显示错误页面
     */
    public void showErrorPage(String erroCode) {
        if (PatchProxy.proxy(new Object[]{erroCode}, this, changeQuickRedirect, false, 30254, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops and clears the page first so no partly loaded content remains behind the error
        // overlay.
        mWebView.stopLoading();
        mWebView.clearView();
        // The feature flag decides whether the code is appended. For example, erroCode "-2" gives
        // the message, a newline and "(-2)", while a null or empty code leaves only the trailing
        // newline.
        if (BuildConfigHelper.isFeatureEnabled()) {
            mLoadingLayout.setNoWifiText("加载失败，请检查一下网络设置");
        } else {
            mLoadingLayout.setNoWifiText("加载失败，请检查一下网络设置\n" + (TextUtils.isEmpty(erroCode) ? "" : ("(" + erroCode + ")")));
        }
        // Picks the no-network page, whose retry button reaches noWifiState and so reload.
        mLoadingLayout.showNoWifi();
        mLoadingLayout.setVisibility(View.VISIBLE);
        // The WebView stays hidden until showFinishPage or reload makes it visible again.
        mWebView.setVisibility(View.GONE);
    }


    /****
     * 当网页加载结束判断是否显示错误界面
     */
    public void showFinishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An error page that is showing is kept, so a finish signal arriving after showErrorPage
        // or updateLoadView(_Error) does not hide it.
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadingLayout.isShowError()) {
            return;//如果是错误页面则不做移除操作
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingLayout.showLoading();
    }

    public void startBarAnimating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restarts the bar animation from zero.
        mHorizontalProgressBar.startAnimating(0.0F);
    }

    /**
     * 刷新底部按钮条
     *
     * @param isLoadSuccess 是否加载完成
     */
    public void updateBottomView(boolean isLoadSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30252, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A bar set to GONE is left untouched.
        if (isBottomHidden()) {
            return;
        }

        // While loading (false), the spinner and stop button show and refresh is hidden; once
        // loaded (true), only refresh shows.
        mBottomViewEntity.progressBar.setVisibility(isLoadSuccess ? View.GONE : View.VISIBLE);
        mBottomViewEntity.stopButton.setVisibility(isLoadSuccess ? View.GONE : View.VISIBLE);
        mBottomViewEntity.refreshButton.setVisibility(isLoadSuccess ? View.VISIBLE : View.GONE);
    }

    public void updateHorizontalProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 30248, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHorizontalProgressBar.setProgress(progress, true);
    }

    public void updateLoadView(String strPro, LoadViewState state, String errorCode, final OnLoadViewListener listener) {
        if (PatchProxy.proxy(new Object[]{strPro, state, errorCode, listener}, this, changeQuickRedirect, false, 30255, new Class[]{String.class, LoadViewState.class, String.class, OnLoadViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is replaced on every call, even with null, so a retry always goes to the
        // one given most recently.
        mLoadViewListener = listener;
        // The tip text is set for all three states, including _Gone.
        mLoadingLayout.setLoadingTipText(strPro);
        if (LoadViewState._Gone == state) {//隐藏
            mLoadingLayout.setVisibility(GONE);
        } else if (LoadViewState._Visible == state) {//显示加载动画
            mLoadingLayout.setVisibility(VISIBLE);
            mLoadingLayout.showLoading();
            // The horizontal bar is hidden while the overlay animates, and no state here shows it
            // again; setProgressBarVisibility does that.
            mHorizontalProgressBar.setVisibility(GONE);
        } else if (LoadViewState._Error == state) {//显示错误页面
            mLoadingLayout.setVisibility(VISIBLE);
            mLoadingLayout.showNoResult();
            // With errorCode "500", the text is the message, a newline and "(500)". The retry
            // button's click arrives at noResultState.
            mLoadingLayout.setNoResultText("服务器暂无响应，请稍后再试\n" + (TextUtils.isEmpty(errorCode) ? "" : ("(" + errorCode + ")")));
            mLoadingLayout.setNoResultButtonText("重试");
        }
    }


    /**
     * 点击重试按钮（1）
     */
    @Override
    public void noResultState(View view) {

        // Does nothing if no listener was given to updateLoadView.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30256, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoadViewListener != null) {
            mLoadViewListener.onRetry(view);
        }
    }

    /**
     * 点击重试按钮（2）
     */
    @Override
    public void noWifiState(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30257, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The no-network page retries by itself, without asking the listener.
        reload();
    }

    /**
     * 刷新动作
     */
    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the WebView has no URL yet, it loads mOriginalUrl as it stands; otherwise it reloads
        // the current page. Either way, the overlay is hidden and the WebView shown, which undoes
        // showErrorPage.
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            mWebView.loadUrl(mOriginalUrl);
        } else {
            mWebView.reload();
        }
        mLoadingLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    //底部按钮条实体
    public static class BottomViewEntity {
        public ViewGroup bottomLayout;
        public ImageButton leftButton;
        public ImageButton rightButton;
        public ImageButton stopButton;
        public ImageButton refreshButton;
        public ProgressBar progressBar;

        /**
         * Private, so only WebViewLayout creates instances, in initBottomView.
         */
        private BottomViewEntity() {
        }
    }


    public void destroyWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            // Acts only while the WebView is attached, so a second call finds no parent and does
            // nothing.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                // Runs before the WebView is removed and destroyed.
                disableAccessibility();
                parent.removeView(mWebView);
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                // After destroy, mWebView must not be used again, though the field still refers to
                // it.
                mWebView.destroy();
            }
        }
    }


    /**
     * 禁用AccessibilityService
     */
    private void disableAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies only on API level 19; all other versions return at once.
        if (Build.VERSION.SDK_INT != 19) {
            return;
        }
        Context context = mWebView.getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Nothing is changed when accessibility is already off.
            if (!accessibilityManager.isEnabled()) {
                return;
            }
            // Calls the manager's non-public setState method through reflection with 0. Any
            // exception, such as a missing method, is swallowed so destroyWebView still completes.
            Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(accessibilityManager, 0);
        } catch (Exception ignored) {
        }
    }

}
