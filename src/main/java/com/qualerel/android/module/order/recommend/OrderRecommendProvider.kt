/*
 * Holds an optional IOrderRecommendProvider set from outside and forwards the selected-city query
 * to it, returning null while none is set; a patch reported by PatchProxy returns its own result
 * instead.
 */
package com.qualerel.android.module.order.recommend

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 功能：订单推荐 Provider
 */
object OrderRecommendProvider {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    var provider: IOrderRecommendProvider? = null

    fun getSelectedCityId(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23709, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return provider?.getHomeSelectedCityId()
    }
}
