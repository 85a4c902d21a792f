/*
 * Opens the URL a page asks for and, when that URL opens in a new web activity, relays the
 * activity's result back to the page. A jumpUrl containing tcwvcexurl goes to the URL router. Any
 * other jumpUrl loads in WebViewActivity, started for result with a callback registered in the
 * bridge environment whose id serves as the request code. DataCallBack in the child page supplies
 * the extras that callback reads.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.web.cbdata.DataCallbackCBData;
import com.qualerel.android.module.webapp.entity.web.params.DataCallbackParamsObject;
import com.qualerel.android.module.webapp.entity.web.params.OpenNewurlParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 打开一个新的H5
 *
 *
 */
@TcBridge(func = "open_newurl", obj = "_tc_ntv_web")
public class OpenNewUrl extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        final H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(OpenNewurlParamsObject.class);
        // A null call object, null params or an empty jumpUrl ends the call with nothing opened
        // and no reply.
        if (h5CallContentObject != null && h5CallContentObject.param != null &&
                !TextUtils.isEmpty(((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl)) {
            if (((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl.contains("tcwvcexurl")) {
                URLBridge.createOuterRouter(((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl).routeFromContext
                        (env.context);
            } else {
                WebViewBundle bundle = new WebViewBundle();
                // Every occurrence of tcwvcnew becomes tcwvcopen, so x/tcwvcnew/y is loaded as
                // x/tcwvcopen/y; a URL without the marker is passed unchanged.
                bundle.url = ((OpenNewurlParamsObject) h5CallContentObject.param).jumpUrl.replace("tcwvcnew", "tcwvcopen");
                bundle.title = "";
                bundle.modelName = null;
                bundle.openPath = null;
                bundle.openParams = ((OpenNewurlParamsObject) h5CallContentObject.param).openParams;
                // This tagname comes back from the child page as reqTagName, so the reply can name
                // the request it answers.
                bundle.reqTagname = ((OpenNewurlParamsObject) h5CallContentObject.param).tagname;
                Intent intent = new Intent(env.context, WebViewActivity.class);
                intent.putExtra("webViewBundle", bundle);
                intent.putExtra("sourceUrl", env.webView.getUrl());
                // The id returned here becomes the request code passed to startActivityForResult
                // below, linking the child's result to this callback.
                int callbackId = env.addActivityResultCallback(new IActivityResultCallBack() {
                    @Override
                    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                        // Any result code is accepted; only a missing Intent skips the reply.
                        if (data != null) {
                            String result = data.getStringExtra("result");
                            String reqTagName = data.getStringExtra("reqTagName");

                            DataCallbackCBData cbData = new DataCallbackCBData();
                            cbData.reqTagname = reqTagName;
                            cbData.result = result;


                            H5CallTObject tempH5CallContentObject = (H5CallTObject) data.getSerializableExtra
                                    ("DataCallbackObject");
                            String jsonStr = JsonHelper.getInstance().toJson(cbData);
                            // The reply uses the plugin and tag names from the child's
                            // data_callback call, not from this call, and reads its param as a
                            // DataCallbackParamsObject; without that extra nothing is sent.
                            if (tempH5CallContentObject != null) {
                                callBack.onResult(tempH5CallContentObject.CBPluginName, tempH5CallContentObject.CBTagName,
                                        ((DataCallbackParamsObject) tempH5CallContentObject.param).tagname, jsonStr);
                            }
                        }
                    }
                });
                ((Activity) env.context).startActivityForResult(intent, callbackId);
            }
        }
    }
}
