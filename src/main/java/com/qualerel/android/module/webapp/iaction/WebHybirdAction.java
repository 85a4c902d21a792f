/*
 * Routes a hybrid-package link to a web view. actEvent reads the project id, route, mode and
 * download prefix from the bridge data and reports the URL to tracking, exception monitoring and
 * trend reporting. It then takes one of three paths. Under an A/B bucket, one project is
 * redirected to a remote page. Otherwise the route must resolve inside the package directory, and
 * the page either opens directly through directAction or waits for login. For login, startLogin
 * registers this instance on EventBus, and onEventMainThread replays directAction with the saved
 * mData before unregistering.
 */
package com.qualerel.android.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.abtest.ABTest;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.android.module.trend.hybrid.TrendHybridUrl;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

@Router(module = "hy", project = "web", visibility = Visibility.OUTER)
public class WebHybirdAction implements IAction {
    /**
     * Serves both as the loginSource extra sent to LoginActivity and as the event string that
     * onEventMainThread waits for.
     */
    private static final String NODE_LOGIN = "login";
    public static final String HY_ID = "id";
    public static final String HY_ROUTE = "route";
    public static final String Mode = "mode";
    public static final String DownLoadUrlPre = "downloadUrlPre";
    /**
     * Holds invoker argument 0 so it survives the login round trip and can be passed to
     * directAction afterwards.
     */
    public Object mData;
    public String id = "";
    public String route = "";
    public String openType = "";
    public String downLoadUrlPre = "";
    public String mUrl = "";
    public Context mContext;
    /**
     * Zero means a plain start. Any other value is forwarded as the jump code or used with
     * startActivityForResult.
     */
    private int requestCode = 0;

    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        // These fields are overwritten on every call, so an instance holds only the most recent
        // link's values.
        mUrl = bridgeData.getUri().toUriString();
        id = bridgeData.getString(HY_ID);
        route = bridgeData.getString(HY_ROUTE);
        openType = bridgeData.getString(Mode);
        downLoadUrlPre = bridgeData.getString(DownLoadUrlPre);

        this.mContext = invoker.getContext();
        if (this.mContext != null) {
            // Tracking is skipped without a context, and a null id is reported as an empty string.
            Track.getInstance(mContext).trackPageEvent(WebHybirdAction.class.getSimpleName(), id != null ? id : "", "", "hy_url_monitor", mUrl);
        }

        TraceClient.createMonitor(ExceptionMonitor.class).setLevel(String.valueOf(2))
                .setModuleName("99999").setExtra("hy_url_monitor")
                .setData(mUrl != null ? mUrl : "").submit();

        TrendClient.newCommand(TrendHybridUrl.class)
                .projectId(id != null ? id : "")
                .url(mUrl != null ? mUrl : "")
                .buildType(BuildConfigHelper.isFeatureEnabled() ? "1" : "0")
                .post();

        try {
            // A non-numeric bridgeJumpCode or a missing bundle throws here; the catch leaves
            // requestCode unchanged.
            Bundle bundle = bridgeData.getBundle();
            if (bundle.containsKey("bridgeJumpCode")) {
                requestCode = Integer.parseInt(bundle.getString("bridgeJumpCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both operands are evaluated, so the A/B value is always looked up, but the branch runs
        // only for project "13" in bucket "A".
        if ("13".equals(id) &
                "A".equals(ABTest.getTestValue(mContext, "20231020_HybridOffline"))) {
            String fallbackGuideUrl = mUrl.replace("tctclient://web/hy",  "https://m.app.example/ycgallery/redirect/hy") + "&wvc11=1&wvc5=1&wvc13=1";
            {
                if(requestCode != 0 ) {
                    URLBridge.createOuterRouter(fallbackGuideUrl).setJumpCode(requestCode).routeFromContext(mContext);
                } else {
                    URLBridge.createOuterRouter(fallbackGuideUrl).routeFromContext(mContext);
                }
            }
            // Returning here skips the package path check and the local web view entirely.
            return;
        }

        // A route that escapes the package directory, or a canonicalization IOException, ends the
        // action without any feedback.
        try {
            if (!check(mContext, id, route)) {
                return;
            }
        } catch (IOException e) {
            return;
        }

        // Stored before branching so the login callback can reuse the same argument.
        mData = invoker.getArgument(0);
        // A route mentioning "tcwvclogin" requires a logged-in user; otherwise login runs first
        // and directAction is deferred to onEventMainThread.
        if (!TextUtils.isEmpty(route) && route.contains("tcwvclogin") && !MemoryCache.Instance.isLogin()) {
            startLogin(mContext);
        } else {
            directAction((Activity) mContext, invoker.getArgument(0));
        }

    }

    /**
     * Builds basePath/id/route and compares canonical forms. For example, with base "/data/web",
     * id "5" and route "../../x", the file canonicalizes to "/data/x". That is not under
     * "/data/web/", so the result is false.
     */
    private boolean check(Context context, String id, String route) throws IOException {
        String basePath = HybridUpgrade.getInstance().getPackageFileSystem().getProject(id).getWebappDir().getPath();
        String filePath = basePath + File.separator + id + File.separator + route;
        File baseUrlFile = new File(basePath);
        // the resolved file must stay inside the package directory
        String canonicalBase = baseUrlFile.getCanonicalPath();
        String canonicalFile = new File(filePath).getCanonicalPath();
        if (canonicalFile.equals(canonicalBase)) {
            return true;
        }
        // Appending the separator stops a sibling such as "/data/webX" from passing a prefix match
        // against "/data/web".
        String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
        return canonicalFile.startsWith(basePrefix);
    }


    /**
     * Three routes are tried in order: the current WebViewActivity if its web view has no URL yet,
     * then the IWebapp resolved from the data if its web view is empty, and otherwise a new
     * WebViewActivity.
     */
    public void directAction(Activity activity, Object data) {
        WebViewBundle webViewBundle = new WebViewBundle();
        webViewBundle.url = mUrl;
        webViewBundle.title = "";
        webViewBundle.modelName = id;
        webViewBundle.openPath = id + "/" + route;

        // "file" leaves the bundle's openType at its default. "dd" and "debug" both become "dd"
        // and carry the download prefix. "file2" passes through unchanged.
        if ("file".equals(openType)) {//本地模式

        } else if ("dd".equals(openType) || "debug".equals(openType)) {//DD 模式
            webViewBundle.openType = "dd";
            webViewBundle.downLoadUrlPre = downLoadUrlPre;
        } else if ("file2".equals(openType)) {//本地模式2
            webViewBundle.openType = "file2";
        }
        IWebapp iWebapp = WebviewJumpHandler.resolveWebapp(activity, data);
        if ((activity instanceof WebViewActivity) && TextUtils.isEmpty(((WebViewActivity) activity).getWebView().getUrl())) {//通过actity的webview跳转
            // Reuses the blank web view by posting message 0x10 to its handler, with the bundle
            // under the key "webViewBundle".
            Message msg = Message.obtain();
            msg.what = 0x10;
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewBundle", webViewBundle);
            msg.setData(bundle);
            ((IWebapp) activity).getWebappMsgHandler().sendMessage(msg);
        } else if (iWebapp != null && TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {//通过IWebapp的webview跳转
            Message msg = Message.obtain();
            msg.what = 0x10;
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewBundle", webViewBundle);
            msg.setData(bundle);
            iWebapp.getWebappMsgHandler().sendMessage(msg);
        } else {
            // The same bundle key is used as an intent extra, and "hardware" is added only when
            // the resolved path qualifies.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("webViewBundle", webViewBundle);
            if (shouldOpenWebViewHardwareAcceleration(webViewBundle.modelName, webViewBundle.openPath)) {
                intent.putExtra("hardware", true);
            }
            if (requestCode != 0)
                activity.startActivityForResult(intent, requestCode);
            else
                activity.startActivity(intent);
        }
    }

    private boolean shouldOpenWebViewHardwareAcceleration(String id, String route) {
        String basePath = HybridUpgrade.getInstance().getPackageFileSystem().getProject(id).getWebappDir().getPath();
        String mUrl = "file://" + basePath + "/" + route;
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.contains("wsq")) {
                return true;
            }
        }
        return false;
    }

    private void startLogin(Context context) {
        // Registration must happen before LoginActivity starts so that the login event reaches
        // this instance.
        EventBus.getDefault().register(this);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("loginSource", NODE_LOGIN);
        context.startActivity(intent);
    }

    /**
     * Called on the main thread for posted String events. The page opens only when the event
     * equals "login" and the user is now logged in. Any String event unregisters, so each
     * registration handles a single event.
     */
    public void onEventMainThread(String event) {
        if (!TextUtils.isEmpty(event) && TextUtils.equals(event, NODE_LOGIN) && MemoryCache.Instance.isLogin()) {
            if (mContext != null) {
                directAction((Activity) mContext, mData);
            }
        }
        EventBus.getDefault().unregister(this);
    }
}
