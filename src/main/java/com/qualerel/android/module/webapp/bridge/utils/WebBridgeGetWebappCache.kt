/*
 * Answers get_webapp_cache by reading the requested keys under the page's projectTag through
 * WebappCacheTools.getValues and returning them in a WebappCacheCBData with status "1". A missing
 * param means no lookup and no reply to the page.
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
 * 根据键获取缓存 以键-值对的json数据返回，无效的key将去掉
 */
@TcBridge(
        func = "get_webapp_cache",
        obj = "_tc_ntv_util"
)
class WebBridgeGetWebappCache : BaseBridgeFun() {
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30571, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val webCacheObject = h5CallContentWrapper.getH5CallContentObject(WebappCacheParamsObject::class.java).param
        // run makes projectTag and keys refer to the param object's fields; a null param skips the
        // whole block.
        webCacheObject?.run {
            val keyValues = WebappCacheTools.getInstance().getValues(projectTag, keys)
            val cacheCBData = WebappCacheCBData().apply {
                caches = keyValues
                // The status is fixed at "1" and does not depend on how many keys were found.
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
