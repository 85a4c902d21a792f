/*
 * Forwards a hotel_common_business call from the page to the in-app route hotel/hoteljsbridgecall.
 * The raw call content is parsed as JSON, and its param member is passed on as a string under
 * "params". The route's string result is relayed to the page untouched through bridgeCallBack, and
 * only once its onSuccess fires.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback
import org.json.JSONObject

@TcBridge(
    func = "hotel_common_business",
    obj = "_tc_ntv_util"
)
class WebBridgeHotelCommonBusiness : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30572, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val param = Bundle().apply {
            // getString returns the param member as text, so an object param is forwarded in its
            // JSON form. Example: content {"param":{"id":1}} sends the string {"id":1}.
            val jObject = JSONObject(h5CallContentWrapper.stringFormat().formatString)
            putString("params", jObject.getString("param"))
        }
        URLBridge.createInnerRouter("hotel", "hoteljsbridgecall").putExtras(param).setCallback(object : Callback<String>() {
            override fun onSuccess(result: String?) {
                if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 30573, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                // result may be null and is passed through as it is; no other callback outcome is
                // handled.
                bridgeCallBack.onResult(h5CallContentWrapper, result)
            }
        }).routeFromContext(env.context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
