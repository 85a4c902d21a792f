/*
 * Handles get_redpackage_with_price by passing the call, its callback and this function name to
 * the RED_PACKAGE bridge service, which does the actual work and replies to the page.
 */
package com.qualerel.android.module.webapp.bridge.sale;

import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(obj = "_tc_ntv_sale", func = "get_redpackage_with_price")
public class GetRedPackageWithPrice extends BaseRedPackage {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        // A missing RED_PACKAGE service means nothing happens and the page waits with no reply.
        BridgeService bridgeService = env.getService("RED_PACKAGE");
        if (bridgeService != null) {
            bridgeService.callService(env, callBack, h5CallContent, "get_redpackage_with_price");
        }
    }
}
