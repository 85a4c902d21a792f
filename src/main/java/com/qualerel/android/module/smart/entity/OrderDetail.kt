/*
 * Holds seven nullable fields, six strings and a list of KVS pairs in ots, as an immutable value
 * type. equals walks the fields in declaration order and stops at the first difference. hashCode
 * folds them in the same order, and toString prints all seven. Each of the three first calls
 * PatchProxy.proxy with changeQuickRedirect and returns the patched result whenever isSupported is
 * true.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class OrderDetail constructor(
    val tt: String?,
    val kt: String?,
    val vt: String?,
    val vtd: String?,
    val vts: String?,
    val vtt: String?,
    val ots: List<KVS>?
) {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27848, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        if (o !is OrderDetail) return false
        // Every field follows the same rule: null equals only null, and a non-null value is
        // compared with its own equals.
        if (tt != null) {
            if (tt != o.tt) return false
        } else {
            if (o.tt != null) return false
        }
        if (kt != null) {
            if (kt != o.kt) return false
        } else {
            if (o.kt != null) return false
        }
        if (vt != null) {
            if (vt != o.vt) return false
        } else {
            if (o.vt != null) return false
        }
        if (vtd != null) {
            if (vtd != o.vtd) return false
        } else {
            if (o.vtd != null) return false
        }
        if (vts != null) {
            if (vts != o.vts) return false
        } else {
            if (o.vts != null) return false
        }
        if (vtt != null) {
            if (vtt != o.vtt) return false
        } else {
            if (o.vtt != null) return false
        }
        if (ots != null) {
            // List equality compares ots element by element through KVS.equals, so order and each
            // pair's k and v must match.
            if (ots != o.ots) return false
        } else {
            if (o.ots != null) return false
        }
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27847, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        var result: Int
        // Fields add in declaration order, each step multiplying by 31, so swapping two field
        // values usually changes the hash; Int overflow wraps silently.
        result = tt?.hashCode() ?: 0
        result = 31 * result + (kt?.hashCode() ?: 0)
        result = 31 * result + (vt?.hashCode() ?: 0)
        result = 31 * result + (vtd?.hashCode() ?: 0)
        result = 31 * result + (vts?.hashCode() ?: 0)
        result = 31 * result + (vtt?.hashCode() ?: 0)
        // With only ots set to an empty list (hash 1) and all else null, the result is 1.
        result = 31 * result + (ots?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27846, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        return "OrderDetail(tt=$tt, kt=$kt, vt=$vt, vtd=$vtd, vts=$vts, vtt=$vtt, ots=$ots)"
    }
}
