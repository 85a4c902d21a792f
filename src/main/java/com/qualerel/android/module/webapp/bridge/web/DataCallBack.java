/*
 * Hands a page's result back to whoever opened it and then closes the page. With version "1" the
 * result goes straight to the shared handler held in WebappCache. Otherwise it is put on the
 * activity result Intent, where the callback registered by OpenNewUrl reads the "result",
 * "reqTagName" and "DataCallbackObject" extras.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.activity.web.BaseWebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.web.params.DataCallbackParamsObject;
import com.qualerel.android.module.webapp.utils.handler.IH5CallNative;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 回调参数
 *
 *
 */
@TcBridge(func = "data_callback", obj = "_tc_ntv_web")
public class DataCallBack extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(DataCallbackParamsObject.class);
        // Without params nothing happens, and the page is not closed either.
        if (h5CallContentObject.param != null) {
            if ("1".equals(((DataCallbackParamsObject) h5CallContentObject.param).version)) {
                // version 1：结果直接交给当前的结果处理者
                IH5CallNative resultHandler = WebappCache.h5CallNative;
                if (resultHandler != null) {
                    resultHandler.setH5Result(((DataCallbackParamsObject) h5CallContentObject.param).result);
                }
            } else {
                // 其他版本：通过 Activity 结果回传
                Intent intent = new Intent();
                intent.putExtra("result", ((DataCallbackParamsObject) h5CallContentObject.param).result);

                // reqTagName comes from the bundle this web activity was started with, which
                // OpenNewUrl fills from its tagname param, so the opener can match the reply to
                // its request.
                if (env.context instanceof BaseWebViewActivity) {
                    BaseWebViewActivity activity = (BaseWebViewActivity) env.context;
                    WebViewBundle webViewBundle = activity.getWebViewBundle();
                    if (webViewBundle != null) {
                        intent.putExtra("reqTagName", webViewBundle.reqTagname);
                    }
                }

                // The whole call object goes back so the opener can answer this page's
                // data_callback call using its plugin and tag names.
                intent.putExtra("DataCallbackObject", h5CallContentObject);
                ((Activity) env.context).setResult(110, intent);
            }
            ((Activity) env.context).finish();
        }
    }
}
