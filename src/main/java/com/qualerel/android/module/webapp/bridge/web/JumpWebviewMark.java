/*
 * Forwards the whole call to a WebCallBackHandler stored in the bridge environment's params under
 * WEB_MARK. If no handler is registered, the call is ignored and no result is sent.
 */
package com.qualerel.android.module.webapp.bridge.web;

import com.qualerel.android.module.webapp.utils.cbhandler.WebCallBackHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

@TcBridge(func = "jump_webview_mark", obj = "_tc_ntv_web")
public class JumpWebviewMark extends BaseBridgeFun {
    /**
     * Must match the key the handler is stored under in the environment params.
     */
    private static final String KEY = "WEB_MARK";

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        WebCallBackHandler webCallBackHandler = (WebCallBackHandler) env.getEnvParams().get(KEY);
        if (webCallBackHandler != null) {
            webCallBackHandler.handle(h5CallContent);
        }
    }
}
