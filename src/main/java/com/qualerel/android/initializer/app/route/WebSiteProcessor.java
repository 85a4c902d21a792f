/*
 * Takes a URL handed over by a route invoker and opens it from the invoking Activity, either
 * through the system viewer, inside the current web page, in an existing webapp's WebView, or in a
 * new WebViewActivity. startProcessing is the entry point. When the URL carries tcwvclogin and the
 * user is logged out, it registers itself on EventBus, launches LoginActivity, and resumes in
 * onEventMainThread once the login event arrives. Before opening, handleUrl runs the URL through
 * replaceUrlParams, which swaps placeholder tokens for location, version and identity values. The
 * context, first argument and URL are captured once in the constructor and reused across that
 * login round trip.
 */
package com.qualerel.android.initializer.app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.webapp.TranslucentWebViewActivity;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.location.LocationClient;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public class WebSiteProcessor {

    /**
     * Sent to LoginActivity as loginSource and also the only event string onEventMainThread acts
     * on, so both uses must keep the same value.
     */
    private static final String LOGIN_SOURCE = "login";
    private final Context context;
    /**
     * First invoker argument; used as the page title when it is a String, and passed to
     * WebviewJumpHandler.resolveWebapp.
     */
    private final Object data;
    private final String url;
    /**
     * Caller extras for a new web page; when null handleUrl creates a fresh Bundle, otherwise this
     * same bundle receives url, title and the flags.
     */
    private Bundle bundle;

    /**
     * Context and argument 0 are read here, not later, so onEventMainThread can replay the request
     * after login.
     */
    public WebSiteProcessor(Invoker invoker, Bundle bundle, String url) {
        this.context = invoker.getContext();
        this.data = invoker.getArgument(0);
        this.bundle = bundle;
        this.url = url;
    }

    public void startProcessing() {
        // A null or empty URL is dropped without any action.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 内部链接不在此处理
        if (url.contains("app.travel.example/internal")) {
            return;
        }

        // Every launch path below needs an Activity, so any other context drops the request
        // silently.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        // Registering before the login screen starts lets this instance receive the login event.
        // When already logged in, tcwvclogin has no effect and the URL is handled at once.
        if (url.contains("tcwvclogin") && !MemoryCache.Instance.isLogin()) {
            EventBus.getDefault().register(this);
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("loginSource", LOGIN_SOURCE);
            activity.startActivity(intent);
        } else {
            handleUrl(activity, data, url);
        }
    }

    /**
     * 能过eventbus处理登录回调事件，如果得到相关的事件就继续执行，
     * 否则不处理
     */
    public void onEventMainThread(String eventTag) {
        Activity activity = (Activity) context;
        // The event must equal the login source and the user must now be logged in. Any other
        // String event, or a still logged-out user, drops the request.
        if (!TextUtils.isEmpty(eventTag)) {
            if (TextUtils.equals(eventTag, LOGIN_SOURCE)) {
                if (MemoryCache.Instance.isLogin() && activity != null) {
                    handleUrl(activity, data, url);
                }
            }
        }
        // Unregisters after every event, matching or not, so one login round trip triggers at most
        // one handleUrl call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Branch order decides the target. tcwvcexurl always goes to ACTION_VIEW. Without tcwvcnew,
     * the URL goes into the current WebViewActivity, or else into a webapp resolved from msgInfo.
     * With tcwvcnew, or when neither exists, a new web page is started.
     */
    private void handleUrl(Activity activity, Object msgInfo, String url) {
        // 替换url里面的参数
        url = replaceUrlParams(url);
        IWebapp webapp = WebviewJumpHandler.resolveWebapp(activity, msgInfo);
        if (url.contains("tcwvcexurl")) {
            try {
                Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                LogCat.e("WebSiteProcessor", "open external url failed: " + e.toString());
            }
        } else if (activity instanceof WebViewActivity &&
                !url.contains("tcwvcnew")) {
            // 在WebView中
            Handler msgHandler = ((IWebapp) activity).getWebappMsgHandler();
            if (msgHandler == null) {
                return;
            }
            // The page's own handler gets the substituted URL as the message object under code 24;
            // a missing handler drops the request.
            Message msg = msgHandler.obtainMessage(24, url);
            msgHandler.sendMessage(msg);
        } else if (webapp != null && !url.contains("tcwvcnew")) {
            // 不是在WebView中
            webapp.getWebView().loadUrl(url);
        } else {
            // 不是在WebView中
            String web_url = url.replace("tcwvcnew", "tcwvcopen");
            // Only a String argument becomes the title; null or any other type gives an empty
            // title.
            String title = (msgInfo != null && msgInfo instanceof String) ? (String) msgInfo : "";
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle extras = bundle;
            if (extras == null) {
                extras = new Bundle();
            }
            // 如果title是backToClose，就把webview的title置空
            if ("backToClose".equalsIgnoreCase(title)) {
                title = "";
            }
            extras.putString("url", web_url);
            extras.putString("title", title);
            // Set only for http(s) URLs: true when the query has wvc11=1, false for wvc11=0 or no
            // wvc11; other schemes leave the key unset.
            if (web_url.startsWith("http") || web_url.startsWith("https")) {
                extras.putBoolean("showLoadingView", "1".equals(Uri.parse(web_url)
                        .getQueryParameter("wvc11")));
            }
            extras.putBoolean("fromTools", true);

            // type comes from the caller bundle. A value of "1" opens the translucent page with no
            // transition, and the prepared intent is not used.
            if ("1".equals(extras.getString("type"))) {
                Intent inIntent = new Intent(activity, TranslucentWebViewActivity.class);
                inIntent.putExtras(extras);
                activity.startActivity(inIntent);
                activity.overridePendingTransition(0, 0);// 不显示默认跳转动画
            } else {
                intent.putExtras(extras);
                // bridgeJumpCode must be a numeric String. A positive value starts for a result so
                // the caller's onActivityResult receives it. An absent key, 0 or a negative value
                // uses a plain start.
                int jumpCode = extras.containsKey("bridgeJumpCode") ? Integer.parseInt(extras.getString("bridgeJumpCode")) : -1;
                if (jumpCode > 0) {
                    activity.startActivityForResult(intent, jumpCode);
                } else {
                    activity.startActivity(intent);
                }
            }

        }
    }

    /**
     * 动态替换url中的参数
     * tcwvlon 经度
     * tcwvlat 纬度
     * tcwvcid 公民所在城市ID
     * tcwvscid 选择所在城市的ID
     * tcwvpid 公民所在省份ID
     * tcwvspid 选择所在城市所属省份的ID
     * tcwvver 版本信息
     * tcwvvtp 版本类型
     * tcwvrefid refid
     * tcwvdeviceid 设备id，clientId
     * tcwvmid  外部会员id
     */
    public static String replaceUrlParams(String oldurl) {
        // Each token is swapped by literal substring replacement, and every token is removed even
        // when its value is unknown. For example, ?lon=tcwvlon&vtp=tcwvvtp becomes
        // ?lon=&vtp=android when no longitude is known.
        String replaceurl = oldurl;
        if (TextUtils.isEmpty(replaceurl)) {
            return replaceurl;
        }
        LogCat.e("wrn 替换前", replaceurl);
        // 设备id和会员id只替换到白名单内的url中
        boolean isWhiteList = WhiteListTools.isWhiteListUrl(oldurl);
        // 经度
        if (LocationClient.getOrCreatePlace().getLongitude() != 0) {
            replaceurl = replaceurl.replace("tcwvlon", String.valueOf(LocationClient.getOrCreatePlace().getLongitude()));
        } else {
            replaceurl = replaceurl.replace("tcwvlon", "");
        }

        //纬度
        if (LocationClient.getOrCreatePlace().getLatitude() != 0) {
            replaceurl = replaceurl.replace("tcwvlat", String.valueOf(LocationClient.getOrCreatePlace().getLatitude()));
        } else {
            replaceurl = replaceurl.replace("tcwvlat", "");
        }

        //公民所在城市ID
        if (MemoryCache.Instance.getLocationPlace().isChina() && !TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getCityId())) {
            replaceurl = replaceurl.replace("tcwvcid", MemoryCache.Instance.getLocationPlace().getCityId());
        } else {
            replaceurl = replaceurl.replace("tcwvcid", "");
        }

        //选择所在城市的ID
        if (MemoryCache.Instance.getSelectPlace().isChina() && !TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace().getCityId())) {
            replaceurl = replaceurl.replace("tcwvscid", MemoryCache.Instance.getSelectPlace().getCityId());
        } else {
            replaceurl = replaceurl.replace("tcwvscid", "");
        }

        //公民所在省份ID
        if (MemoryCache.Instance.getLocationPlace().isChina() && !TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getProvinceId())) {
            replaceurl = replaceurl.replace("tcwvpid", MemoryCache.Instance.getLocationPlace().getProvinceId());
        } else {
            replaceurl = replaceurl.replace("tcwvpid", "");
        }

        //选择所在城市所属省份的ID
        if (MemoryCache.Instance.getSelectPlace().isChina() && !TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace().getProvinceId())) {
            replaceurl = replaceurl.replace("tcwvspid", MemoryCache.Instance.getSelectPlace().getProvinceId());
        } else {
            replaceurl = replaceurl.replace("tcwvspid", "");
        }

        //--------------------------公共部分--------------------------

        // 版本信息
        if (!TextUtils.isEmpty(Config.appVersion)) {
            replaceurl = replaceurl.replace("tcwvver", Config.appVersion);
        } else {
            replaceurl = replaceurl.replace("tcwvver", "");
        }

        //版本类型
        if (!TextUtils.isEmpty("android")) {
            replaceurl = replaceurl.replace("tcwvvtp", "android");
        } else {
            replaceurl = replaceurl.replace("tcwvvtp", "");
        }

        //     替换url中的refid
        if (!TextUtils.isEmpty(MemoryCache.Instance.getRefId())) {
            replaceurl = replaceurl.replace("tcwvrefid", MemoryCache.Instance.getRefId());
        } else {
            replaceurl = replaceurl.replace("tcwvrefid", "");
        }

        //设备id
        String cid = ClientIdManager.getClientId();
        // An id beginning with # is URL-encoded with the platform default charset, since # would
        // otherwise start a URL fragment. Other ids are inserted unchanged.
        if (isWhiteList && !TextUtils.isEmpty(cid)) {
            if (cid.startsWith("#")) {
                replaceurl = replaceurl.replace("tcwvdeviceid", URLEncoder.encode(cid));
            } else {
                replaceurl = replaceurl.replace("tcwvdeviceid", cid);
            }
        } else {
            replaceurl = replaceurl.replace("tcwvdeviceid", "");
        }

        //外部会员id
        if (isWhiteList && !TextUtils.isEmpty(MemoryCache.Instance.getExternalMemberId())) {
            replaceurl = replaceurl.replace("tcwvmid", MemoryCache.Instance.getExternalMemberId());
        } else {
            replaceurl = replaceurl.replace("tcwvmid", "");
        }

        //替换新外部会员id
        if (isWhiteList && !TextUtils.isEmpty(LoginDataStore.getMemberIdNew())) {
            replaceurl = replaceurl.replace("tcwvnewmid", LoginDataStore.getMemberIdNew());
        } else {
            replaceurl = replaceurl.replace("tcwvnewmid", "");
        }

        //白名单内的url再处理一次
        if (WhiteListTools.isWhiteListUrl(replaceurl)) {
            replaceurl = WhiteListTools.processWhiteListUrl(replaceurl);
        }

        LogCat.e("wrn 替换后", replaceurl);
        return replaceurl;
    }
}
