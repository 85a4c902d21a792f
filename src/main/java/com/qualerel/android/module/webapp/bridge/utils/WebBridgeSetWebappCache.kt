/*
 * Answers the set_webapp_cache bridge call. It stores the projectTag and setMap from the call's
 * WebappCacheParamsObject through WebappCacheTools.putValues. The page then receives a
 * WebappCacheCBData with status "1" if that call returned true, or "0" if it did not.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.cbdata.WebappCacheCBData
import com.qualerel.android.module.webapp.entity.utils.params.WebappCacheParamsObject
import com.qualerel.android.module.webapp.utils.WebappCacheTools
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 设置webapp缓存
 */
@TcBridge(func = "set_webapp_cache", obj = "_tc_ntv_util")
class WebBridgeSetWebappCache : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // A patch in changeQuickRedirect that supports this call replaces the body below.
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30612, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val paramsObject = h5CallContent.getH5CallContentObject(WebappCacheParamsObject::class.java).param
        // When the parameter object is null, nothing is stored and onResult is not called.
        paramsObject?.let {
            val status = WebappCacheTools.getInstance().putValues(it.projectTag, it.setMap)
            val data = WebappCacheCBData()
            // The status is sent as a string, not as a boolean.
            data.status = if (status) "1" else "0"
            callBack.onResult(h5CallContent, data)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
