/*
 * Handles check_im_summary by passing the raw call to the IM controller of the current nav bar,
 * which is looked up in the bridge environment under "INavBar". If no nav bar is registered, the
 * call is dropped. No reply goes through the callback here.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * Desc : 检查IM会话摘要
 */

@TcBridge(func = "check_im_summary", obj = "_tc_ntv_bar")
public class CheckImSummary extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        INavBar navBar = (INavBar) env.getEnvParams().get("INavBar");
        if (navBar == null) {
            return;
        }
        navBar.getWebappImController().checkImSummary(h5CallContent);
    }
}
