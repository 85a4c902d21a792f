/*
 * Opens the requested URL and then closes the current page, without replying to it. URLs with the
 * listed app-scheme or internal-host prefixes, or containing tcwvcnew, go through the URL router
 * with the current page's URL as sourceUrl. All others open in a web view via WebviewJumpHandler.
 * The current activity is finished after either launch.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.entity.web.params.OpenNewurlParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 打开一个链接，关闭自身
 *
 *
 */
@TcBridge(func = "open_with_close", obj = "_tc_ntv_web")
public class OpenWithClose extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(OpenNewurlParamsObject.class);
        // Null params or an empty jumpUrl leave the page open and do nothing.
        if (h5CallContentObject != null && h5CallContentObject.param != null &&
                !TextUtils.isEmpty(((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl)) {
            String url = ((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl;
            // The first three tests are prefix matches, while tcwvcnew may appear anywhere in the
            // URL.
            if (url.startsWith("tctclient") ||
                    url.startsWith("http://mobile.app.example/internal") ||
                    url.startsWith("tctravel://mobile.app.example/internal") ||
                    url.contains("tcwvcnew")
                    ) {
                String sourceUrl = env.webView.getUrl();
                Bundle extra = new Bundle();
                extra.putString("sourceUrl", sourceUrl);
                URLBridge.createOuterRouter(url).putExtras(extra).routeFromContext(env.context);
            } else {
                WebviewJumpHandler.startWebView(env.context, url, null, null);
            }
            ((Activity) env.context).finish();
        }
    }
}
