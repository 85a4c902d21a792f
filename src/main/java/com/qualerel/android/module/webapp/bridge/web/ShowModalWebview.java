/*
 * Opens a modal web view requested by a page and relays the value it returns. call first registers
 * a result listener with the bridge environment, which hands back a request code. It then builds a
 * WebViewModalBundle from the url and the config's width, height and mode, and starts the modal
 * through WebviewJumpHandler with that code. When the modal finishes, the listener reads the
 * "result" extra and sends it to the page's callback as JSON.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.bundledata.WebViewModalBundle;
import com.qualerel.android.module.webapp.entity.web.cbdata.ShowModalWebviewCBData;
import com.qualerel.android.module.webapp.entity.web.params.ShowModalWebviewObject;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

@TcBridge(obj = "_tc_ntv_web", func = "show_modal_webview")
public class ShowModalWebview extends BaseBridgeFun {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30667, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        final H5CallTObject<ShowModalWebviewObject> callObject = h5CallContent.getH5CallContentObject(ShowModalWebviewObject.class);

        ShowModalWebviewObject param = callObject.param;
        // Registering first provides the code passed to openModalWebView, so the returned activity
        // result can be routed back to this listener; resultCode here holds that request code.
        int resultCode = env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 30668, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result without an Intent is ignored, so the page only hears back when the
                // modal returned data. The reply is addressed by the call's plugin name, callback
                // tag and the param's tagname.
                if (intent != null) {
                    ShowModalWebviewCBData cbData = new ShowModalWebviewCBData();
                    cbData.result = intent.getStringExtra("result");
                    if (callObject != null) {
                        callBack.onResult(callObject.CBPluginName, callObject.CBTagName, callObject.param.tagname, JsonHelper.getInstance().toJson(cbData));
                    }
                }
            }
        });

        WebViewModalBundle modalBundle = new WebViewModalBundle();
        modalBundle.width = param.config.width;
        modalBundle.height = param.config.height;
        modalBundle.url = param.url;
        modalBundle.mode = param.config.mode;

        WebviewJumpHandler.openModalWebView((Activity)env.context, modalBundle, resultCode);
    }

}
