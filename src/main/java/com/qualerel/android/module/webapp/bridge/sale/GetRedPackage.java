/*
 * Handles get_redpackage by forwarding the whole call, with its callback, to the bridge service
 * registered under RED_PACKAGE, naming the function so the service knows which request it is
 * serving.
 */
package com.qualerel.android.module.webapp.bridge.sale;

import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(obj = "_tc_ntv_sale", func = "get_redpackage")
public class GetRedPackage extends BaseRedPackage {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        // If no RED_PACKAGE service is registered, the call is dropped and the page's callback is
        // never invoked.
        BridgeService bridgeService = env.getService("RED_PACKAGE");
        if (bridgeService != null) {
            bridgeService.callService(env, callBack, h5CallContent, "get_redpackage");
        }
    }
}
