/*
 * Returns the stored order attribution list to a web page. AttributionDataUtil.loadAttributionList
 * supplies the entries, which are wrapped in an AttributionResultObject and serialized to JSON.
 * The JSON is sent with the plugin name, tag name and tagname from the request, and each of these
 * falls back to null rather than stopping the call.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.velralio.base.utils.LogUtil
import com.qualerel.android.module.webapp.entity.utils.cbdata.AttributionResultObject
import com.qualerel.android.module.webapp.entity.utils.params.CallAttributionParamsObject
import com.qualerel.attribution.AttributionDataUtil
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "get_order_attribution", obj = "_tc_ntv_util")
class WebBridgeGetAttributionData : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper?, callBack: BridgeCallBack?) {
        // This is null when the wrapper is null, and the callback is then still made with null
        // plugin name, tag name and tagname.
        var callbackEntity = h5CallContentWrapper?.getH5CallContentObject(CallAttributionParamsObject::class.java)
        try {
            val entityList = AttributionDataUtil.loadAttributionList()
            var tagname: String?
            if (entityList == null || entityList.isEmpty()) {
                val attributionResultObject = AttributionResultObject()
                attributionResultObject.orderAttributions = ArrayList()

                var result = JsonHelper.getInstance().toJson(attributionResultObject)
                if (null != callBack) {
                    val CBPluginName = callbackEntity?.CBPluginName
                    var CBTagName = callbackEntity?.CBTagName
                    // This is null if either the parsed object or its param is null.
                    tagname = callbackEntity?.let { it.param ?.let{it.tagname }  }
                    callBack.onResult(CBPluginName, CBTagName, tagname, result)
                }
            } else {
                val attributionResultObject = AttributionResultObject()
                attributionResultObject.orderAttributions = entityList

                var result = JsonHelper.getInstance().toJson(attributionResultObject)
                if (null != callBack) {
                    var CBPluginName = callbackEntity?.CBPluginName
                    var CBTagName = callbackEntity?.CBTagName
                    tagname = callbackEntity?.let { it.param ?.let{it.tagname }  }
                    callBack.onResult(CBPluginName, CBTagName, tagname, result)
                }
            }

        } catch (e: Exception) {
            LogUtil.debugWithTag("WebBridgeGetAttributionData", " " + e.message)
        }
    }
}
