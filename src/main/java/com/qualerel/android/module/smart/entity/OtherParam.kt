/*
 * Pairs a nullable key with a nullable list of string values, and gives it value equality, hashing
 * and text output. Each override first asks PatchProxy whether a patch reached through
 * changeQuickRedirect should answer instead. Only when none does do the field-by-field versions
 * below run.
 */
package com.qualerel.android.module.smart.entity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class OtherParam(val key: String?, val value: List<String>?) {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            27856,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is OtherParam) return false

        // Both fields use null-safe ==, so two params whose key and value are both null are equal,
        // and a null list differs from an empty one.
        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            27855,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Uses the usual 31-multiplier combination with null counted as 0. Key null with value
        // null gives 0. Key "a" (hash 97) with value null gives 31*97 + 0 = 3007.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            27854,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // The list is printed through its own toString, so the output depends on the list type the
        // caller supplied.
        return "OtherParam(key=$key, value=$value)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
