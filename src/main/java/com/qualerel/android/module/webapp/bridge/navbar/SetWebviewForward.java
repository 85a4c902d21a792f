/*
 * Handles set_webview_forward by clearing the nav bar state and moving the web view forward one
 * page.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 设置WebView 前进
 */
@TcBridge(func = "set_webview_forward", obj = "_tc_ntv_bar")
public class SetWebviewForward extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper content, BridgeCallBack callBack) {
        INavBar navBar = (INavBar) env.getEnvParams().get("INavBar");
        if (navBar == null) {
            return;
        }
        // There is no canGoForward check here, so the state is cleared even when there is no page
        // to move forward to.
        navBar.getWebappNavBarTools().clearNavBarState();
        env.webView.goForward();
    }
}
