package com.qualerel.android.module.member

import android.content.Context

/**
 * Declared as Context extensions, so callers need a Context receiver, as in the activity.apply
 * blocks.
 */
interface SettingSystemTrack : SettingTrack {
    fun Context.trackClickSmartDevice(status: Boolean)
    fun Context.trackResultSmartDevice(ret: Boolean)

    fun Context.trackClickReport(status: Boolean)
    fun Context.trackResultReport(currentStatus: Boolean, actualStatus: Boolean)

    fun Context.trackClickClearCache()
    fun Context.trackResultClearCache()
}
