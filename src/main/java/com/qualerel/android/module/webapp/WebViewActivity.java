/*
 * Hosts a hybrid page in a WebView and keeps the navigation bar, share button, status bar styling
 * and page tracing in step with what the page does. initUI builds one CallH5Wrapper and passes it
 * to the IM controller and navbar tools, so all of them talk to the page through the same bridge.
 * onCreate adds preload titles, URL rules and immersion settings taken from the page URL. During a
 * load, onPageStarted resets per-page navbar and share state, onProgressChanged and onPageFinished
 * turn sharing off or on and invalidate the menu, and onCreateOptionsMenu rebuilds the bar from
 * navbarTools' current type and tags. shouldOverrideUrlLoading sends links to the dialer, mail,
 * SMS, the in-app router or outside apps.
 */
package com.qualerel.android.module.webapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import com.velralio.lib.savior.TCTrack;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.jump.HttpRequestParser;
import com.qualerel.android.module.jump.URLPaserUtils;
import com.qualerel.android.module.jump.core.BlockLinks;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.activity.web.BaseWebViewActivity;
import com.qualerel.android.preload.Preload;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.navbar.params.NavbarLeftObject;
import com.qualerel.android.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.android.module.webapp.entity.utils.params.NavBarConfigObject;
import com.qualerel.android.module.webapp.entity.webconfig.WebConfigObject;
import com.qualerel.android.module.webapp.entity.webconfig.WebFeaturesObject;
import com.qualerel.android.module.webapp.entity.webconfig.WebShareInfoObject;
import com.qualerel.android.module.webapp.jsinterface.WebViewJavaScript;
import com.qualerel.android.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.android.module.webapp.utils.WebUrlCheckUtil;
import com.qualerel.android.module.webapp.utils.WebappStringHandler;
import com.qualerel.android.module.webapp.utils.WebappTrendForH5LoadTime;
import com.qualerel.android.module.webapp.utils.WebappTrendForLoadTime;
import com.qualerel.android.module.webapp.utils.WebviewClientHandler;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.android.module.webapp.view.navbar.OnBackTouchListener;
import com.qualerel.android.module.webapp.view.navbar.TCWebappActionBar;
import com.qualerel.android.module.webapp.view.navbar.WebappImController;
import com.qualerel.android.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.android.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;
import com.qualerel.android.widget.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;
import com.qualerel.webviewhelper.WebUrlRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 本地化webapp的实现
 */
@Router(module = "main", project = "web", visibility = Visibility.OUTER)
@Interceptors(@Interceptor(name = "weburllogin"))
@NBSInstrumented
public class WebViewActivity extends BaseWebViewActivity implements View.OnClickListener, WebUrlRule.RuleUrlParamHandle, INavBar {
    /**
     * Intent extra read by initUI with StringConversionUtil.parseBoolean, defaulting to false; a
     * true value hides sharing for the whole page.
     */
    public static final String KEY_NOSHARE = "noshare";
    public static final String KEY_TITLE = "title";
    /**
     * Current page title, shared with the share provider and the action bar; set in turn from the
     * intent, the WebViewBundle, preload caches, page titles and H5 messages.
     */
    public String mTitle;
    /**
     * 此页面,是否展示分享按钮
     */
    private static final int MASK_NOSHARE = 2;
    /**
     * 页面加载中,暂不展示分享按钮
     */
    private static final int MASK_NOSHARE_INNER = 4;
    /**
     * 支持缩放
     */
    private static final int MASK_ZOOM = 1;
    /**
     * 支持后退
     */
    private static final int MASK_BACK = 8;
    /**
     * Bit set built from the MASK_ values; for example addFlag(MASK_NOSHARE) gives 2, a load in
     * progress adds MASK_NOSHARE_INNER for 6, and removeFlag(MASK_NOSHARE_INNER) takes it back to
     * 2.
     */
    private int mFlag = 0;

    /**
     * Menu descriptors kept from the last onCreateOptionsMenu: one for the single or placeholder
     * item, and a left/right pair when two or more right tags exist.
     */
    private ActionbarInfo actionbarInfo;
    private ActionbarInfo leftActionbarInfo;
    private ActionbarInfo rightActionbarInfo;
    private MenuItem itemMore;
    /**
     * Wraps the bridge manager; the IM controller and navbar tools both get this same instance, so
     * it must exist before they are built.
     */
    private CallH5Wrapper callH5Wrapper;
    private WebappNavBarTools navbarTools;
    private WebappImController webappImController;
    private WebappShareImpl webappIWebViewShare;
    /**
     * Time a navigation started, used by addTraceInfo to compute load time; onPageFinished resets
     * it to 0 so a later finish without a fresh start reports no load time.
     */
    private long mStartTime;
    /**
     * Last http URL sent to tracing, so a repeated onPageFinished for the same URL is not reported
     * twice in a row.
     */
    private String mPreUrl;
    /**
     * Created on the first setImmersion call with switch "1"; stays null otherwise, and
     * setNavBarVisible and the "0" branch check for that.
     */
    private ImmersionBar mImmersionBar;

    /**
     * Runs each time a page with a non-empty URL starts. It clears the share entity, the navbar
     * state and the IM controller's state, so tags or share info left from the previous page do
     * not carry over.
     */
    @Override
    public void beforeUrlLoad() {
        super.beforeUrlLoad();
        webappIWebViewShare.resetShareEntity();
        navbarTools.resetNavBar();
        if (webappImController != null) {
            webappImController.onDestroy();
        }
    }

    @Override
    public String getWebViewTitle() {
        return mTitle;
    }

    public WebappShareImpl getWebappIWebViewShare() {
        return webappIWebViewShare;
    }

    @Override
    public WebappImController getWebappImController() {
        return webappImController;
    }

    /**
     * Message 1 carries an HTML-escaped title string from the page; it is unescaped and then sent
     * through setNavbarFromH5, which also rebuilds the bar.
     */
    @Override
    public void handMessage(Message msg) {
        super.handMessage(msg);
        if (msg.what == 1) {
            setNavbarFromH5(WebappStringHandler.unescapeHtml((String) msg.obj));
        }
    }

    @Override
    public void initDataFromBundle() {
        super.initDataFromBundle();
        mTitle = getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * Builds the helper objects in dependency order and then applies title and share settings. The
     * config features, the noshare extra and the bundle's openParams can each hide the bar or
     * sharing on their own. A bundle title wins over the intent title because it is applied last.
     */
    @Override
    public void initUI() {
        super.initUI();
        callH5Wrapper = new CallH5Wrapper(getBridgeManager());
        webappImController = new WebappImController(callH5Wrapper);
        // The provider reads mTitle and getURL() at call time, so shares use the latest title and
        // URL instead of the values present here.
        webappIWebViewShare = new WebappShareImpl(this, new WebappShareImpl.ShareInfoProvider() {
            @Override
            public String webTitle() {
                return mTitle;
            }

            @Override
            public String webUrl() {
                return getURL();
            }
        }, new WebappShareImpl.ShareListener() {
            // After a successful share the page is reloaded so it can show the result.
            @Override
            public void shareSuccess() {
                getWebView().reload();
            }
        });
        navbarTools = new WebappNavBarTools(this, this, callH5Wrapper, webappImController, webappIWebViewShare);
        // 处理标题栏相关
        WebConfigObject webConfigObject = getWebConfigObject();
        if (webConfigObject != null) {
            WebFeaturesObject features = webConfigObject.features;
            if (features != null) {
                // Only the exact string "1" hides the bar; any other value, or null, leaves it
                // shown.
                if ("1".equals(features.hideTitle)) {
                    setNavBarVisible(false);
                }

                if ("1".equals(webConfigObject.features.hideShare)) {
                    addFlag(MASK_NOSHARE);
                    navbarTools.hideShare = true;
                }
            }
            WebShareInfoObject shareInfo = webConfigObject.shareInfo;
            if (shareInfo != null) {
                webappIWebViewShare.setWebShareInfo(shareInfo);
            }
        }
        setActionBarTitle(mTitle);
        // Each hide-share source sets both the mask bit used by isShareVisible and the navbarTools
        // flag used when the bar is drawn.
        if (StringConversionUtil.parseBoolean(getIntent().getStringExtra(KEY_NOSHARE), false)) {
            addFlag(MASK_NOSHARE);
            navbarTools.hideShare = true;
        }
        WebViewBundle webViewBundle = getWebViewBundle();
        if (webViewBundle != null) {
            // The test is a substring check, so any openParams text that contains hideTitle hides
            // the bar.
            if (webViewBundle.openParams != null && webViewBundle.openParams.contains("hideTitle")) {
                setNavBarVisible(false);
            }
            if (!TextUtils.isEmpty(webViewBundle.title)) {
                mTitle = webViewBundle.title;
                setActionBarTitle(mTitle);
            }
        }

    }

    /**
     * Exposes a WebViewJavaScript object to page scripts under the name Android, and gives it the
     * same share implementation that the menu uses.
     */
    @Override
    public void injectExtraInterface() {
        super.injectExtraInterface();
        WebViewJavaScript webViewJavaScript = new WebViewJavaScript(this);
        webViewJavaScript.setShareTool(webappIWebViewShare);
        mWebView.addJavascriptInterface(webViewJavaScript, "Android");
    }

    /**
     * 此页面是否可以展示分享按钮
     */
    public boolean isShareVisible() {
        // True only when neither the page-level bit nor the loading bit is set; for example mFlag
        // 6 has bit 2 set, so the result is false.
        return (mFlag & MASK_NOSHARE) == 0 && (mFlag & MASK_NOSHARE_INNER) == 0;
    }

    public boolean isSupportGoBack() {
        // Set through ruleGoBack or setSupportGoBack; onBackPressed uses it to step back through
        // WebView history when no left tag decides.
        return (mFlag & MASK_BACK) != 0;
    }

    public boolean isSupportZoom() {
        return (mFlag & MASK_ZOOM) != 0;
    }

    /**
     * Resets the bar before the base class loads, so the first page starts with default navbar
     * state.
     */
    @Override
    public void loadUrl() {
        navbarTools.resetNavBar();
        super.loadUrl();
    }

    /**
     * Results whose data URI starts with one of the listed app-internal data paths are dropped
     * here and never reach the base handler; all other results, including a null intent or URI,
     * pass through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = uri.toString();
                if (!TextUtils.isEmpty(path) && (path.startsWith("file:///data/data/")
                        || path.startsWith("file:///data/user/") || path.startsWith("file:///data/user_de/"))) {
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The left tag set by the page decides first. wvBack goes back in history when it can,
     * wvBackH5 hands the press to the page through the bridge, and any other tag type closes
     * normally. With no left tag, history is used only when MASK_BACK is set.
     */
    @Override
    public void onBackPressed() {
        mWebViewLayout.hideLoading();
        NavbarLeftObject navbarLeftObject = navbarTools.getLeftTag();
        // Flag set before any branch runs, so navbar tools can tell that the action came from the
        // back key.
        getWebappNavBarTools().backPressed = true;
        if (navbarLeftObject != null) {
            // When the tag is wvBack but there is no history, this falls to the else branch and
            // the activity closes.
            if (navbarLeftObject.tagType.equals("wvBack") && mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (navbarLeftObject.tagType.equals("wvBackH5")) {
                getBridgeManager().sendResult(navbarLeftObject.cbPluginName, navbarLeftObject.cbTagName, navbarLeftObject.tagname, null);
            } else {
                super.onBackPressed();
            }
        } else if (isSupportGoBack() && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A tap on the title or the edit field is forwarded to the page only when the title tag's type
     * is wvBackH5; any other tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_title || v.getId() == R.id.et_content) {
            NavbarTagObject navbarTagObject = navbarTools.getTitleTag();
            if (navbarTagObject != null && "wvBackH5".equals(navbarTagObject.tagType)) {
                getBridgeManager().sendResult(navbarTagObject.cbPluginName, navbarTagObject.cbTagName, navbarTagObject.tagname, null);
            }
        }
    }

    /**
     * When the page was preloaded, the title cached by the preloader is applied right away, keyed
     * by businessName when one is set and by webUrl otherwise. URL rules are applied, and type "1"
     * hides the bar and makes the background translucent. The timer then starts and the immersion
     * query parameters are read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's home shows in the web container: it holds the activity that Preload preloads from.
        Preload.INSTANCE.prepare(this);
        if (mIsPreload) {
            if (!TextUtils.isEmpty(businessName)) {
                final String title = CommonWebViewPreLoader.getInstance().getTitle(businessName);
                if (!TextUtils.isEmpty(title)) {
                    setNavbarFromH5(CommonWebViewPreLoader.getInstance().getTitle(businessName));
                }
            } else {
                final String title = WebViewPreLoader.getInstance().getTitle(webUrl);
                if (!TextUtils.isEmpty(title)) {
                    setNavbarFromH5(title);
                }
            }
            // Calls back into the rule methods below through urlParamHandle, which returns this
            // activity.
            WebUrlRule.applyRules(mUrl, this);
        }
        // Uses the same businessName-or-webUrl choice as the title lookup above, so both read from
        // the same preloader.
        if (mIsPreload && "1".equals(!TextUtils.isEmpty(businessName) ? CommonWebViewPreLoader.getInstance().getType(businessName) : WebViewPreLoader.getInstance().getType(webUrl))) {
            setNavBarVisible(false);
            setTranslucentBackground();
        }

        // Starts the load timer for the first page; addTraceInfo subtracts this when the page
        // finishes.
        mStartTime = System.currentTimeMillis();
        parseImmersionUrl();
    }

    /**
     * Reads immersion settings from the query of mUrl. A URL without immersionSwitch gets the
     * plain white status bar. A parse failure is only logged, which leaves the status bar
     * untouched.
     */
    private void parseImmersionUrl() {
        try {
            Map<String, String[]> para = HttpRequestParser.parse(mUrl).getParameterMap();
            String immersionSwitch = HttpRequestParser.getParameter(para, "immersionSwitch");
            if (TextUtils.isEmpty(immersionSwitch)) {
                setUnImmersBarColor();
            } else{
                String compatInput = HttpRequestParser.getParameter(para, "compatInput");
                String statusBarAppearance = HttpRequestParser.getParameter(para, "statusBarAppearance");
                String navbarBgColor = HttpRequestParser.getParameter(para, "navbarBgColor");
                setImmersion(immersionSwitch,compatInput,statusBarAppearance,navbarBgColor);
            }
        } catch (Exception e) {
            Log.d("WebViewActivity", "parseImmersionUrl " + e.getMessage());
        }
    }

    /**
     * The edit and custom bar types build their bar view once, then bind it and return true
     * without adding menu items. Otherwise menu items come from the right tags: the first two tags
     * when there are two or more, one item for a single tag, or a hidden placeholder when there
     * are none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (navbarTools.barType == WebappNavBarTools.BarType._barWithEdit) {
            if (navbarTools.editActionBar == null) {
                navbarTools.editActionBar = new TCActionbarWithEditTextView(mActivity, getCustomActionBar().getCustomView());
            }
            navbarTools.bindEditActionBar(navbarTools.editActionBar);
            return true;
        } else if (navbarTools.barType == WebappNavBarTools.BarType._barDefine) {
            if (navbarTools.defineActionBar == null) {
                navbarTools.defineActionBar = new TCWebappActionBar(mActivity, getCustomActionBar().getCustomView());
                navbarTools.defineActionBar.initView();
                // A triple tap on the custom bar's back control routes to the home page with a
                // marker extra.
                navbarTools.defineActionBar.setOnBackTouchListener(new OnBackTouchListener() {
                    @Override
                    public void onTripleClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("navbar_back_click", "triple_click");
                        URLBridge.createInnerRouter("homepage", "homePage")
                                .putExtras(bundle)
                                .routeFromContext(mActivity);
                    }
                });
            }
            navbarTools.bindDefineActionBar(navbarTools.defineActionBar);
            return true;
        }
        TCActionBarMIManager miManager = new TCActionBarMIManager(this, menu);
        actionbarInfo = new ActionbarInfo();

        ArrayList<NavbarTagObject> navbarTagObjects = navbarTools.getRightTags();
        // Tags past the second are ignored; only indexes 0 and 1 get menu items, matching item_one
        // and item_two in the click listener.
        if (navbarTagObjects != null && navbarTagObjects.size() > 0) {
            if (navbarTagObjects.size() >= 2) {
                leftActionbarInfo = getActionbar(navbarTagObjects.get(0));
                rightActionbarInfo = getActionbar(navbarTagObjects.get(1));
                for (MenuItem item : miManager.getActionBarItems(leftActionbarInfo, rightActionbarInfo)) {
                    item.setVisible(true);
                }
            } else {
                actionbarInfo = getActionbar(navbarTagObjects.get(0));
                itemMore = miManager.setupLeftItem(actionbarInfo);
                itemMore.setVisible(true);
            }
        } else {
            // The placeholder is created hidden, so the menu keeps its slot even when the page
            // asks for no right buttons.
            itemMore = miManager.setupLeftItem(actionbarInfo);
            itemMore.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navbarTools != null && navbarTools.defineActionBar != null) {
            navbarTools.defineActionBar.destroy();
        }
    }

    /**
     * setURL runs before the base handler, so getURL() already returns this URL there. Remote
     * pages are tracked and timed; local file pages report their package-relative path instead.
     * Sharing is then turned off when the URL is in none of the whitelists.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        setURL(url);
        super.onPageFinished(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("file")) {
            Track.getInstance(this).trackPage(url);
            TCTrack.getInstance().trackPageAuto(url, "1");
            // Skips a second trace when the same URL finishes twice in a row; mPreUrl is updated
            // inside addTraceInfo.
            if (!url.equals(mPreUrl)) {
                addTraceInfo(url);
            }
            // Cleared so a later finish that had no new shouldOverrideUrlLoading does not report a
            // load time measured from this old start.
            mStartTime = 0;
            WebappTrendForH5LoadTime.reportLoadTime(url);
        } else {
            WebappTrendForLoadTime.reportUpdateTime(getUrl(url));
        }
        // Only disables sharing; turning it back on happens in onProgressChanged when the load
        // reaches 100.
        if (!canShowShare()) {
            navbarTools.shareDisabled = true;
            invalidateOptionsMenu();
        }
        LogCat.e("wrn onPageFinished", url);
    }

    /**
     * beforeUrlLoad runs only for non-empty URLs, so a start with an empty URL keeps the previous
     * page's navbar and share state.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!TextUtils.isEmpty(url)) {
            beforeUrlLoad();
            URLPaserUtils.applyTraceTags(url);
        }
    }

    /**
     * Any progress below 100 marks the page as loading and greys out sharing. At 100 the loading
     * bit is cleared only for a non-empty URL without the wvc5Flag marker that passes
     * canShowShare. Local file pages are always reported to the base class as 100.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The menu is invalidated only when shareDisabled actually changes, so repeated progress
        // events do not rebuild it each time.
        if (newProgress != 100) {
            addFlag(MASK_NOSHARE_INNER);
            if (!navbarTools.shareDisabled) {
                navbarTools.shareDisabled = true;
                invalidateOptionsMenu();
            }
        } else if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().contains(WebUrlRule.wvc5Flag) && canShowShare()) {
            removeFlag(MASK_NOSHARE_INNER);
            if (navbarTools.shareDisabled) {
                navbarTools.shareDisabled = false;
                invalidateOptionsMenu();
            }

        }

        // For example a file URL at progress 40 is passed on as 100, so the loading indicator does
        // not linger on local package pages.
        if (view != null && view.getUrl() != null && view.getUrl().startsWith("file")) {
            navbarTools.isLocalPage = true;
            newProgress = 100;
            super.onProgressChanged(view, newProgress);
        } else {
            navbarTools.isLocalPage = false;
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Older error callback; the same failure is logged and sent to tracing with the numeric code
     * as text.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogCat.info("wrn onReceivedError ", "code = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
        addTraceError(failingUrl, description, "" + errorCode);
    }

    /**
     * Empty titles, and titles containing .html (a file name rather than a real title), are
     * ignored. The update runs on the UI thread because it changes mTitle and rebuilds the action
     * bar.
     */
    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        LogCat.e("wrn", "receive title: " + title);
        if (!TextUtils.isEmpty(title) && !title.contains(".html")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle = WebappStringHandler.unescapeHtml(title);
                    setNavbarFromH5(mTitle);
                }
            });
        }
    }

    /**
     * Called by WebUrlRule while rules are applied; clears go-back support in navbar tools but
     * leaves MASK_BACK as it is.
     */
    @Override
    public void ruleBackForClose() {
        navbarTools.supportGoBack = false;
    }

    /**
     * Sets both the activity's MASK_BACK bit and the navbar flag, so the back key and the drawn
     * back button agree.
     */
    @Override
    public void ruleGoBack() {
        addFlag(MASK_BACK);
        navbarTools.supportGoBack = true;
    }

    @Override
    public void ruleHideBottom() {
        mWebViewLayout.hideBottomLayout();
    }

    @Override
    public void ruleHideHeader() {
        setNavBarVisible(false);
    }

    @Override
    public void ruleHideShare() {
        addFlag(MASK_NOSHARE);
        navbarTools.hideShare = true;
    }

    /**
     * For rule URIs outside the named rules, a whitelisted URI turns off go-back support in the
     * bar.
     */
    @Override
    public void ruleOther(String uri) {
        if (WhiteListTools.isWhiteListUrl(uri)) {
            navbarTools.supportGoBack = false;
        }
    }

    @Override
    public void ruleShowBackClose() {
        navbarTools.showBackClose = true;
    }

    @Override
    public void ruleShowOnlyClose() {
        navbarTools.showOnlyClose = true;
    }

    @Override
    public WebUrlRule.RuleUrlParamHandle urlParamHandle() {
        return this;
    }

    /**
     * Picks the bar layout from navbarTools.getBarType(). Only when the type changes are the
     * cached edit and custom bars dropped and the layout inflated again, so onCreateOptionsMenu
     * builds fresh ones. The menu is invalidated every time so tag changes show up even when the
     * type stays the same.
     */
    @Override
    public void setActionBarType() {
        if (navbarTools.barType != navbarTools.getBarType()) {
            navbarTools.editActionBar = null;
            navbarTools.defineActionBar = null;
            if (WebappNavBarTools.BarType._barWithEdit.equals(navbarTools.getBarType())) {
                navbarTools.barType = WebappNavBarTools.BarType._barWithEdit;
                getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_with_edittext);
            } else {
                navbarTools.barType = WebappNavBarTools.BarType._barDefine;
                getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_default);
            }
        }
        LogCat.e("wrn", "setActionBarType => " + navbarTools.barType);
        invalidateOptionsMenu();
    }

    /**
     * Switch "1" turns on immersion, "0" restores the original status bar and then paints it
     * white, and any other value just paints it white. statusBarAppearance "1" turns off fitting
     * content below the status bar, and compatInput "1" registers a keyboard listener that only
     * logs.
     */
    public void setImmersion(String immersionSwitch, String compatInput, String statusBarAppearance,
                             String backgroundColor) {
        boolean fitStatusBar = !"1".equals(statusBarAppearance);
        // Full-screen mode is asked for only while the action bar is showing, so content is laid
        // out under a visible bar.
        boolean isShown = getSupportActionBar() != null && getSupportActionBar().isShowing();
        if ("1".equals(immersionSwitch)) {
            // The first call creates and keeps the bar. Later calls reapply the settings to it,
            // and full screen is set again only when it reports itself initialized.
            if (mImmersionBar == null) {
                mImmersionBar = ImmersionBar.with(WebViewActivity.this).setFullScreen(isShown).setFitStatusBar(fitStatusBar).setStatusBarColorHex(backgroundColor).reset();
                if ("1".equals(compatInput)) {
                    KeyboardVisibilityEvent.registerAutoUnregister(mActivity, isOpen -> LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]"));
                }
            } else if (mImmersionBar.isInitialized()) {
                mImmersionBar.setFitStatusBar(fitStatusBar).setFullScreen(isShown).setStatusBarColorHex(backgroundColor).reset();
                ImmersionBar.with(WebViewActivity.this).setFitStatusBar(fitStatusBar).reset();
                if ("1".equals(compatInput)) {
                    KeyboardVisibilityEvent.registerAutoUnregister(mActivity, isOpen -> LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]"));
                }
            } else {
                mImmersionBar.setFitStatusBar(fitStatusBar).setStatusBarColorHex(backgroundColor).reset();
                ImmersionBar.with(this).setFitStatusBar(fitStatusBar).reset();
            }
        } else if ("0".equals(immersionSwitch)) {
            if (mImmersionBar != null) {
                mImmersionBar.restoreOriginalStatusBar();
            }
            setUnImmersBarColor();
        } else {
            setUnImmersBarColor();
        }
    }

    /**
     * Show/hide animation is turned off so the bar changes at once. On a translucent status bar
     * with immersion active, showing the bar turns full screen on and hiding it calls recover.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setNavBarVisible(boolean bShowNavBar) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setShowHideAnimationEnabled(false);
        if (bShowNavBar) {
            actionBar.show();
            if (ImmersionUtil.isTranslucentStatusBar(this) && mImmersionBar != null) {
                mImmersionBar.enableFullScreen();
            }
        } else {
            actionBar.hide();
            if (ImmersionUtil.isTranslucentStatusBar(this) && mImmersionBar != null) {
                mImmersionBar.recover();
            }
        }
    }

    /**
     * Has effect only after the custom bar has been built; before that the config is not stored.
     */
    public void setNavBarWatch(NavBarConfigObject obj) {
        if (navbarTools.defineActionBar != null) {
            navbarTools.setNavBarConfig(obj);
            setActionBarType();
        }
    }

    /**
     * An empty title keeps the current mTitle, but the bar is still rebuilt through
     * setActionBarType.
     */
    @Override
    public void setNavbarFromH5(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
        LogCat.e("wrn", "setNavbarFromH5 title: " + title);
        setActionBarType();
    }

    public void setSupportGoBack() {
        addFlag(MASK_BACK);
    }

    @Override
    public WebappNavBarTools getWebappNavBarTools() {
        return navbarTools;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebviewClientHandler.shouldInterceptRequest(this, view, url);
    }

    /**
     * Handled in order: tel, mailto, sms, app-internal schemes and whitelisted URLs, then other
     * non-web schemes. Returning true means the WebView does not load the link; false lets it load
     * normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        mStartTime = System.currentTimeMillis();
        // The prefix test is case-insensitive and substring(4) drops the four characters of the
        // scheme, for example tel:123 dials 123. If dialing throws, the URL goes on to the checks
        // below.
        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
            try {
                ListDialogUtil.dialPhone(mActivity, url.substring(4));
                return true;
            } catch (Exception ex) {
            }
        }
        LogCat.e("wrn 打开链接", url);
        // Mail and SMS links are always consumed, even when no app can open them and the start
        // fails.
        if (MailTo.isMailTo(url)) {
            try {
                Uri u = Uri.parse(url);
                Intent t = new Intent(Intent.ACTION_VIEW, u);
                mActivity.startActivity(t);
            } catch (Exception ex) {
            }
            return true;
        } else if (url.startsWith("sms:")) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                sendIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                mActivity.startActivity(sendIntent);
            } catch (Exception ex) {
            }
            return true;
        }
        // Runs only for links that were not already handled as tel, mail or sms.
        checkJsInterface(url);

        // These links go to the in-app router with the current page as sourceUrl, instead of
        // loading in this WebView.
        if (url.startsWith("tctravel") || url.contains("tcwv") || url.startsWith("http://app.example/internal") ||
                url.startsWith("tctclient") || WhiteListTools.isWhiteListUrl(url)) {
            // A blocked link sends a logged-out user to login with jump code 1234; a logged-in
            // user stays here and the current page is reloaded.
            if (BlockLinks.shouldBlockLink(url)) {
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.createInnerRouter("account", "login")
                            .setJumpCode(1234)
                            .routeFromContext(mActivity);
                } else {
                    mWebView.loadUrl(mWebView.getUrl());
                }
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putString("sourceUrl", getURL());
            URLBridge.createOuterRouter(url).putExtras(bundle).routeFromContext(this);
            return true;
        } else if (!url.startsWith("http") && !url.startsWith("file")) {
            if (WhiteListTools.isWhiteListScheme(url)) {
                if (WhiteListTools.isInWhiteList(mWebView.getUrl(), WhiteListTools.UrlType.SCHEME)) {
                    try {
                        Uri u = Uri.parse(url);
                        Intent t = new Intent(Intent.ACTION_VIEW, u);
                        WebUrlCheckUtil.applyWeixinFlag(url, t);
                        mActivity.startActivity(t);
                    } catch (Exception ex) {
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * item_one maps to right tag 0 and item_two to right tag 1, the same order onCreateOptionsMenu
     * used to build them. Returning false leaves the click open to further menu handling.
     */
    private MenuItem.OnMenuItemClickListener customMenuItemListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            ArrayList<NavbarTagObject> navbarTagObjects = navbarTools.getRightTags();

            if (item.getItemId() == R.id.item_one) {
                if (navbarTagObjects != null && navbarTagObjects.size() > 0 && navbarTagObjects.size() >= 1) {
                    NavbarTagObject navbarTagObject = navbarTagObjects.get(0);
                    clickMenuItem(navbarTagObject);
                }
            } else if (item.getItemId() == R.id.item_two) {
                if (navbarTagObjects != null && navbarTagObjects.size() > 0 && navbarTagObjects.size() >= 2) {
                    NavbarTagObject navbarTagObject = navbarTagObjects.get(1);
                    clickMenuItem(navbarTagObject);
                }
            }
            return false;
        }
    };

    /**
     * Phone tags open the phone dialog, share tags share only when the current URL is in the
     * bridge whitelist, and any other tag with a name is sent back to the page through its
     * callback plugin and tag names.
     */
    private void clickMenuItem(NavbarTagObject navbarTagObject) {
        if ("tag_phone".equals(navbarTagObject.tagname)) {
            ListDialogUtil.showPhoneDialog(mActivity);
        } else if ("wvShare".equals(navbarTagObject.tagType)) {
            if (WhiteListTools.isInWhiteList(getURL(), WhiteListTools.UrlType.BRIDGE)) {
                webappIWebViewShare.share();
            }
        } else if (!TextUtils.isEmpty(navbarTagObject.tagname)) {
            getBridgeManager().sendResult(navbarTagObject.cbPluginName, navbarTagObject.cbTagName, navbarTagObject.tagname, null);
        }
    }

    /**
     * Builds one menu descriptor from a tag. A value starting with i_ is not used as a title.
     * Share tags always get the fixed share label, and get the default share icon when the icon
     * lookup returns 0.
     */
    private ActionbarInfo getActionbar(NavbarTagObject navbarTagObject) {
        ActionbarInfo actionbarInfo = new ActionbarInfo();
        actionbarInfo.iconResId = WebappNavbarIconTools.getNavbarIconResId(navbarTagObject.icon);
        if (!TextUtils.isEmpty(navbarTagObject.value) && !navbarTagObject.value.startsWith("i_")) {
            actionbarInfo.title = navbarTagObject.value;
        }
        if ("wvShare".equals(navbarTagObject.tagType)) {
            actionbarInfo.title = "分享";
            if (actionbarInfo.iconResId == 0) {
                actionbarInfo.iconResId = R.drawable.selector_icon_navi_detail_share;
            }
        }
        actionbarInfo.setOnMenuItemClickListener(customMenuItemListener);
        return actionbarInfo;
    }

    /**
     * 当前链接是否在白名单内, 可以展示分享
     */
    private boolean canShowShare() {
        // True when the current URL is in any one of the bridge, scheme or third-party whitelists.
        return WhiteListTools.isInWhiteList(getURL(), WhiteListTools.UrlType.BRIDGE) || WhiteListTools.isInWhiteList(getURL(), WhiteListTools.UrlType.SCHEME)
                || WhiteListTools.isInWhiteList(getURL(), WhiteListTools.UrlType.THIRD);
    }

    /**
     * Newer error callback with request and error objects; it reports the same fields as the older
     * one.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        LogCat.info("wrn onReceivedError >=23 ",
                " code = " + webResourceError.getErrorCode()
                        + ", description = " + webResourceError.getDescription().toString() +
                        ", failingUrl = " + webResourceRequest.getUrl().toString());
        addTraceError(webResourceRequest.getUrl().toString(), webResourceError.getDescription().toString(), webResourceError.getErrorCode() + "");
    }

    /**
     * Sets bits without touching others; for example 2 | 4 gives 6.
     */
    private void addFlag(int flag) {
        this.mFlag |= flag;
    }

    /**
     * Clears only the given bits; for example 6 & ~4 gives 2.
     */
    private void removeFlag(int flag) {
        this.mFlag &= ~flag;
    }

    /**
     * Only http and https URLs are traced. Load time is attached only when a start time is
     * recorded, for example a start at 1000 ms and a finish at 1800 ms give 800.
     */
    private void addTraceInfo(String curUrl) {
        if (curUrl.startsWith("http")) {
            mPreUrl = curUrl;
            LogCat.info("addTraceInfo", "url:" + curUrl + "===============>mStartTime:" + mStartTime);
            PageAccessMonitor monitor = TraceClient.createMonitor(PageAccessMonitor.class)
                    .setPageName(curUrl)
                    .setType("page-h5");
            if (mStartTime > 0) {
                monitor.setLoadTime(System.currentTimeMillis() - mStartTime);
            }
            monitor.setSystemMemoryInfo(this);
            monitor.setNetworkType(NetworkTypeUtil.getNetworkType(this));
            monitor.submit();
        }
    }

    /**
     * Error reports use the same monitor type as page views, with code "3" and the error code text
     * as error type.
     */
    private void addTraceError(String curUrl, String description, String errorCode) {
        LogCat.info("addTraceError", "url:" + curUrl);
        PageAccessMonitor monitor = TraceClient.createMonitor(PageAccessMonitor.class)
                .setPageName(curUrl)
                .setType("page-h5");

        monitor.setDesc(description);
        monitor.setCode("3");
        monitor.setErrorType(errorCode);
        monitor.setSystemMemoryInfo(this);
        monitor.setNetworkType(NetworkTypeUtil.getNetworkType(this));
        monitor.submit();
    }

    /**
     * Prefers the bundle's modelName; otherwise takes the first path segment, for example
     * proj/index.html gives proj; an empty path gives "".
     */
    private String getProjectId(String filePath) {
        if (getWebViewBundle() != null) {
            String project_id = getWebViewBundle().modelName;
            if (!TextUtils.isEmpty(project_id)) {
                return project_id;
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            String[] urlFormats = filePath.split("/");
            return urlFormats[0];
        }
        return "";
    }

    private String getUrl(String filePath) {
        final String headerUrl = HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath();
        // When the URL is not under the package root, nothing is stripped and the first segment of
        // the full URL becomes the project id.
        String tempUrl = filePath.replace("file://" + headerUrl + "/", "");
        if (!TextUtils.isEmpty(tempUrl)) {
            final String[] urlFormats = tempUrl.split("/");
            if (urlFormats.length > 0) {
                final String projectId = urlFormats[0];
                final String projectDir = HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectId).getProjectDir().getPath();
                return filePath.replace("file://" + projectDir + "/", "");
            }

        }
        return "";
    }

    /**
     * 未开启沉浸式时, 状态栏设为白色并使用深色图标
     */
    private void setUnImmersBarColor() {
        // Runs only when the window exists and immersion is supported.
        Window window = getWindow();
        if (window != null && ImmersionUtil.isImmersionSupported()) {
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Adding the light-status-bar flag with OR keeps the other system UI flags, and
                // gives dark icons on the white bar.
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                int flag = decorView.getSystemUiVisibility() | option;
                decorView.setSystemUiVisibility(flag);
            }
        }
    }
}
