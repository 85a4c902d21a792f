/*
 * Removes cached web app values for a project tag and a list of keys through the shared cache
 * tool's erasable-value removal, then replies with status "1". A call without a param removes
 * nothing and gets no reply.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.webapp.entity.utils.cbdata.WebappCacheCBData
import com.qualerel.android.module.webapp.entity.utils.params.WebappCacheParamsObject
import com.qualerel.android.module.webapp.utils.WebappCacheTools
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 *  根据标签删除数据
 * @url /_tc_ntv_util class="remove_timing_webapp_cache"
 */
@TcBridge(obj = "_tc_ntv_util", func = "remove_timing_webapp_cache")
class WebBridgeRemoveTimingWebappCache : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5Content = h5CallContent.getH5CallContentObject(WebappCacheParamsObject::class.java)
        val param = h5Content.param
        param?.run {
            WebappCacheTools.getInstance().removeErasableValues(projectTag, keys)
            val res = WebappCacheCBData()
            res.status = "1"
            // This overload takes the call wrapper and the result object, rather than a JSON
            // string built here.
            callBack.onResult(h5CallContent, res)
        }
    }
}
