/*
 * Handles set_order_attribution: the param type "1", "2" or "3" selects the label set_page,
 * set_event or set_value, and the param value is passed with that label to
 * AttributionDataUtil.recordAttribution. Any other or missing type does nothing, and no result is
 * sent through callBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.velralio.base.utils.LogUtil
import com.qualerel.android.module.webapp.entity.utils.params.CallAttributionParamsObject
import com.qualerel.attribution.AttributionDataUtil
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 *  set_order_attribution
 *  {
    "param": {
        "type": "1", //1:set_page,2:set_event,3:set_value
        "value": ...
    }
    }

 */
@TcBridge(func = "set_order_attribution", obj = "_tc_ntv_util")
class WebBridgeSetAttributionData : BaseBridgeFun() {

    /**
     * Both arguments may be null; a null wrapper leaves callObject null, which falls to the else
     * branch.
     */
    override fun call(h5CallContentWrapper: H5CallContentWrapper?, callBack: BridgeCallBack?) {
        val callObject = h5CallContentWrapper?.getH5CallContentObject(CallAttributionParamsObject::class.java)
        try {

            when (callObject?.param?.type) {
                "1" -> {
                    AttributionDataUtil.recordAttribution("set_page", callObject.param?.value)
                }
                "2" -> {
                    AttributionDataUtil.recordAttribution("set_event", callObject.param?.value)
                }
                "3" -> {
                    AttributionDataUtil.recordAttribution("set_value", callObject.param?.value)
                }
                else -> {
                    //do nothing;
                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing or recording are only logged, so the page sees no error.
            LogUtil.d("WebBridgeSetAttributionData", " " + e.message)
        }
    }
}
