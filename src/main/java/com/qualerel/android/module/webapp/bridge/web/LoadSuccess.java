/*
 * Reacts to a page's load-finished notice by opening a preloaded screen when one is waiting. A
 * non-empty business param is looked up in the common preloader's map; without one, the current
 * page URL is looked up in the web preloader. Nothing is reported back to the page.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.CommonWebViewPreLoader;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.module.webapp.entity.web.params.LoadSuccessParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 页面加载完成通知
 *
 *
 */
@TcBridge(func = "load_success", obj = "_tc_ntv_web")
public class LoadSuccess extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(LoadSuccessParamsObject.class);
        final LoadSuccessParamsObject paramsObject = (LoadSuccessParamsObject) h5CallContentObject.param;
        // A missing param counts as an empty business and takes the URL branch.
        routeMD(paramsObject != null ? paramsObject.business : null);
    }


    private void routeMD(String business) {
        if (!TextUtils.isEmpty(business)) {
            CommonWebViewPreLoader webViewPreLoader = CommonWebViewPreLoader.getInstance();
            Object preLoadBean = webViewPreLoader.getPreLoadWebMap().get(business);
            // Only the presence of an entry matters; its value is not read, and the same fixed
            // inner route opens whatever the business.
            if (preLoadBean != null) {
                URLBridge.createInnerRouter("hotel", "homeDialogPreLoad")
                        .routeFromContext(env.context);
            }
        } else {
            String currentUrl = env.webView.getUrl();
            String preLoadUrl = WebViewPreLoader.getInstance().getStartedUrl(currentUrl);
            // A null started URL means nothing was preloaded for this page, so no routing happens.
            if (preLoadUrl != null) {
                String preLoadType = WebViewPreLoader.getInstance().getType(currentUrl);
                Bundle extra = new Bundle();
                extra.putString("type", preLoadType);
                // The opened route receives the preload type registered for the current URL, with
                // isPreLoadOpen set to true.
                extra.putBoolean("isPreLoadOpen", true);
                URLBridge.createOuterRouter(preLoadUrl).putExtras(extra).routeFromContext(env.context);
            }
        }
    }

}
