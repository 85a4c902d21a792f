/*
 * Carries one non-null memberId string as a value type whose equals, hashCode and toString work
 * from that field alone, after first letting the Robust PatchProxy answer in their place.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class MemberIdRequest constructor(val memberId: String) {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27844, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        // When a patch reports isSupported, its result is cast to Boolean and returned without
        // running the comparison below.
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        if (o !is MemberIdRequest) return false
        // memberId is non-null, so plain String equality suffices with no null branch.
        if (memberId != o.memberId) return false
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27843, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        // Same hash as the bare memberId string, though equals still keeps a MemberIdRequest apart
        // from its memberId.
        return memberId.hashCode()
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27842, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        return "MemberIdRequest(memberId=$memberId)"
    }
}
