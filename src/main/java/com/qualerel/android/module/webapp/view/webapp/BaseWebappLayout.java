/*
 * Hosts a web page for the app inside a RelativeLayout and links it to native code. The
 * constructor runs initView, which builds the WebViewLayout and its UI controller. It then runs
 * initHandler, which builds the share tool, the settings helper, the JS bridge manager, the nav
 * bar tools and the lifecycle handler, and registers the bridge services. loadUrl accepts one URL
 * per instance and either routes it through URLBridge or reuses a preloaded WebView. Load errors
 * and offline-package upgrade checks both end in message 16 on the shared Handler, which runs
 * checkVersion and reloads the page on success.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.CallH5Wrapper;
import com.qualerel.android.module.webapp.HyUpgradeCallback;
import com.qualerel.android.module.webapp.HyUpgradeHandler;
import com.qualerel.android.module.webapp.LifeCircleHandler;
import com.qualerel.android.module.webapp.WebErrorHandler;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.module.webapp.activity.web.WebSettingsUtils;
import com.qualerel.android.module.webapp.activity.web.WebUIController;
import com.qualerel.android.module.webapp.activity.web.WebViewLayout;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.utils.cbdata.CommunicateWithNativeCBData;
import com.qualerel.android.module.webapp.jsinterface.WebViewJavaScript;
import com.qualerel.android.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.android.module.webapp.utils.WebViewClientListener;
import com.qualerel.android.module.webapp.utils.WebappUrlParseUtil;
import com.qualerel.android.module.webapp.utils.WebviewClientHandler;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.cbhandler.IH5CommnicationHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.MapCallBackHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.SaleCallBackHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.WebCallBackHandler;
import com.qualerel.android.module.webapp.utils.cbhandler.WebInfoHandler;
import com.qualerel.android.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.android.module.webapp.utils.handler.IH5NativeCommnicateListen;
import com.qualerel.android.module.webapp.utils.handler.IH5ViewHandler;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.view.navbar.WebappImController;
import com.qualerel.android.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.simplebridge.WhiteListChecker;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;
import com.qualerel.webviewhelper.PermissionRequester;
import com.qualerel.webviewhelper.WebConfigProvider;
import com.qualerel.webviewhelper.WebSetHand;
import com.qualerel.webviewhelper.WebSettingBaseInfoProvider;
import com.qualerel.webviewhelper.WebSettingProvider;
import com.qualerel.webviewhelper.WebUrlRule;
import com.qualerel.webviewhelper.WebViewClientCallback;

import java.util.Objects;

/**
 * 该自定义控件,是包含有WebView的核心实现.是WebApp的核心类.
 */
public class BaseWebappLayout extends RelativeLayout implements INavBar, IWebapp, WebSettingProvider,
        WebSettingBaseInfoProvider, PermissionRequester, WebViewClientCallback {
    public static final String TAG = "BaseWebappLayout";
    /**
     * Holds the last value passed to loadUrl, including empty values and calls rejected by the
     * one-URL guard.
     */
    private String jumpUrl;
    /**
     * Stays empty unless loadUrl takes the preload branch; initHandler uses it to look up a
     * preloaded bridge manager.
     */
    private String preloadUrl = "";
    /**
     * Filled from the extendParam query parameter of a tctclient web/main URL and passed to the
     * page by loadExtendParamToJs.
     */
    private String extendParam = "";
    /**
     * One-shot guard: after the first non-empty loadUrl call, later calls only log and return.
     */
    private boolean isSetUrl = false;
    public Activity activity; // 宿主Activity
    public ViewGroup ll_navbar;
    public ViewGroup containerLayout;
    public WebViewLayout mWebViewLayout;
    private WebBridgeManager bridgeManager;
    private WebappNavBarTools navbarTools;
    private WebappShareImpl webappIWebViewShare;

    /**
     * A single instance is kept and registered as COMMU_NATIVE, so a listener set later through
     * setNativeH5CommnicateListen is seen by the bridge without registering again.
     */
    private IH5CommnicationHandler ih5CommnicationHandler = new IH5CommnicationHandler();
    private WebappImController webappImController;
    private String mark; // 页面标记
    private WebSetHand webSetHand;
    private LifeCircleHandler lifeCircleHandler;
    /**
     * Keeps the bundle from the last message that carried one, so a bare message 16 (a retry)
     * checks the same bundle again.
     */
    private WebViewBundle mWvBundle;
    private CallH5Wrapper callH5Wrapper;
    // 是否隐藏头部导航栏
    private boolean isNavBarHide = false;

    private WebUIController mUiController;

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * layout, normally the UI thread. Messages from the retry and error paths all come here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the host activity is finishing or the lifecycle handler
            // reports destroy, so no upgrade check or reload touches a dead view.
            if (activity.isFinishing() ||
                    (lifeCircleHandler != null && lifeCircleHandler.isDestroy())) {
                return;
            }
            switch (msg.what) {
                case 16: // 离线包版本检查
                    checkVersion(msg);
                    break;
                // msg.obj must be the URL String to load; the nav bar is reset first so the old
                // page's title and buttons do not carry over.
                case 24: // 重新加载页面
                    navbarTools.resetNavBar();
                    String url = (String)msg.obj;
                    getWebView().loadUrl(url);
                    break;
            }
        }
    };

    /**
     * Shows the loading view and then asks HyUpgradeHandler to check the offline package described
     * by mWvBundle. On failure it shows the error view with a retry action. On success it resets
     * page state with urlLoad and routes the returned path, with this layout as invoker.
     */
    private void checkVersion(Message msg) {
        // Only messages that carry a bundle replace it; empty retry messages reuse the stored one.
        if(msg.getData().containsKey("webViewBundle")){
            mWvBundle = (WebViewBundle) msg.getData().getSerializable("webViewBundle");
        }
        mWebViewLayout.updateLoadView(null, WebViewLayout.LoadViewState._Visible, "", null);
        new HyUpgradeHandler(getContext()).checkUpgrade(mWvBundle, new HyUpgradeCallback() {

            @Override
            public void onError(final String project, String errCode) {
                // Retry deletes the project's downloaded package before sending message 16 again,
                // so the next check starts with no local package instead of reusing the one that
                // failed.
                WebViewLayout.OnLoadViewListener onLoadViewListener = new WebViewLayout.OnLoadViewListener() {
                    @Override
                    public void onRetry(View v) {
                        // 清空已下载本地包
                        HybridUpgrade.getInstance().removeLocalPackage(project);
                        handler.sendEmptyMessage(16);
                    }
                };
                mWebViewLayout.updateLoadView(null, WebViewLayout.LoadViewState._Error, errCode, onLoadViewListener);
            }

            @Override
            public void onSuccess(String path) {
                // urlLoad runs before routing so per-page handlers, share data and nav bar are
                // cleared before the new page starts.
                urlLoad();
                URLBridge.createOuterRouter(path).
                        routeFromInvoker(Invoker.create(getContext(), BaseWebappLayout.this));
            }
        });
    }

    public BaseWebappLayout(Activity activity, String mMark) {
        this(activity, mMark, true);
    }

    /**
     * The mark falls back to "mark_webapp_" plus this object's hash code when none is given.
     * initView must run before initHandler, because initHandler reads mWebViewLayout and its
     * WebView.
     */
    public BaseWebappLayout(Activity activity, String mMark, boolean isMatchParent) {
        super(activity);
        this.activity = activity;
        this.isMatchParent = isMatchParent;
        if (TextUtils.isEmpty(mMark)) {
            this.mark = "mark_webapp_" + this.hashCode();
        } else {
            this.mark = mMark;
        }
        initView();
        initHandler();
    }

    private void initHandler() {
        // Share title and URL are read lazily from this layout each time a share is built. A
        // successful share reloads the page.
        webappIWebViewShare = new WebappShareImpl((Activity) getContext(), new WebappShareImpl.ShareInfoProvider() {

            @Override
            public String webTitle() {
                return getWebViewTitle();
            }

            @Override
            public String webUrl() {
                return getWebView().getUrl();
            }
        }, new WebappShareImpl.ShareListener() {

            @Override
            public void shareSuccess() {
                getWebView().reload();
            }
        });

        // 当插件的界面有返回值的时候可以如此
        webSetHand = new WebSetHand(mWebViewLayout.getWebView(), this);
        webSetHand.initialize();

        // When the preloader already holds a manager for preloadUrl, that manager is reused as it
        // is and no white-list checker is attached here. Otherwise a new manager is bound to this
        // layout's WebView.
        if (WebViewPreLoader.getInstance().isPreload(preloadUrl)) {
            bridgeManager = WebViewPreLoader.getInstance().getBridgeManager(preloadUrl);
        } else {
            bridgeManager = new WebBridgeManager(mWebViewLayout.getWebView());
            bridgeManager.setWhiteListChecker(new WhiteListChecker() {
                @Override
                public boolean check(String url, H5CallContentWrapper contentWrapper) {
                    // The url of the calling page is checked for each bridge call, so the white
                    // list follows the page that actually makes the call.
                    return WhiteListTools.checkBridgeCall(url, contentWrapper);
                }
            });
        }
        // 加载JS通信工具类
        callH5Wrapper = new CallH5Wrapper(bridgeManager);
        // 初始化顶部导航栏
        webappImController = new WebappImController(callH5Wrapper);
        navbarTools = new WebappNavBarTools((Activity) getContext(), this, callH5Wrapper, webappImController,
                webappIWebViewShare);
        lifeCircleHandler = new LifeCircleHandler(this, bridgeManager);
        bridgeManager.registerJavascriptInterfaces();  // 注入JSbridge
        WebViewJavaScript jsObject = new WebViewJavaScript(this); // JS接口
        jsObject.setShareTool(webappIWebViewShare);
        // Exposes jsObject to page scripts under the global name "Android", separate from the
        // bridge interfaces registered just above.
        getWebView().addJavascriptInterface(jsObject, "Android");
        // 初始化bridge need impl
        setBridgeImpl();
    }

    /**
     * 加载扩张参数给js
     */
    private void loadExtendParamToJs() {
        // Runs only when a tctclient URL supplied extendParam.
        if (!TextUtils.isEmpty(extendParam)) {
            // 转义后放入js单引号字符串
            String escapedParam = extendParam.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // The call is wrapped in try/catch and a typeof check, so a page that defines no
            // onPreLoadPageOpen function simply ignores the call.
            String jsString = "javascript:try {\n"
                    + "   if (typeof(eval(onPreLoadPageOpen)) == \"function\") {\n" + "       onPreLoadPageOpen('"
                    + escapedParam + "');\n" + "   }\n" + "} catch(e) {}";
            mWebViewLayout.getWebView().loadUrl(jsString);
        }
    }

    /**
     * 设置通信 bridge
     */
    private void setBridgeImpl() {
        LogCat.e("webview", "add bridge impls");

        // 添加js call hander
        webCallBackHandler = new WebCallBackHandler(getContext(), bridgeManager);
        // Env values are stored under fixed string keys for bridge handlers to look up;
        // registerService binds the APP_LOCATE and RED_PACKAGE service names to their handlers.
        bridgeManager.putEnvValue("WEB_MARK", webCallBackHandler);
        bridgeManager.putEnvValue("webviewlayout", mWebViewLayout);
        bridgeManager.putEnvValue("COMMU_NATIVE", ih5CommnicationHandler);
        bridgeManager.putEnvValue("INavBar", this);
        //map handler
        mapCallBackHandler = new MapCallBackHandler(getContext(), lifeCircleHandler);
        bridgeManager.registerService("APP_LOCATE", mapCallBackHandler);

        bridgeManager.registerService("RED_PACKAGE", new SaleCallBackHandler());
    }

    private WebCallBackHandler webCallBackHandler;
    private MapCallBackHandler mapCallBackHandler;

    public void setNativeH5CommnicateListen(IH5NativeCommnicateListen iH5NativeCommnicateListen) {
        // Writes into the object already registered as COMMU_NATIVE, so the bridge sees the new
        // listener at once.
        this.ih5CommnicationHandler.listener = iH5NativeCommnicateListen;
    }

    public IH5NativeCommnicateListen getH5NativeCommnicateListen() {
        return this.ih5CommnicationHandler.listener;
    }

    public IActivityCallBack getIActivityCallBack() {
        return this.lifeCircleHandler;
    }

    public String getMark() {
        return mark;
    }

    @Override
    public WebView getWebView() {
        return mWebViewLayout.getWebView();
    }

    @Override
    public WebViewLayout getWebViewLayout() {
        return mWebViewLayout;
    }

    public WebappShareImpl getWebViewShare() {
        return webappIWebViewShare;
    }

    @Override
    public Handler getWebappMsgHandler() {
        return handler;
    }

    @Override
    public WebappNavBarTools getWebappNavBarTools() {
        return navbarTools;
    }

    /**
     * 初始化界面
     */
    public void initView() {
        LogCat.d("layout", "initView base "+jumpUrl);
        mWebViewLayout = new WebViewLayout(activity, null, isMatchParent);
        mWebViewLayout.hideBottomLayout();
        mWebViewLayout.hideBottomContainer();
        mUiController = new WebUIController(mWebViewLayout);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void jsCallback(WebView webView, String url) {
        WebviewClientHandler.injectShareParams(webView, url);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionCallback permissionCallback) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestPermissions(activity, permissions, requestCode, permissionCallback);
        }
    }

    @Override
    public void requestPermissionsByClick(String[] permissions, int requestCode, PermissionCallback permissionCallback) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestPermissionsByClick(activity, permissions, requestCode, permissionCallback);
        }
    }

    /*******************************
     * IWebapp 接口实现方法
     ***********************************************/
    /**
     * 加载地址
     * @param jumpUrl
     */
    public void loadUrl(String jumpUrl) {
        // Assigned before the empty and repeat checks, so jumpUrl changes even for calls that are
        // rejected.
        this.jumpUrl = jumpUrl;
        if (TextUtils.isEmpty(jumpUrl)) {
            LogCat.e("webview webapp", "jumpUrl can't be null");
            return;
        }

        if (!isSetUrl) {  // 一个WebView保持一个url
            isSetUrl = true;
        } else {
            LogCat.e("webview webapp", "has load url");
            return;
        }

        // For tctclient URLs with project web and module main, the inner url, originUrl,
        // extendParam and isPreLoad parameters are read. isPreLoad equal to "1" with a matching
        // preloaded page takes the preload path; otherwise originUrl is routed. Any other URL is
        // routed as given, with this layout as invoker.
        if (jumpUrl.startsWith("tctclient")) {
            final URI uri;
            try {
                uri = URI.fromString(jumpUrl);
                if (Objects.equals(uri.getProject(), "web") && Objects.equals(uri.getModule(), "main")) {
                    String url = uri.getDecodedParam("url");
                    LogCat.d("BaseWebappLayout", "url = " + url);
                    String originUrl = uri.getDecodedParam("originUrl");
                    LogCat.d("BaseWebappLayout", "originUrl = " + originUrl);
                    extendParam = uri.getDecodedParam("extendParam");
                    LogCat.d("BaseWebappLayout", "extendParam = " + extendParam);
                    String isPreload = uri.getDecodedParam("isPreLoad");
                    LogCat.d("BaseWebappLayout", "isPreload = " + isPreload);
                    if (isPreload.equals("1") && WebViewPreLoader.getInstance().isPreload(url)) {
                        preloadUrl = url;
                        preLoadUrl(url);
                    } else {
                        URLBridge.createOuterRouter(originUrl).routeFromInvoker(Invoker.create(activity, this));
                    }
                } else {
                    URLBridge.createOuterRouter(jumpUrl).routeFromInvoker(Invoker.create(activity, this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            URLBridge.createOuterRouter(jumpUrl).routeFromInvoker(Invoker.create(activity, this));
        }
    }

    /**
     * Runs initHandler again now that preloadUrl is set, so the bridge manager and the objects
     * built on it come from the preloader. It then passes extendParam to the page.
     */
    public void preLoadUrl(String url) {
        initHandler();
        loadExtendParamToJs();
    }

    /**
     * native调用H5
     * @param contentWrapper bridge 协议对象
     * @param command native command
     * @param argus 自定义参数
     */
    public void nativeCallH5(final H5CallContentWrapper contentWrapper, final String command, final String argus) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommunicateWithNativeCBData communicateWithNativeCBData = new CommunicateWithNativeCBData();
                communicateWithNativeCBData.command = command;
                communicateWithNativeCBData.argus = argus;
                bridgeManager.sendWrapperResult(contentWrapper, communicateWithNativeCBData);
            }
        });
    }

    /**
     * 以下为事件回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lifecycle handler gets the result first, then the WebSetHand callback; both see
        // every request code.
        getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
        webSetHand.getActivityCallBack().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Pending Handler messages are removed so a queued upgrade check or reload cannot run after
     * teardown. The callback handlers are checked for null before their onDestroy is called.
     */
    public void onDestroy() {
        webSetHand.getActivityCallBack().onDestroy();
        WebviewClientHandler.resetLastPageUrl();
        if (webCallBackHandler != null) {
            webCallBackHandler.onDestroy();
        }
        if (mapCallBackHandler!=null){
            mapCallBackHandler.onDestroy();
        }
        if (handler!=null){
            // A null token removes all callbacks and messages queued on this Handler.
            handler.removeCallbacksAndMessages(null);
        }
        getIActivityCallBack().onDestroy();
        mUiController.reportStart();
    }

    public void onPause() {
        getIActivityCallBack().onPause();
    }

    public void onResume() {
         getIActivityCallBack().onResume();
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    /****************************** WebSettings *****************************************/
    @Override
    public boolean configHardware() {
        return false;
    }

    @Override
    public String userAgent(String def) {
        // The WebView's default user agent is passed in and WebSettingsUtils builds the final
        // string from it.
        return WebSettingsUtils.getUserAgent(def);
    }

    /**************************** WebViewClientCallback ***************************************/
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mUiController.updateProgress(newProgress);
    }

    private WebViewClientListener webViewClientListener;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mUiController.startLoading();
    }

    /**
     * The external listener, if one is set, is told before the UI controller shows the finished
     * state.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        LogCat.e("webview onPageFinished", url);
        if (webViewClientListener != null) {
            webViewClientListener.onPageFinished(view, url);
        }
        mUiController.showFinish();
    }

    /**
     * html页面加载出错
     * @param webView
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
        // Only URLs that parse to a non-empty project id start the offline-package error logic;
        // the error view and the report happen for every failing URL.
        WebappUrlParseUtil.ResultHolder holder = WebappUrlParseUtil.parseUrl(failingUrl);
        if (holder != null && !TextUtils.isEmpty(holder.projectId)) {
            webViewErrorLogic(errorCode, holder.projectId);
        }
        mUiController.showError(String.valueOf(errorCode));
        WebviewClientHandler.reportLoadError(webView, errorCode, description, failingUrl);
    }

    /**
     * html页面加载出错
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url)) {
            WebappUrlParseUtil.ResultHolder holder = WebappUrlParseUtil.parseUrl(url);
            if (holder != null && !TextUtils.isEmpty(holder.projectId)) {
                webViewErrorLogic(error.getErrorCode(), holder.projectId);
            }
        }
        // With a null error the view shows "unknow" and no load error is reported.
        mUiController.showError(String.valueOf(error != null ? error.getErrorCode() : "unknow"));
        if (error != null) {
            WebviewClientHandler.reportLoadError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SSL decision is handed to the policy/webSslError route, which receives the
        // SslErrorHandler as its invoker.
        URLBridge.createInnerRouter("policy", "webSslError").routeFromInvoker(Invoker.create(activity, handler));
    }

    /**
     * 重定向
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return WebviewClientHandler.shouldOverrideUrlLoading(this, view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebviewClientHandler.shouldInterceptRequest(getContext(), view, url);
    }

    /**
     * Clears per-page state before a new page loads: it runs the callback handler's pre-load hook,
     * calls onPageStarted on every view handler, resets the share entity and the nav bar, and
     * destroys the IM controller's state. navbarTools must already exist.
     */
    public void urlLoad() {
        if (webCallBackHandler != null) {
            webCallBackHandler.onBeforeUrlLoad();
        }
        if (lifeCircleHandler != null) {
            for (IH5ViewHandler handler : lifeCircleHandler.getViewHandlers()) {
                handler.onPageStarted();
            }
        }
        if (webappIWebViewShare != null) {
            webappIWebViewShare.resetShareEntity();
        }
        navbarTools.resetNavBar();
        if (webappImController != null) {
            webappImController.onDestroy();
        }
    }

    /*******************************************************************************************/

    // 以下为可配置参数定义
    public boolean isMatchParent = true;

    /**
     * When WebErrorHandler calls back for the project, the downloaded package is deleted and
     * message 16 starts a new upgrade check through checkVersion.
     */
    public void webViewErrorLogic(int err, String project) {
        WebErrorHandler.reportError(project, err, new WebErrorHandler.Listener() {
            @Override
            public void onHandler(String project) {
                // 清空已下载本地包
                HybridUpgrade.getInstance().removeLocalPackage(project);
                getWebappMsgHandler().sendEmptyMessage(16);
            }
        });
    }

    /**
     * Returns this so calls can be chained. Once true, setNavBarVisible ignores all later show or
     * hide requests.
     */
    public BaseWebappLayout setNavBarHide(boolean isNavBarHide) {
        this.isNavBarHide = isNavBarHide;
        return this;
    }

    @Override
    public void setActionBarType() {
    }

    @Override
    public WebUrlRule.RuleUrlParamHandle urlParamHandle() {
        return null;
    }

    @Override
    public WebSettingBaseInfoProvider baseInfoProvider() {
        return this;
    }

    @Override
    public WebViewClientCallback webViewClientCallback() {
        return this;
    }

    @Override
    public WebConfigProvider webconfigProvider() {
        return null;
    }

    /********************************* INavBar 实现 **************************************/
    @Override
    public void setNavbarFromH5(String mTitle) {
    }

    @Override
    public WebappImController getWebappImController() {
        return null;
    }

    /**
     * The share provider built in initHandler reads this, so shares from this class carry an empty
     * title.
     */
    @Override
    public String getWebViewTitle() {
        return "";
    }

    public boolean isShow() {
        return true;
    }

    @Override
    public void setNavBarVisible(boolean bShowNavBar) {
        // The hide flag blocks any change, so the nav bar keeps whatever visibility it had when
        // the flag was set.
        if (isNavBarHide) {
            return;
        }
        if (bShowNavBar) {
            ll_navbar.setVisibility(VISIBLE);
        } else {
            ll_navbar.setVisibility(GONE);
        }
    }

    /*********************************************************************************/

    @Override
    public PermissionRequester permissionRequester() {
        return this;
    }

    /**
     * set H5 shareInfo response to shareTool
     * @param shareInfoToH5 H5 response share data
     */
    public void setTcwvshare(String shareInfoToH5) {
        // Stored as the env value "tcwvshare" for bridge handlers that read the page's share
        // response; calling it again replaces the previous value.
        bridgeManager.putEnvValue("tcwvshare", shareInfoToH5);
    }

    public void setWebInfoBridgeHandler(WebInfoHandler webInfoBridgeHandler) {
        // Registers the handler under the key webview_info; a later call replaces the earlier one.
        bridgeManager.putEnvValue("webview_info", webInfoBridgeHandler);
    }
}
