/*
 * Handles a page's preload_success_new signal by checking whether the web view's current URL
 * matches a preload started by WebViewPreLoader. If it does, the handler records a tracking event
 * describing the hit and how long after the preload began it was confirmed. It then marks that
 * preload as succeeded in the loader's flag map. URLs the loader does not recognise are only
 * written to the debug log.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.module.webapp.entity.preload.HomeFlightPreloadLog;
import com.qualerel.android.module.webapp.utils.DateUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.track.Track;

import java.util.Map;

@TcBridge(obj = "_tc_ntv_web", func = "preload_success_new")
public class WebPreloadSuccess extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30669, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
	    String url = env.webView.getUrl();
	    String preloadUrl = WebViewPreLoader.getInstance().getStartedUrl(url);
	    Log.d("WebPreload", "preload_success_new called------------" + url + " preloadUrl = " + preloadUrl);
	    if (preloadUrl != null) {
		    // 上传预加载是否命中
		    Context context = env.context;
		    long loadTime = WebViewPreLoader.getInstance().getLoadTime(preloadUrl);
		    long delay = 0;
		    // The delay is the time elapsed since the recorded load time, and stays 0 when no time
		    // was recorded: loaded at 1000 ms and confirmed at 1350 ms gives "350".
		    if (loadTime > 0) {
			    delay = System.currentTimeMillis() - loadTime;
		    }
		    HomeFlightPreloadLog homeFlightPreloadLog = new HomeFlightPreloadLog(preloadUrl, DateUtils.getCurrentTime(), 1, String.valueOf(delay));
		    String logString = JsonHelper.getInstance().toJson(homeFlightPreloadLog);
		    Track.getInstance(context).trackPageEvent("", "WebviewPreloadLoadInfo", "webview_preload_load_info", "webview_preload_load_info", logString);

		    Map<String, Boolean> preLoadFlags = WebViewPreLoader.getInstance().getPreloadFlags();
		    // Only preloads already present in the flag map are marked true, and the map is then
		    // written back through setPreloadFlags.
		    if (preLoadFlags != null && preLoadFlags.containsKey(preloadUrl)) {
			    preLoadFlags.put(preloadUrl, true);
			    WebViewPreLoader.getInstance().setPreloadFlags(preLoadFlags);
		    }
	    }
    }
}
