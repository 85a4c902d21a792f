/*
 * Holds a single nullable orderCount string as a value type. Its equals, hashCode and toString
 * each defer to the Robust PatchProxy first, then fall back to comparing, hashing or printing
 * orderCount.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class ExistsTripListResponse constructor(val orderCount: String?) {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27836, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        if (o !is ExistsTripListResponse) return false
        // Two instances with null orderCount are equal; null against any string is not.
        if (orderCount != null) {
            if (orderCount != o.orderCount) return false
        } else {
            if (o.orderCount != null) return false
        }
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27835, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        // Equals the string's own hash, or 0 when orderCount is null, so null collides with any
        // string whose hash is 0, which equals still tells apart.
        return orderCount?.hashCode() ?: 0
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27834, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        // orderCount appears as null in the text when absent.
        return "ExistsTripListResponse(orderCount=$orderCount)"
    }
}
