/*
 * Forwards the page's set_webview_mark call to a WebCallBackHandler that is stored in the bridge
 * environment's parameters under WEB_MARK. If no handler is stored there, the call does nothing,
 * and this class never answers through callBack itself.
 */
package com.qualerel.android.module.webapp.bridge.web;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.utils.cbhandler.WebCallBackHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(obj = "_tc_ntv_web", func = "set_webview_mark")
public class SetWebviewMark extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lookup key into env.getEnvParams(); the code that stores the handler must use the same
     * string.
     */
    private static final String KEY = "WEB_MARK";

    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30666, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        WebCallBackHandler handler = (WebCallBackHandler) env.getEnvParams().get(KEY);
        if (handler != null) {
            handler.handle(h5CallContent);
        }
    }
}
