/*
 * Answers the page's app_locate call by handing it to whatever bridge service the environment has
 * registered under APP_LOCATE, passing the environment, the page's callback and the call content;
 * this class does no locating itself.
 */
package com.qualerel.android.module.webapp.bridge.map;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(func = "app_locate", obj = "_tc_ntv_map")
public class AppLocate extends BaseBridgeFun {
    public static final String SERVICE_NAME = "APP_LOCATE";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30275, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // If no service is registered under that name, the call ends here and the callback is
        // never invoked.
        BridgeService mService = env.getService(SERVICE_NAME);
        if (mService != null) {
            mService.callService(env, bridgeCallBack, h5CallContent, "app_locate");
        }
    }
}
