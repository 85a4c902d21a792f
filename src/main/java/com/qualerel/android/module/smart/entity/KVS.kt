/*
 * Pairs two nullable strings, k and v, as a value type whose equality, hash and text form cover
 * both fields; OrderDetail keeps a list of these in ots. Each override first offers itself to the
 * Robust PatchProxy and returns the patched result when isSupported is true.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class KVS constructor(val k: String?, val v: String?) {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27840, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        if (o !is KVS) return false
        // Each field is checked on its own: null matches only null, otherwise String equality
        // applies, and the first mismatch returns false.
        if (k != null) {
            if (k != o.k) return false
        } else {
            if (o.k != null) return false
        }
        if (v != null) {
            if (v != o.v) return false
        } else {
            if (o.v != null) return false
        }
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27839, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        var result: Int
        result = k?.hashCode() ?: 0
        // k "a" (97) and null v give 31*97+0 = 3007; both null give 0.
        result = 31 * result + (v?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27838, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        // Null fields print as null.
        return "KVS(k=$k, v=$v)"
    }
}
