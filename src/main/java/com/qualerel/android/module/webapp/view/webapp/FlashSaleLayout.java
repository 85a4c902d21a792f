/*
 * Hosts a web page in a panel that starts hidden and is shown and hidden on demand, with a nav bar
 * on top. initView inflates the shared sub-tab layout, builds the action bar over its nav bar
 * container and places mWebViewLayout in the body. The first show() sets the default title and
 * routes to the page once, guarded by bSetUrl. show and hide toggle bShow and visibility and pass
 * resume or pause to the activity callback, and bShow decides whether a host onResume reaches the
 * page.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.WebURI;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.view.navbar.TCWebappActionBar;
import com.qualerel.android.serv.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;

public class FlashSaleLayout extends BaseWebappLayout implements IWebapp {
    /**
     * Each method first calls PatchProxy.proxy with this field, and when the result reports
     * isSupported the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater layoutInflater;
    private LinearLayout ll_layout;
    /**
     * Shown by setDefaultNavBar and returned by getWebViewTitle, and setNavbarFromH5 replaces it.
     */
    private String defaultTitle = "抢购";
    /**
     * Set by the first show(), so the page is routed only once per instance.
     */
    private boolean bSetUrl = false;

    private TCWebappActionBar webappActionBar;

    /**
     * True between show and hide; it gates onResume and makes a repeated show scroll to the top.
     */
    public boolean bShow = false;

    public FlashSaleLayout(Activity activity) {
        super(activity, "mark_rob");
        setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31144, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        layoutInflater = LayoutInflater.from(activity);
        // With this as root the inflated views attach to this layout, and the returned container
        // is this layout itself, so both lookups below search inside it.
        containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.webapp_include_home_subtab, this);
        ll_navbar = (ViewGroup) containerLayout.findViewById(R.id.ll_navbar);
        webappActionBar = new TCWebappActionBar(activity, ll_navbar);
        webappActionBar.setHomeStyle();
        ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);
        // mWebViewLayout comes from the superclass and has to exist by now, because it is added to
        // the body here.
        ll_layout.addView(mWebViewLayout);
    }

    private void setDefaultNavBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31145, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Needs webappActionBar, so initView must have run first.
        webappActionBar.showTitle(defaultTitle);
    }

    @Override
    public String getWebViewTitle() {
        return defaultTitle;
    }

    public void initUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31146, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        setDefaultNavBar();
        // Builds a web URI with id 12 and route main.html, and routes it through an invoker tagged
        // with the same mark_rob string that was passed to the superclass.
        URLBridge.createOuterRouter(WebURI.create().setId(12).setRoute("main.html").build())
                .routeFromInvoker(Invoker.create(activity, "mark_rob"));
    }

    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31147, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        show(null);
    }

    public void show(String tcwvShare) {
        if (PatchProxy.proxy(new Object[]{tcwvShare}, this, changeQuickRedirect, false, 31148,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A show while the panel is already shown resets the page scroll to the top instead of
        // routing again.
        if (bShow) {
            mWebViewLayout.getWebView().scrollTo(0, 0);
        }
        bShow = true;
        if (!bSetUrl) {
            initUrl();
            bSetUrl = true;
        }
        // A null tcwvShare, as passed by show(), is forwarded as well.
        setTcwvshare(tcwvShare);
        getIActivityCallBack().onResume();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31149, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        bShow = false;
        getIActivityCallBack().onPause();
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShow() {
        return bShow;
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31150, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // A hidden panel stays paused when the host resumes.
        if (!bShow)
            return;
        getIActivityCallBack().onResume();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31151, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Pauses whether or not the panel is shown and leaves bShow unchanged, so a later host
        // onResume resumes the page again if it was shown.
        getIActivityCallBack().onPause();
    }

    @Override
    public void setNavbarFromH5(String mTitle) {
        if (PatchProxy.proxy(new Object[]{mTitle}, this, changeQuickRedirect, false, 31152,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title is stored before the refresh, and getWebViewTitle returns it from then on.
        defaultTitle = mTitle;
        getWebappNavBarTools().refreshNavBar(webappActionBar);
    }
}
