package com.qualerel.android.module.smart.storage

import android.content.Context

/**
 * Whether trips are synced to the watch: open, closed, or never chosen.
 */
interface ISmartDeviceStorage {
    fun Context.close()

    fun Context.open()

    fun Context.status(): Int
}
