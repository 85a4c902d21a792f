/*
 * Handles set_category_event: when WhiteListTools accepts the WebView's current URL for this call,
 * the call is recorded as an H5 event and also reported as a hybrid API use with its JS object and
 * function names; nothing is returned to the page.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.webapp.utils.WebappTraceTools
import com.qualerel.android.module.webapp.utils.WhiteListTools
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 打点
 */
@TcBridge(
    func = "set_category_event",
    obj = "_tc_ntv_util"
)
class WebBridgeSetCategoryEvent : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val url = env.webView.url

        if (WhiteListTools.checkBridgeCall(url, h5CallContent)) {
            // 通用打点
            WebappTraceTools.trackH5Event(env, h5CallContent)
            WebappTraceTools.reportHybridApiCall(url, h5CallContent.jsApiObjName, h5CallContent.jsApiFunName)
        }
    }
}
