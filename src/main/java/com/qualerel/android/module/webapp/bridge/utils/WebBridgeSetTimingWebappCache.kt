/*
 * Answers the set_timing_webapp_cache bridge call from a web page. It reads the projectTag and
 * setMap from the call's WebappCacheParamsObject and stores them through putErasableValues on the
 * shared WebappCacheTools instance. The boolean result goes back to the page as a
 * WebappCacheCBData.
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
 * 设置指定时间内webapp缓存
 */
@TcBridge(func = "set_timing_webapp_cache", obj = "_tc_ntv_util")
class WebBridgeSetTimingWebappCache : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // If changeQuickRedirect holds a patch that supports this call, PatchProxy runs that patch
        // in place of the body, and the method returns at once.
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30611, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val paramsObject = h5CallContent.getH5CallContentObject(WebappCacheParamsObject::class.java).param
        // Without parameters nothing is stored and onResult is never called, so the page gets no
        // reply.
        paramsObject?.let {
            val status = WebappCacheTools.getInstance().putErasableValues(it.projectTag, it.setMap)
            val data = WebappCacheCBData()
            // The result is sent as a string: "1" when putErasableValues returned true and "0"
            // otherwise.
            data.status = if (status) "1" else "0"
            callBack.onResult(h5CallContent, data)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
