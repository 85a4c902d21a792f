/*
 * Starts web view preloading. With a business value, CommonWebViewPreLoader is initialized if it
 * is not ready, preloads for that business with the given type or null, and loads the URL if one
 * is present. Without a business value, WebViewPreLoader is initialized for the URL if needed.
 * When a URL is present, it records the load time, tracks a start event, resets the URL's preload
 * flag and starts preloading.
 */
package com.qualerel.android.module.webapp.iaction;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.CommonWebViewPreLoader;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

import java.util.Map;

/**
 * 预加载
 */
@Router(module = "preLoad", project = "web", visibility = Visibility.INNER)
public class WebPreLoadAction extends ContextAction {
    public static final String TAG = "WebPreLoadAction";

    @Override
    public void actEvent(Context context, BridgeData data) {
        String url = data.getString("url");
        String business = data.getString("business");
        String type = data.getString("type");
        LogCat.debug(TAG, "actEvent url = " + url + "business = " + business);
        if (!TextUtils.isEmpty(business)) {
            if (!CommonWebViewPreLoader.getInstance().isReady()) { // CommonWebViewPreLoader未就绪时先进行初始化
                CommonWebViewPreLoader.getInstance().init(context, business);
            }
            // An empty type is passed as null rather than as an empty string.
            if (!TextUtils.isEmpty(type)) {
                CommonWebViewPreLoader.getInstance().startPreLoad(business, type);
            } else {
                CommonWebViewPreLoader.getInstance().startPreLoad(business, null);
            }

            if (!TextUtils.isEmpty(url)) {
                CommonWebViewPreLoader.getInstance().preLoad(business, url);
            }

        } else {
            // Readiness is checked and init runs even when the URL is empty, before the emptiness
            // check below.
            if (!WebViewPreLoader.getInstance().isReady(url)) { // WebViewPreLoader未就绪时先进行初始化
                WebViewPreLoader.getInstance().init(context, url);
            }
            if (!TextUtils.isEmpty(url)) {
                WebViewPreLoader.getInstance().recordLoadTime(url); //预加载判断时间戳
                Track.getInstance(context).trackPageEvent("", "WebviewPreloadStartInfo", "webview_preload_start", "preload", Track.joinParams("url", url));
                // The flag map is read, updated and written back through the setter, setting this
                // URL's entry to false before preloading starts and overwriting any earlier value
                // for the same URL.
                Map<String, Boolean> loadFlags = WebViewPreLoader.getInstance().getPreloadFlags();
                loadFlags.put(url, false);
                WebViewPreLoader.getInstance().setPreloadFlags(loadFlags);
                WebViewPreLoader.getInstance().startPreLoad(url);
            }
        }
    }

}
