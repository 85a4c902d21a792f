/*
 * Embeds a general web page with an optional titled nav bar, set up through the constructors or
 * chainable setters that return this. initView inflates the shared sub-tab layout and puts
 * mWebViewLayout under the action bar. show() loads jumpUrl and resumes, and setVisibility sends
 * VISIBLE to show() and any other value to onPause(). isShow follows onResume and onPause.
 * preLoadUrl can replace the web view layout with one that wraps a cached WebView before the
 * superclass handles the URL.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.module.webapp.activity.web.WebViewLayout;
import com.qualerel.android.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.android.module.webapp.view.navbar.TCWebappActionBar;
import com.qualerel.android.serv.R;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.PreLoadWebView;

public class WebappLayout extends BaseWebappLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater layoutInflater;
    private LinearLayout ll_layout;
    /**
     * Shown as the nav bar title and returned by getWebViewTitle; the constructor and
     * setNavBarTitle hide the nav bar when it is null or empty.
     */
    private String defaultTitle = "";
    /**
     * Loaded on every show(); setJumpUrl only stores it.
     */
    private String jumpUrl = "";
    /**
     * Set by onResume and cleared by onPause.
     */
    private boolean isShow = false;
    private TCWebappActionBar webappActionBar;

    public WebappLayout(Activity activity) {
        // No title and no URL, so the nav bar starts hidden.
        this(activity, null, null);
    }


    public WebappLayout(Activity activity, String defaultTitle, String jumpUrl) {
        this(activity, defaultTitle, jumpUrl, false);
    }

    public WebappLayout(Activity activity, String defaultTitle, String jumpUrl, boolean isMatchParent) {
        super(activity, null, isMatchParent);
        this.defaultTitle = defaultTitle;
        this.jumpUrl = jumpUrl;
        // ll_navbar is used right after the superclass constructor returns, so that constructor
        // has to leave it assigned; TextUtils.isEmpty treats null and "" alike.
        ll_navbar.setVisibility(TextUtils.isEmpty(defaultTitle) ? View.GONE : View.VISIBLE);
    }

    public ViewGroup getNavBarContainer() {
        return ll_navbar;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31153, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        LogCat.debug("yjz", "initView");
        super.initView();
        layoutInflater = LayoutInflater.from(activity);
        // With this as root the inflated views attach to this layout, and the returned container
        // is this layout itself.
        containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.webapp_include_home_subtab, this);
        ll_navbar = (ViewGroup) containerLayout.findViewById(R.id.ll_navbar);
        webappActionBar = new TCWebappActionBar(activity, ll_navbar);
        webappActionBar.setHomeStyle();
        ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);
        ll_layout.addView(mWebViewLayout);
    }

    public WebappLayout setProgressBarVisibility(int visibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 31155,
                new Class[]{Integer.TYPE}, WebappLayout.class);
        if (result.isSupported) {
            return (WebappLayout) result.result;
        }
        getWebViewLayout().setProgressBarVisibility(visibility);
        return this;
    }

    public WebappLayout setLoadingViewVisibility(int visibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 31156,
                new Class[]{Integer.TYPE}, WebappLayout.class);
        if (result.isSupported) {
            return (WebappLayout) result.result;
        }
        getWebViewLayout().hideLoading();
        return this;
    }

    public WebappLayout setWebViewLayoutInvisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31157,
                new Class[]{}, WebappLayout.class);
        if (result.isSupported) {
            return (WebappLayout) result.result;
        }
        // Width MATCH_PARENT and height 0 keep the web view from taking up space, and the layout
        // turns INVISIBLE, so the page can load without being seen.
        getWebView().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        getWebViewLayout().setVisibility(View.INVISIBLE);
        setProgressBarVisibility(View.GONE);
        setLoadingViewVisibility(View.INVISIBLE);
        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31158, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Scrolls to the top only when the layout is already shown and fills its parent.
        if (isShow && isMatchParent) {
            mWebViewLayout.getWebView().scrollTo(0, 0);
        }

        // The URL is loaded on each call, even when the layout is already shown; onResume then
        // marks it as shown.
        loadUrl(jumpUrl);
        onResume();
    }

    public void initWebViewLayoutGone(IH5CallBack iActivityCallBack) {
        if (PatchProxy.proxy(new Object[]{iActivityCallBack}, this, changeQuickRedirect, false, 31159,
                new Class[]{IH5CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the web view first and then loads jumpUrl through show().
        setWebViewLayoutInvisible();

        show();
    }


    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 31160,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The platform visibility is applied first. After that VISIBLE starts a fresh load through
        // show(), and any other value, GONE or INVISIBLE alike, pauses the page.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            show();
        } else {
            onPause();
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31161, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Only pauses; the view's visibility is left as it is.
        onPause();
    }


    @Override
    public void preLoadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31162, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The swap path runs only when the preloader holds a WebView for this URL; otherwise only
        // the title is refreshed.
        if (WebViewPreLoader.getInstance().isPreload(url)) {
            //进行移除
            ll_layout.removeView(mWebViewLayout);
            //获得缓存WebView
            WebView webView = WebViewPreLoader.getInstance().getWebView(url);
            //进行加载WebView,得到可用的WebView
            PreLoadWebView preLoadWebView = new PreLoadWebView(activity, webView);
            //对容器重新布局
            preLoadWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //重新创建宿主容器的webView
            mWebViewLayout = new WebViewLayout(activity, null, isMatchParent, preLoadWebView);
            //增加到视图
            ll_layout.addView(mWebViewLayout);
            // Runs after the new WebViewLayout has replaced the old one in ll_layout, and only on
            // the preloaded path.
            super.preLoadUrl(url);
        }
        setDefaultNavBar();
    }


    private void setDefaultNavBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31163, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Depends on initView having created webappActionBar, and shows defaultTitle even when it
        // is empty.
        webappActionBar.showTitle(defaultTitle);
    }

    @Override
    public String getWebViewTitle() {
        return defaultTitle;
    }

    public WebappLayout setNavBarTitle(String title, boolean isHome) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, new Byte(isHome ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 31154, new Class[]{String.class, Boolean.TYPE}, WebappLayout.class);
        if (result.isSupported) {
            return (WebappLayout) result.result;
        }
        defaultTitle = title;
        // Example: setNavBarTitle("", true) hides the nav bar and applies the home style but skips
        // the title refresh below, while setNavBarTitle("Cart", false) shows the bar with the
        // normal style and the new title.
        ll_navbar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (isHome) {
            // The home style is followed by a refresh of that style, while the normal style gets
            // no refresh call.
            webappActionBar.setHomeStyle();
            webappActionBar.refreshHomeStyle();
        } else {
            webappActionBar.setNormalStyle();
        }

        // The title and the nav bar tools are refreshed only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            setDefaultNavBar();
            getWebappNavBarTools().refreshNavBar(webappActionBar);
        }
        return this;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 31164, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31165, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31166, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is set after the superclass resume, so isShow stays false if that call throws.
        isShow = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31167, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Cleared only after the superclass pause completes.
        isShow = false;
    }

    public void setBackgroundTransparent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31168, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        getWebView().setBackgroundTransparent();
    }

    @Override
    public void setNavbarFromH5(String mTitle) {
        if (PatchProxy.proxy(new Object[]{mTitle}, this, changeQuickRedirect, false, 31169, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike setNavBarTitle, this changes neither nav bar visibility nor style, so an empty
        // title from the page leaves a hidden bar hidden and a shown bar shown.
        defaultTitle = mTitle;
        getWebappNavBarTools().refreshNavBar(webappActionBar);
    }

    public WebappLayout setJumpUrl(String jumpUrl) {
        // Takes effect on the next show(), including one started by setVisibility(VISIBLE).
        this.jumpUrl = jumpUrl;
        return this;
    }
}
