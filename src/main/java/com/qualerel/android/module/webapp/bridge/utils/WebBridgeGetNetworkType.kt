/*
 * Answers get_network_type with the name of the device's current network type, wrapped in a
 * GetNetworkObject and serialized to JSON. The reply goes through the four-argument onResult,
 * which takes the callback plugin name, the callback tag, the param's tagname and the JSON string
 * itself.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.cbdata.GetNetworkObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.Network

@TcBridge(
        func = "get_network_type",
        obj = "_tc_ntv_util"
)
class WebBridgeGetNetworkType : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30564, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val callContent = h5CallContentWrapper.getH5CallContentObject(BaseParamsObject::class.java)
        val param = callContent.param
        // Without a param there is no tagname to address the reply, so the call ends without any
        // callback.
        if (param == null) {
            return
        }
        var networkType: String
        // Inside run, this.networkType is the object's field, while the bare networkType is the
        // outer local, because locals take precedence over receiver members; the local ends up
        // holding the serialized text.
        GetNetworkObject().run {
            this.networkType = Network.getNetworkTypeName(env.context)
            networkType = JsonHelper.getInstance().toJson(this)
        }
        bridgeCallBack.onResult(callContent.CBPluginName, callContent.CBTagName, param.tagname, networkType)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
