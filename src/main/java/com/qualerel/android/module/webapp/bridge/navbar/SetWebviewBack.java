/*
 * Handles set_webview_back: the web view goes back one page when it has history, and otherwise the
 * hosting Activity is closed.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.app.Activity;

import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 设置WebView返回
 */
@TcBridge(func = "set_webview_back", obj = "_tc_ntv_bar")
public class SetWebviewBack extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper content, BridgeCallBack callBack) {
        INavBar navBar = (INavBar) env.getEnvParams().get("INavBar");
        if (navBar == null) {
            return;
        }
        // A registered nav bar is needed even for the branch that closes the Activity; without
        // one, the call does nothing.
        if (env.webView.canGoBack()) {
            // Clearing comes before goBack, so the previous page starts without the nav bar state
            // of the page being left.
            navBar.getWebappNavBarTools().clearNavBarState();
            env.webView.goBack();
        } else {
            ((Activity) env.context).finish();
        }
    }
}
