/*
 * Holds an order-list payload as a nullable list and writes out equals, hashCode and toString by
 * hand. Each of them first offers the call to PatchProxy with changeQuickRedirect. If a patch
 * claims the call, its boxed result is returned; otherwise the structural code below runs.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class OrderListResponse(val datas: List<Data>?) {

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            27852,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is OrderListResponse) return false

        // Lists compare element by element, so two responses with null datas are equal, but null
        // never equals an empty list.
        if (datas != other.datas) return false

        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            27851,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Null datas hashes to 0, while an empty list hashes to 1 under the List contract, which
        // matches equals treating them as different.
        return datas?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            27850,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        return "OrderListResponse(datas=$datas)"
    }

    companion object {
        /**
         * JvmField makes this a plain static field on the class rather than a property behind a
         * getter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
