/*
 * Answers the page's get_network_optimal call by passing the requested host to the in-app route
 * network/optimal and relaying that route's JSON answer back to the page. call reads the host from
 * the call's param, packs it into a Bundle under "host" and starts the route from the bridge's
 * context. The page hears back only when the route's callback reaches onSuccess, where the JSON
 * string is parsed into NetworkOptimalCBData and handed to bridgeCallBack. When param or host is
 * null, nothing is routed and no reply is sent.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.cbdata.NetworkOptimalCBData
import com.qualerel.android.module.webapp.entity.utils.params.NetworkOptimalObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback

/**
 * 获取ip优选
 */
@TcBridge(
        func = "get_network_optimal",
        obj = "_tc_ntv_util"
)
class WebBridgeGetNetworkOptimal : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        // When PatchProxy reports the call as supported, a patch has already handled it, so the
        // original body is skipped.
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30562, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val networkOptimalObject = h5CallContentWrapper.getH5CallContentObject(NetworkOptimalObject::class.java).param
        networkOptimalObject?.host?.let { host ->
            val bundle = Bundle().apply {
                putString("host", host)
            }
            URLBridge.createInnerRouter("network", "optimal").putExtras(bundle).setCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                    if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 30563, arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // The route's string is parsed as it is; the callback overrides only
                    // onSuccess, so no other outcome produces a reply to the page.
                    val cbData = JsonHelper.getInstance().fromJson(result, NetworkOptimalCBData::class.java)
                    bridgeCallBack.onResult(h5CallContentWrapper, cbData)
                }
            }).routeFromContext(env.context)
        }
    }

    companion object {
        /**
         * PatchProxy checks this field before running each method body; JvmField exposes it as a
         * plain static field of the class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
