/*
 * Sends activity events through the shared Track instance and logs each event's four parameters at
 * debug level so they can be checked.
 */
package com.qualerel.android.module.pay.track

import android.content.Context
import com.qualerel.kotlinextensions.findFragmentActivity
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

/**
 * 日志调试，用于查看能否捕获到正确的埋点参数
 */
private fun Context.logTrackParams(vararg map: Pair<String, String>): StringBuilder {
    val builder = StringBuilder()
    // Pairs are joined as "k: v" separated by ", ", with no separator after the last one, e.g. "a:
    // 1, b: 2".
    map.forEachIndexed { i, (k, v) ->
        builder.append("$k: $v").append(if (i == map.size - 1) "" else ", ")
    }
    LogCat.debug(findFragmentActivity()?.javaClass?.simpleName, builder.toString())
    return builder
}

fun Context.trackEvent(
    category: String,
    action: String,
    label: String,
    value: String,
) {
    Track.getInstance(this).trackActivityEvent(findFragmentActivity(), category, action, label, value)
    logTrackParams("category" to category, "action" to action, "label" to label, "value" to value)
}
