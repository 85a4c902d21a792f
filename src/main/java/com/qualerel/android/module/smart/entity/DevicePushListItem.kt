/*
 * Holds a pt string with a list of strings as an immutable value, with equality, hashing and text
 * form written out by hand; each of the three methods first offers the call to the Robust
 * PatchProxy and runs its own body only when no patch answers.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class DevicePushListItem constructor(val pt: String, val list: List<String>) {
    /**
     * Starts as null; PatchProxy.proxy receives it on every equals, hashCode and toString call.
     */
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27824, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        if (o !is DevicePushListItem) return false
        if (pt != o.pt) return false
        if (list != o.list) return false
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27823, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        var result = pt.hashCode()
        // Combines both fields the usual 31-based way: pt "a" (97) with an empty list (1) gives
        // 31*97+1 = 3008.
        result = 31 * result + list.hashCode()
        return result
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27822, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        return "DevicePushListItem(pt=$pt, list=$list)"
    }
}
