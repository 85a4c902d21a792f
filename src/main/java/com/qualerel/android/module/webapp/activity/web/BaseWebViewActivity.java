/*
 * Hosts a web or hybrid page in an activity, either building a fresh web view or adopting one
 * already loaded by one of two preloaders: one keyed by business name, the other by URL. onCreate
 * runs in a fixed order: detect preload, build the layout and UI controller, set up WebSetHand,
 * obtain a bridge manager, create the lifecycle handler, register bridge services, read intent
 * data, then start the page. The activity passes itself to WebSetHand as the provider of settings,
 * permissions, web-client callbacks and web config, and its page callbacks drive the loading,
 * progress and error views of WebUIController. A main-thread Handler lets other components post
 * reload or hybrid-address messages. Lifecycle calls are forwarded to LifeCircleHandler and
 * WebSetHand, and on destroy an adopted preloaded view is handed back to its preloader.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.mytcjson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.CommonWebViewPreLoader;
import com.qualerel.android.module.webapp.HyUpgradeCallback;
import com.qualerel.android.module.webapp.HyUpgradeHandler;
import com.qualerel.android.module.webapp.LifeCircleHandler;
import com.qualerel.android.module.webapp.WebErrorHandler;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.preload.PreLoadWeb;
import com.qualerel.android.module.webapp.entity.preload.WebPreloadOpenTrackInfo;
import com.qualerel.android.module.webapp.entity.webconfig.WebConfigObject;
import com.qualerel.android.module.webapp.utils.DateUtils;
import com.qualerel.android.module.webapp.utils.WebviewClientHandler;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.cbhandler.MapCallBackHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.SaleCallBackHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.WebCallBackHandler;
import com.qualerel.android.module.webapp.utils.handler.IH5ViewHandler;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.simplebridge.WhiteListChecker;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.UriRouter;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.PreLoadWebView;
import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.ValueCallback;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;
import com.qualerel.webviewhelper.PermissionRequester;
import com.qualerel.webviewhelper.WebConfigProvider;
import com.qualerel.webviewhelper.WebSetHand;
import com.qualerel.webviewhelper.WebSettingBaseInfoProvider;
import com.qualerel.webviewhelper.WebSettingProvider;
import com.qualerel.webviewhelper.WebUrlRule;

import java.util.Map;

/**
 * @Description: H5容器的基类
 */
public class BaseWebViewActivity extends BaseActionBarActivity implements IWebapp, WebSettingProvider,WebSettingBaseInfoProvider,PermissionRequester,com.qualerel.webviewhelper.WebViewClientCallback,WebConfigProvider {

    /**
     * Intent extra keys. KEY_URL is also the lookup key into the URL preloader, while
     * KEY_ORIGIN_URL takes priority over it when choosing mUrl.
     */
    public static final String KEY_PRELOAD = "isPreLoadOpen";
    public static final String KEY_PRELOAD_NEW = "isPreLoad";
    public static final String KEY_PRELOAD_TYPE = "type";
    public static final String KEY_PRELOAD_BUSINESS = "business";
    public static final String KEY_URL = "url";
    public static final String KEY_HARDWARE_ACCELERATION = "hardware";
    public static final String KEY_EXTEND_PARAM = "extendParam";
    public static final String KEY_ORIGIN_URL = "originUrl";
    public static final String KEY_DISABLE_SCREENSHOTS = "disableScreenshots"; // 禁用截图
    public static final String KEY_SHOW_LOADING_VIEW = "showLoadingView"; // 显示loading
    public static final String KEY_FROMTOOLS = "fromTools";
    public static final String KEY_SUPPORT_ZOOM = "zoom"; // 支持放大
    public static final String TAG = "BaseWebViewActivity";
    public static boolean proceedSSLError;
    /**
     * Address that is loaded or routed. It comes from the intent, is replaced by webViewBundle.url
     * when that is non-empty, and is replaced again by message 24 just before a reload.
     */
    public String mUrl;
    public WebViewLayout mWebViewLayout;
    public WebView mWebView;
    private WebUIController mUiController;
    /**
     * Computed once in onCreate. It decides whether the web view, bridge manager and error state
     * come from a preloader, and whether onDestroy must hand the view back.
     */
    public boolean mIsPreload;
    public boolean fromTools;
    /**
     * Raw KEY_URL extra set by isPreLoad. It stays the preloader key even when mUrl was taken from
     * originUrl or the bundle.
     */
    public String webUrl;
    public String businessName;  //预加载的业务标识
    public String extendParam; //额外参数
    private boolean showLoadingView;
    private WebViewBundle webViewBundle;
    private WebCallBackHandler webCallBackHandler;
    private MapCallBackHandler mapCallBackHandler;
    /**
     * Timestamp given to the preloader when a preloaded view is adopted, and passed back to
     * resetWebView in onDestroy.
     */
    private long preloadResetKey;

    /**
     * Either created here with a whitelist checker, or borrowed from the preloader that owns the
     * adopted web view.
     */
    private WebBridgeManager bridgeManager;
    //生命周期提取
    private LifeCircleHandler lifeCircleHandler;
    private WebSetHand webSetHand;
    private WebConfigObject webConfigObject;
    private boolean mIsOpenHardwareAcceleration;

    /**
     * Stays false when the URL fails the whitelist check, so a later call with another URL can
     * still inject.
     */
    private boolean jsInjected = false;    // 标志位，确保js只注入一次

    /**
     * webview专用handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops late messages once the activity is finishing or destroyed, so reloads and
            // version checks never touch a torn-down view.
            if (isFinishing() || (lifeCircleHandler != null && lifeCircleHandler.isDestroy())) return;
            handMessage(msg);
        };
    };

    /**
     * 处理消息
     */
    public void handMessage(Message msg) {
        // Unmatched message codes are ignored.
        switch (msg.what) {
            case 16://获取hy地址后回调
                // Replaces the current bundle with the one serialized under "webViewBundle" in the
                // message data, then runs the hybrid version check again with it.
                webViewBundle = (WebViewBundle) msg.getData().getSerializable("webViewBundle");
                checkLocalVersion();
                break;
            case 24://重载数据
                // msg.obj must be a String. The new URL is stored first so that loadUrl, which
                // reads getURL, picks it up.
                mUrl = (String) msg.obj;
                LogCat.info("wrn", "MSG_URL_RELOAD: " + mUrl);
                loadUrl();
                break;
        }
    }

    /**
     * 重新给url赋值
     */
    public void setURL(String url) {
        mUrl = url;
    }

    public String getURL() {
        return mUrl;
    }

    /**
     * 数据初始化
     */
    public void initDataFromBundle() {
        // Precedence is originUrl, then url, and a bundle URL overrides both. For example,
        // originUrl empty, url "a" and bundle url "b" give mUrl "b".
        mUrl = getIntent().getStringExtra(KEY_ORIGIN_URL);
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getIntent().getStringExtra(KEY_URL);
        }
        extendParam = getIntent().getStringExtra(KEY_EXTEND_PARAM);
        // Normalised to an empty string because onCreate calls replace on it in the preload
        // branch.
        if (extendParam == null) {
            extendParam = "";
        }
        // Absent boolean extras all default to false.
        mIsOpenHardwareAcceleration = getIntent().getBooleanExtra(KEY_HARDWARE_ACCELERATION, false);
        fromTools = getIntent().getBooleanExtra(KEY_FROMTOOLS, false);
        showLoadingView = getIntent().getBooleanExtra(KEY_SHOW_LOADING_VIEW, false);

        webViewBundle = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");
        if (webViewBundle != null && !TextUtils.isEmpty(webViewBundle.url)) {
            mUrl = webViewBundle.url;
        }

        //若没有显式需求，根据 wvc11=1 判断是否需要显示 loading 动画
        if (!showLoadingView) {
            try {
                showLoadingView = !TextUtils.isEmpty(mUrl) && mUrl.contains("wvc11=1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Needs mUiController, which onCreate creates before calling this method. A URL containing
        // wvc13=1 hides the horizontal progress bar.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("wvc13=1")) {
            mUiController.setHorizontalProgressEnabled(false);
        }

        if(null!=webViewBundle){
            // Needs bridgeManager, which is why onCreate obtains the manager before reading the
            // intent.
            bridgeManager.putEnvValue("tcwvshare",webViewBundle.tcwvshare);
        }

        //处理web配置信息
        String webConfig = getIntent().getStringExtra("webConfig");

        // An empty string or malformed JSON leaves webConfigObject null. hardwareType,
        // drawingCacheEnabled and viewPort then return their defaults.
        if (!TextUtils.isEmpty(webConfig)) {
            try {
                webConfigObject = JsonHelper.getInstance().fromJson(webConfig, WebConfigObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public void initUI() {
        // setSupportZoom reads settings from mWebView, so this must run after onCreate has taken
        // the web view from the layout.
        boolean enableZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);
        if (enableZoom) {
            setSupportZoom();
        }
    }

    /**
     * webviewinterface的初始化宿主的实现类
     */
    private void setBridgeImpl() {
        // Requires bridgeManager and lifeCircleHandler to be set already. In preload mode these
        // values and services are put into the manager borrowed from the preloader.
        webCallBackHandler = new WebCallBackHandler(this, bridgeManager);
        bridgeManager.putEnvValue("WEB_MARK", webCallBackHandler);
        bridgeManager.putEnvValue("INavBar", this);
        bridgeManager.putEnvValue("webviewlayout", mWebViewLayout);
        //定位
        mapCallBackHandler = new MapCallBackHandler(this, lifeCircleHandler);
        bridgeManager.registerService("APP_LOCATE", mapCallBackHandler);
        //红包
        bridgeManager.registerService("RED_PACKAGE", new SaleCallBackHandler());
    }

    /**
     * Turns on zoom support, the built-in zoom controls and wide viewport together, and only when
     * the zoom extra is true.
     */
    public void setSupportZoom() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
    }


    /**
     * 初始化loadingview的样式
     */
    private void setLoadingUI() {
        try {
            // Reads the lbg value as a hex colour without "#". For example, "...?lbg=ffffff" gives
            // "#ffffff". If lbg is absent from the query, a fragment containing "?" is searched
            // instead: "#/p?x=1&lbg=000000" splits on "&" into "/p?x=1" and "lbg=000000", and the
            // text after "=" in the matching item becomes "000000". Any parse failure ends in the
            // catch and leaves the default loading look.
            Uri uri = Uri.parse(mUrl);
            String ibgKey = "lbg";
            String loadingBackground = uri.getQueryParameter(ibgKey);
            String fragment = uri.getFragment();
            if (TextUtils.isEmpty(loadingBackground)) {
                // 处理参数不在search区而在fragment的特殊url
                if (fragment != null && fragment.contains("?")) {
                    String[] fgt = fragment.split("&");
                    for (String item : fgt) {
                        if (item.contains(ibgKey)) {
                            loadingBackground = item.split("=")[1];
                            break;
                        }
                    }
                }
            }
            // The custom background and animation are applied only when a colour was found.
            // Otherwise onCreate still shows the plain loading view.
            if (!TextUtils.isEmpty(loadingBackground)) {
                mUiController.setLoadingBackground("#" + loadingBackground);
                mUiController.showLoadingAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载
     */
    public void loadUrl() {
        // Reads through getURL, so changes made by setURL or message 24 take effect.
        webSetHand.load(getURL());
    }

    /**
     * 加载
     */
    public void loadUrlWithUrl(String url) {
        webSetHand.load(url);
    }

    /**
     * 判断是否是预加载
     */
    public boolean isPreLoad() {
        // Has side effects: it sets the businessName and webUrl fields that onCreate and onDestroy
        // use later. Without an intent it reports false.
        if (getIntent() != null) {
            businessName = getIntent().getStringExtra(KEY_PRELOAD_BUSINESS);
            webUrl = getIntent().getStringExtra(KEY_URL);
            boolean preloadOpen = getIntent().getBooleanExtra(KEY_PRELOAD, false);
            // Business path: preloading counts only when the isPreLoadOpen flag is set and that
            // business's entry has a kit and a start URL equal to webUrl.
            if (!TextUtils.isEmpty(businessName)) {
                PreLoadWeb preLoadWeb = CommonWebViewPreLoader.getInstance().getPreLoadWebMap().get(businessName);
                return preLoadWeb != null && preloadOpen && preLoadWeb.getWebViewKit() != null
                        && preLoadWeb.getStartedUrl() != null && preLoadWeb.getStartedUrl().equals(webUrl);
            }
            // A URL already in urlSet has its preloaded view held by another activity, so this one
            // builds its own view.
            if (WebViewPreLoader.getInstance().urlSet.contains(webUrl)) {
                return false;
            }
            // Newer flag path. The preloader must have recorded the URL as loaded. A missing or
            // false flag is removed and the result is false. For example, if no entry exists,
            // loaded is null, the remove does nothing and the method returns false.
            if ("1".equals(getIntent().getStringExtra(KEY_PRELOAD_NEW))) {
                Map<String, Boolean> loadStates = WebViewPreLoader.getInstance().getPreloadFlags();
                Boolean loaded = loadStates.get(webUrl);
                if (loaded == null || !loaded) {
                    loadStates.remove(webUrl);
                }
                return WebViewPreLoader.getInstance().getWebView(webUrl) != null
                        && WebViewPreLoader.getInstance().getStartedUrl(webUrl) != null
                        && WebViewPreLoader.getInstance().getStartedUrl(webUrl).equals(webUrl)
                        && loaded != null && loaded.booleanValue();
            }
            // Legacy path: the isPreLoadOpen extra plus a preloaded view whose start URL equals
            // webUrl.
            return getIntent().getBooleanExtra(KEY_PRELOAD, false)
                    && WebViewPreLoader.getInstance().getWebView(webUrl) != null
                    && WebViewPreLoader.getInstance().getStartedUrl(webUrl) != null
                    && WebViewPreLoader.getInstance().getStartedUrl(webUrl).equals(webUrl);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Web contents debugging follows the b_chrome_debug preference only when the feature flag
        // is off.
        if(!BuildConfigHelper.isFeatureEnabled()) {
            WebView.setWebContentsDebuggingEnabled(WebappSharedPrefsUtils.getInstance().getBoolean("b_chrome_debug",false));
        }
        // FLAG_SECURE is set only when the extra is exactly the string "1".
        if (getIntent() != null
                && "1".equals(getIntent().getStringExtra(KEY_DISABLE_SCREENSHOTS))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        /*
            判断是否是预加载，根据业务名字预加载则使用CommonWebViewPreLoader进行创建
            按url预加载则使用WebViewPreLoader进行创建
         */
        mIsPreload = isPreLoad();
        LogCat.debug(TAG, "isPreload = "+mIsPreload);
        if (mIsPreload) {
            // Records a tracking event with the URL and the current time each time a preloaded
            // page is opened.
            WebPreloadOpenTrackInfo webPreloadOpenTrackInfo = new WebPreloadOpenTrackInfo(webUrl, DateUtils.getCurrentTime(), 1);
            String trackData = JsonHelper.getInstance().toJson(webPreloadOpenTrackInfo);
            Track.getInstance(BaseWebViewActivity.this).trackActivityEvent(BaseWebViewActivity.this, "WebviewPreloadOpenInfo", "webview_preload_open_info", "webview_preload_open_info", trackData);
        }

        if (mIsPreload) {
            //如果是预加载的
            if (!TextUtils.isEmpty(businessName)) {
                //businessName不为空，按业务名取，否则按url
                PreLoadWebView newWebView = new PreLoadWebView(this, CommonWebViewPreLoader.getInstance().getWebView(businessName));
                newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mWebViewLayout = new WebViewLayout(this, null, true, newWebView);
                CommonWebViewPreLoader.getInstance().attachWebView(businessName, newWebView);
                newWebView.clearHistory();
                preloadResetKey = System.currentTimeMillis();
                CommonWebViewPreLoader.getInstance().setResetKey(preloadResetKey);
            }else {
                PreLoadWebView newWebView = new PreLoadWebView(this, WebViewPreLoader.getInstance().getWebView(webUrl));
                newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mWebViewLayout = new WebViewLayout(this, null, true, newWebView);
                WebViewPreLoader.getInstance().attachWebView(webUrl, newWebView);
                // The reset key is stored on the preloader and kept here, so onDestroy can
                // identify this adoption when it hands the view back.
                preloadResetKey = System.currentTimeMillis();
                WebViewPreLoader.getInstance().setResetKey(preloadResetKey);
                // Marks the URL as taken. onDestroy removes it, and until then isPreLoad returns
                // false for other activities with the same URL.
                WebViewPreLoader.getInstance().urlSet.add(webUrl);
            }
        } else {
            mWebViewLayout = new WebViewLayout(this, null, true);
        }
        setContentView(mWebViewLayout);

        mUiController = new WebUIController(mWebViewLayout);
        // A preloaded page has already loaded, so the progress bar is hidden and any error
        // recorded during preloading is shown.
        if (mIsPreload) {
            mUiController.setHorizontalProgressEnabled(false);
        }
        if(mIsPreload) {
            if(!TextUtils.isEmpty(businessName)){
                if(CommonWebViewPreLoader.getInstance().hasError(businessName)){
                    // The stored error code is shown as text by concatenating it with an empty
                    // string.
                    mUiController.showError("" + CommonWebViewPreLoader.getInstance().getErrorCode(businessName));
                }
            }else {
                // The url path checks and reads the error code of this webUrl's preloaded page.
                if(WebViewPreLoader.getInstance().hasStatus(webUrl)){
                    mUiController.showError("" + WebViewPreLoader.getInstance().getErrorCode(webUrl));
                }
            }
        }
        mWebView = mWebViewLayout.getWebView();
        // WebSetHand receives this activity as its provider of settings, permissions and
        // callbacks, and initialize runs before any load.
        webSetHand = new WebSetHand(mWebView, this);
        webSetHand.initialize();
        //把bridgemanager放入适配层中用于检测白名单
        if(mIsPreload) {
            if(!TextUtils.isEmpty(businessName)){
                bridgeManager = CommonWebViewPreLoader.getInstance().getBridgeManager(businessName);
            }else {
                bridgeManager = WebViewPreLoader.getInstance().getBridgeManager(webUrl);
            }
        }else {
            // A fresh manager gets a checker that lets WhiteListTools accept or reject each bridge
            // method call.
            bridgeManager = new WebBridgeManager(mWebView);
            bridgeManager.setWhiteListChecker(new WhiteListChecker() {
                @Override
                public boolean check(String method, H5CallContentWrapper wrapperCallback) {
                    return WhiteListTools.checkBridgeCall(method, wrapperCallback);
                }
            });
        }
        // Order matters here. LifeCircleHandler needs bridgeManager, setBridgeImpl needs both, and
        // initDataFromBundle needs the manager and mUiController.
        lifeCircleHandler = new LifeCircleHandler(this, bridgeManager);
        setBridgeImpl();
        initDataFromBundle();
        initUI();
        // The loading view is shown only for pages that are not preloaded.
        if (showLoadingView && !mIsPreload) {
            setLoadingUI();
            mUiController.showLoading();
        }
        //初始化js接口，添加jsinterface
        checkJsInterface(mUrl);

        // Three start modes. A bundle with a model name runs the hybrid package check, a plain
        // page is loaded or routed, and a preloaded page only receives a JavaScript notice.
        if (null != webViewBundle && !TextUtils.isEmpty(webViewBundle.modelName)) {
            LogCat.info("wrn", "mode hy");
            checkLocalVersion();
        } else if(!mIsPreload){
            LogCat.info("wrn", "mode h5");
            checkFromTool();
        } else {
            // 转义参数，避免破坏js字符串
            String escapedParam = extendParam.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            // The escaping keeps extendParam inside the single-quoted JavaScript literal. For
            // example, it's becomes it\'s. Pages without an onPreLoadPageOpen function are skipped
            // by the try/catch.
            mWebView.evaluateJavascript("javascript:try {\n" +
                    "   if (typeof(eval(onPreLoadPageOpen)) == \"function\") {\n" +
                    "       onPreLoadPageOpen('" + escapedParam + "');\n" +
                    "   }\n" +
                    "} catch(e) {}", null);
        }

        //如果是预加载的，返回到第一页
        if (mIsPreload) {
            // Runs last so the adopted view shows its first history entry rather than wherever the
            // preloaded page had navigated.
            foFirstPage(mWebView);
        }

    }

    /**
     * 预加载的返回到第一页
     */
    private void foFirstPage(WebView webView) {
        // Jumps back by the current index. For example, index 3 calls goBackOrForward(-3) to reach
        // entry 0. An index of 0 or below leaves the history untouched.
        int curloc = webView.getWebView(mActivity).copyBackForwardList().getCurrentIndex();
        LogCat.info(TAG, "currentIndex : " + curloc);
        if (curloc > 0)
            webView.goBackOrForward(-curloc);
    }

    /**
     * 判断真实地址是否包含wvc12=1
     */
    private boolean handleByH5() {
        return !TextUtils.isEmpty(mUrl) && mUrl.contains("wvc12=1");
    }

    /**
     * Shows the load view, then asks HyUpgradeHandler to check the bundle's package. On success,
     * page-start hooks run before routing to the project address, with this activity as the
     * invoker.
     */
    private void checkLocalVersion() {//检测版本
        LogCat.info("wrn", "check version");
        mWebViewLayout.updateLoadView(null, WebViewLayout.LoadViewState._Visible, "", null);
        new HyUpgradeHandler(this).checkUpgrade(webViewBundle, new HyUpgradeCallback() {

            @Override
            public void onSuccess(final String prjName) {
                beforeUrlLoad();
                UriRouter router = URLBridge.createOuterRouter(prjName);
                router.routeFromInvoker(Invoker.create(BaseWebViewActivity.this, BaseWebViewActivity.this));
            }

            @Override
            public void onError(final String prjName, String desc) {
                // Retry deletes the local package and runs the whole check again, so each retry
                // starts from a fresh download check.
                WebViewLayout.OnLoadViewListener onLoadViewListener = new WebViewLayout.OnLoadViewListener() {
                    @Override
                    public void onRetry(View v) {
                        HybridUpgrade.getInstance().removeLocalPackage(prjName);
                        checkLocalVersion();
                    }
                };
                mWebViewLayout.updateLoadView(null, WebViewLayout.LoadViewState._Error, desc, onLoadViewListener);
            }
        });
    }

    /**
     * 在页面加载之前调用
     */
    public void beforeUrlLoad() {
        // Notifies the bridge handler first, then every page view handler registered with the
        // lifecycle handler.
        if (webCallBackHandler != null) {
            webCallBackHandler.onBeforeUrlLoad();
        }
        if (null != lifeCircleHandler) {
            for (IH5ViewHandler iH5ViewHandler : lifeCircleHandler.getViewHandlers()) {
                iH5ViewHandler.onPageStarted();
            }
        }
    }

    /**
     * 检查js接口
     */
    public void checkJsInterface(String url) {

        if (jsInjected){
            return;
        }

        // An empty URL is handled the same way as a URL in the bridge or third-party whitelist.
        if (TextUtils.isEmpty(url)
                || WhiteListTools.isInWhiteList(url, WhiteListTools.UrlType.BRIDGE)
                || WhiteListTools.isInWhiteList(url, WhiteListTools.UrlType.THIRD)) {
            LogCat.error("wrn inject js", "true");
            jsInjected = true;
            // For a preloaded page the borrowed manager's registerJavascriptInterfaces is not
            // called, but injectExtraInterface still runs.
            if (!mIsPreload) {
                bridgeManager.registerJavascriptInterfaces();
            }
            injectExtraInterface();
        }
    }

    /**
     * Empty hook for subclasses. It is called once, when injection happens.
     */
    public void injectExtraInterface() {
    }

    /**
     * fromTools 时直接加载，否则通过路由打开
     */
    public void checkFromTool() {
        // An empty URL does nothing. With fromTools set the URL is loaded here, and otherwise it
        // is passed to the URL router with the caller's sourceUrl, or an empty string when there
        // is none.
        if (TextUtils.isEmpty(mUrl)) return;
        if (fromTools) {
            webSetHand.load(mUrl);
        } else {
            String sourceUrl = "";
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                sourceUrl = extras.getString("sourceUrl", "");
            }
            Bundle bundle = new Bundle();
            bundle.putString("sourceUrl", sourceUrl);
            UriRouter router = URLBridge.createOuterRouter(getURL());
            router.putExtras(bundle).routeFromContext(mActivity);
        }
    }

    public WebBridgeManager getBridgeManager() {
        return bridgeManager;
    }

    @Override
    public Handler getWebappMsgHandler() {
        return handler;
    }

    @Override
    public void jsCallback(WebView view, String url) {
        WebviewClientHandler.injectShareParams(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mUiController.startLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogCat.error("webview-time", "WebView-onPageFinished" + System.currentTimeMillis());
        // A page can keep the loading view by defining keep_show_loading and returning 1. Any
        // other result, or no function at all, calls showFinish unless the URL contains wvc12=1.
        getWebView().evaluateJavascript("javascript:try {\n" +
                "   if (typeof(eval(keep_show_loading)) == \"function\") {\n" +
                "       keep_show_loading();\n" +
                "   }\n" +
                "} catch(e) {}", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if (value != null && "1".equals(value.toString())) {
                    Log.d("onReceiveValue", "onReceiveValue------->" + value.toString());
                } else {
                    Log.d("onReceiveValue", "onReceiveValue------->null");
                    if (handleByH5()) {
                        return;
                    }
                    mUiController.showFinish();
                }
            }
        });
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            // Failures in the monitoring hook are swallowed so the progress update below still
            // runs.
            NBSWebChromeClient.initJSMonitor(view.getWebView(this), newProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUiController.updateProgress(newProgress);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Legacy error callback: it shows the code, passes it to the error handler with the
        // bundle's model name or an empty string, and reports the failure.
        mUiController.showError(String.valueOf(errorCode));
        webViewErrorLogic(errorCode, webViewBundle != null ? webViewBundle.modelName : "");
        WebviewClientHandler.reportLoadError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // A null error shows "unknow" and skips both error handling and reporting.
        mUiController.showError(String.valueOf(error != null ? (Object) Integer.valueOf(error.getErrorCode()) : "unknow"));
        if (error != null) {
            int errorCode = error.getErrorCode();
            webViewErrorLogic(errorCode, webViewBundle != null ? webViewBundle.modelName : "");
            WebviewClientHandler.reportLoadError(webView, error.getErrorCode(), String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors are sent to the policy/webSslError route, and the SslErrorHandler is passed
        // as the invoker's payload.
        URLBridge.createInnerRouter("policy", "webSslError").routeFromInvoker(Invoker.create(this, handler));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * 页面出错时交给错误处理，需要时移除本地包并重新检测版本
     */
    public void webViewErrorLogic(int errorCode, String module) {
        // When WebErrorHandler asks for recovery, the project's local package is deleted and the
        // version check runs again.
        WebErrorHandler.reportError(module, errorCode, new WebErrorHandler.Listener() {
            @Override
            public void onHandler(String project) {
                HybridUpgrade.getInstance().removeLocalPackage(project);
                checkLocalVersion();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // lifeCircleHandler is created in onCreate, so these lifecycle calls assume onCreate has
        // completed.
        lifeCircleHandler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifeCircleHandler.onPause();
        webSetHand.getActivityCallBack().onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifeCircleHandler.onActivityResult(requestCode, resultCode, data);
        webSetHand.getActivityCallBack().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // A preloaded page skips the lifecycle handler's onDestroy, since its bridge manager
        // belongs to the preloader.
        if (!mIsPreload) {
            lifeCircleHandler.onDestroy();
        }
        webSetHand.getActivityCallBack().onDestroy();
        WebviewClientHandler.resetLastPageUrl();
        if (webCallBackHandler != null) {
            webCallBackHandler.onDestroy();
        }
        if (mapCallBackHandler != null) {
            mapCallBackHandler.onDestroy();
        }
        if (handler != null) {
            // A null token clears every pending message and callback, so none runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if(mIsPreload) {
            if (!TextUtils.isEmpty(businessName)) {
                // Hands the view back to its preloader with the key stored in onCreate.
                CommonWebViewPreLoader.getInstance().resetWebView(preloadResetKey, businessName);
            } else {
                WebViewPreLoader.getInstance().resetWebView(preloadResetKey, webUrl);
            }
        }
        mUiController.reportStart();
        if(mIsPreload) {
            // Frees the URL so a later activity can adopt the preloaded view again.
            WebViewPreLoader.getInstance().urlSet.remove(webUrl);
        }
        super.onDestroy();
    }

    @Override
    public String hardwareType() {
        // Returns the configured hardware mode, or null when there is no config or no features
        // block.
        if(null != webConfigObject && null != webConfigObject.features){
            return webConfigObject.features.hardware;
        }
        return null;
    }

    public boolean configHardware() {
        // Always returns true. Subclasses can override it.
        return true;
    }

    @Override
    public boolean openHardwareAcceleration() {
        return mIsOpenHardwareAcceleration;
    }

    public WebConfigObject getWebConfigObject() {
        return webConfigObject;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        webCallBackHandler.onNewIntent(intent);
    }

    @Override
    public String userAgent(String userAgent) {
        // Appends the app version to the given agent, plus /tcdebug when the feature flag is off.
        return userAgent + "/TcTravel/" + Config.appVersion +(BuildConfigHelper.isFeatureEnabled()?"":"/tcdebug");
    }

    @Override
    public boolean drawingCacheEnabled() {
        if(null != webConfigObject && null != webConfigObject.features){
            // Only the exact string "1" enables it. A missing config or features block gives
            // false.
            return "1".equals(webConfigObject.features.wvCache);
        }
        return  false;
    }

    @Override
    public boolean viewPort() {
        if(null != webConfigObject && null != webConfigObject.features){
            // Same rule as drawingCacheEnabled: only "1" enables it.
            return "1".equals(webConfigObject.features.viewPort);
        }
        return  false;
    }

    @Override
    public void addTraceRecord() {

    }

    @Override
    public WebViewLayout getWebViewLayout() {
        return mWebViewLayout;
    }

    @Override
    public WebUrlRule.RuleUrlParamHandle urlParamHandle() {
        return null;
    }


    public WebUIController getUiController() {
        return mUiController;
    }

    public WebViewBundle getWebViewBundle(){
        return webViewBundle;
    }

    @Override
    public WebView getWebView(){
        return mWebView;
    }

    // 设置半透明背景色
    public void setTranslucentBackground() {
        // Treats the web view as a container and clears the background of each platform WebView
        // child. Alpha 0 and colour 0 make it fully transparent.
        FrameLayout frameLayout = getWebView();
        if (frameLayout == null) {
            return;
        }
        for (int index = 0; index < frameLayout.getChildCount(); index++) {
            View view = frameLayout.getChildAt(index);
            if (view instanceof android.webkit.WebView) {
                android.webkit.WebView webView_internal = (android.webkit.WebView) view;
                if (webView_internal.getBackground() != null) {
                    webView_internal.getBackground().setAlpha(0);
                }
                webView_internal.setBackgroundColor(0);
            }
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode,
                                   PermissionCallback permissionCallback) {
        // Forwards to the base class's overload, with this activity as the host.
        requestPermissions(this,permissions, requestCode, permissionCallback);
    }

    @Override
    public void requestPermissionsByClick(String[] permissions, int requestCode, PermissionCallback permissionCallback) {
        requestPermissionsByClick(this,permissions,requestCode,permissionCallback);
    }

    @Override
    public WebSettingBaseInfoProvider baseInfoProvider() {
        // This activity serves as its own base-info, permission, web-client-callback and config
        // provider for WebSetHand.
        return this;
    }

    @Override
    public PermissionRequester permissionRequester() {
        return this;
    }

    @Override
    public com.qualerel.webviewhelper.WebViewClientCallback webViewClientCallback() {
        return this;
    }

    @Override
    public WebConfigProvider webconfigProvider() {
        return this;
    }
}
