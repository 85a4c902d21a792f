/*
 * Plain holder for a promotion row's name, view type, coupon amount text and selection state; only
 * the name and promotionamount setters consult PatchProxy, which can skip the assignment entirely.
 */
package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class PromotionEntity(name: String, viewtype: Int, promotionamount: String, hasselect: Boolean) {
    var name: String = name
        set(value) {
            // A supported patch returns early and leaves the field unchanged; the constructor's
            // initial values go straight to the backing field and skip this check.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 12362, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }

    var viewtype: Int = viewtype

    //使用的优惠券金额
    var promotionamount: String = promotionamount
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 12363, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var hasselect: Boolean = hasselect

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
