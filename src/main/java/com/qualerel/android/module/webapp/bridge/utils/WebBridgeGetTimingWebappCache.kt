/*
 * Answers get_timing_webapp_cache by looking up the requested keys under the page's projectTag
 * through WebappCacheTools.getErasableValues and returning the result in a WebappCacheCBData.
 * Whenever param is present, the reply carries status "1". When param is missing, the call returns
 * without any callback, so the page receives nothing.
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
 * 获取带超时时间的缓存 以键-值对的json数据返回，无效的key将去掉
 */
@TcBridge(
        func = "get_timing_webapp_cache",
        obj = "_tc_ntv_util"
)
class WebBridgeGetTimingWebappCache : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30570, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val webCacheObject = h5CallContentWrapper.getH5CallContentObject(WebappCacheParamsObject::class.java).param
        webCacheObject?.let { cacheParams ->
            val timingValues = WebappCacheTools.getInstance().getErasableValues(cacheParams.projectTag, cacheParams.keys)
            val cacheCBData = WebappCacheCBData().apply {
                caches = timingValues
                // status is "1" regardless of what the lookup returned, including an empty result.
                status = "1"
            }
            bridgeCallBack.onResult(h5CallContentWrapper, cacheCBData)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
