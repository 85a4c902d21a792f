/*
 * Handles select_redpackage by delegating the call, with its callback, to the service registered
 * as RED_PACKAGE and tagging it with this function name.
 */
package com.qualerel.android.module.webapp.bridge.sale;

import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(obj = "_tc_ntv_sale", func = "select_redpackage")
public class SelectRedPackage extends BaseRedPackage {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        // Without a registered RED_PACKAGE service the request is silently ignored and no result
        // is returned.
        BridgeService bridgeService = env.getService("RED_PACKAGE");
        if (bridgeService != null) {
            bridgeService.callService(env, callBack, h5CallContent, "select_redpackage");
        }
    }
}
