/*
 * Wraps a typed payload with an Int type code as a push message. pushInfo hands back the string
 * json() returns, and json() comes from JsonFormatterImpl.instance through interface delegation.
 * equals, hashCode and toString compare, hash and print the two fields. Every method first asks
 * the Robust PatchProxy and returns the proxy's result instead whenever isSupported is true.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.module.smart.encode.JsonFormatter
import com.qualerel.android.module.smart.encode.JsonFormatterImpl

data class DevicePushObj<T> constructor(val type: Int, val data: T) : DevicePushMessage, JsonFormatter by JsonFormatterImpl.instance {
    /**
     * Shared by all type arguments, since a companion object exists once per class.
     */
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun pushInfo(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27828, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        return this.json()
    }
    override fun equals(o: Any?): Boolean {
        val _patchParams = arrayOf<Any?>(o)
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27832, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Boolean
        }
        if (this === o) return true
        // The star projection means type arguments are not compared: only type and data decide.
        if (o !is DevicePushObj<*>) return false
        if (type != o.type) return false
        // Null data equals only null data; otherwise data's own equals decides.
        if (data != null) {
            if (data != o.data) return false
        } else {
            if (o.data != null) return false
        }
        return true
    }
    override fun hashCode(): Int {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27831, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchExpose.isSupported) {
            return patchExpose.result as Int
        }
        var result: Int
        result = type
        // A null data adds 0, so type 2 with null data hashes to 31*2 = 62.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        val _patchParams = arrayOf<Any>()
        val patchExpose: PatchProxyResult = PatchProxy.proxy(_patchParams, this, changeQuickRedirect, false, 27830, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchExpose.isSupported) {
            return patchExpose.result as String
        }
        return "DevicePushObj(type=$type, data=$data)"
    }
}
