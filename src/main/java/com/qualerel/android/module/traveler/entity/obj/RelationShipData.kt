/*
 * Represents one relationship option as an id and a display value, with identity defined by id
 * alone. equals and hashCode both ignore value, so sets and maps collapse entries that share an id
 * even when their labels differ. toString still shows both fields. Each override first gives
 * PatchProxy the chance to return a patched result.
 */
package com.qualerel.android.module.traveler.entity.obj

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Keep stops the Android code shrinker from removing or renaming this class.
 */
@Keep
data class RelationShipData(val id: String, val value: String) {

    // Two entries are considered equal when their ids match, regardless of value
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            28830,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // There is no identity shortcut; null and any other type fall through to false.
        if (other is RelationShipData) {
            return this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            28833,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Hashing only id keeps hashCode consistent with equals: ("1","a") and ("1","b") are equal
        // and share a hash.
        return id.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            28832,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        return "RelationShipData(id=$id, value=$value)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
