/*
 * Persists a three-state flag for the smart-device feature as one integer in a named preferences
 * store. open and close write the flag, status reads it back, and all three get the store from
 * getPreferences. The operations are Context extension members of a singleton, so callers need the
 * object in scope, as in with(SmartDeviceStorageImpl) { context.open() }. Each method first lets
 * PatchProxy substitute a patched result.
 */
package com.qualerel.android.module.smart.storage

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.utils.storage.SharedPreferencesHelper

object SmartDeviceStorageImpl : ISmartDeviceStorage {

    private const val PREFS_NAME = "smart_device_sp"
    private const val STATUS_KEY = "status_flag"

    /**
     * status returns this value when neither open nor close has ever written the key, so callers
     * can tell an untouched flag from an explicit choice.
     */
    const val STATUS_UNKNOWN = 0
    const val STATUS_OPEN = 1
    const val STATUS_CLOSED = -1

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun getPreferences(context: Context): SharedPreferencesHelper {
        val result = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            27909,
            arrayOf<Class<*>>(Context::class.java),
            SharedPreferencesHelper::class.java
        )
        if (result.isSupported) {
            return result.result as SharedPreferencesHelper
        }
        return SharedPreferencesHelper.getInstance(context, PREFS_NAME)
    }

    /**
     * Inside these extensions, `this` is the Context, so the Context goes to PatchProxy as the
     * argument and this@SmartDeviceStorageImpl as the instance.
     */
    override fun Context.close() {
        if (PatchProxy.proxy(
                arrayOf(this),
                this@SmartDeviceStorageImpl,
                changeQuickRedirect,
                false,
                27907,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Overwrites any earlier value, so calling close after open leaves status at STATUS_CLOSED
        // (-1).
        getPreferences(this).putInt(STATUS_KEY, STATUS_CLOSED).apply()
    }

    override fun Context.open() {
        if (PatchProxy.proxy(
                arrayOf(this),
                this@SmartDeviceStorageImpl,
                changeQuickRedirect, false, 27906, arrayOf<Class<*>>(Context::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        getPreferences(this).putInt(STATUS_KEY, STATUS_OPEN).apply()
    }

    override fun Context.status(): Int {
        val result = PatchProxy.proxy(
            arrayOf(this),
            this@SmartDeviceStorageImpl,
            changeQuickRedirect,
            false,
            27908,
            arrayOf<Class<*>>(Context::class.java),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Yields STATUS_UNKNOWN (0) when the key is absent; otherwise it yields whatever open or
        // close stored last.
        return getPreferences(this).getInt(STATUS_KEY, STATUS_UNKNOWN)
    }
}
