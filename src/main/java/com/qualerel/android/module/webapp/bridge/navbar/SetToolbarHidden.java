/*
 * Handles set_toolbar_hidden by hiding or showing the bottom layout of the web view screen
 * according to isToolbarHidden. The layout is looked up in the environment under "webviewlayout",
 * not through the nav bar. If the layout, the payload or its param is missing, nothing changes.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import com.qualerel.android.module.webapp.activity.web.WebViewLayout;
import com.qualerel.android.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * Desc : 隐藏、显示 toolbar
 */

@TcBridge(func = "set_toolbar_hidden", obj = "_tc_ntv_bar")
public class SetToolbarHidden extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<NavBarParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        WebViewLayout webViewLayout = (WebViewLayout) env.getEnvParams().get("webviewlayout");
        if (webViewLayout == null) return;
        // Missing params leave the bottom layout as it is; they do not fall back to showing it.
        if (h5CallContentObject != null && h5CallContentObject.param != null) {
            if (h5CallContentObject.param.isToolbarHidden) {
                webViewLayout.hideBottomLayout();
            } else {
                webViewLayout.showBottomLayout();
            }
        }
    }
}
