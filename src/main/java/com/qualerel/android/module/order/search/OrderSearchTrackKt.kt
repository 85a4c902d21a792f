/*
 * Sends analytics events to the Track singleton for the context's fragment activity. It then
 * writes the same four fields as one debug log line, tagged with that activity's class name.
 */
package com.qualerel.android.module.order.search

import android.content.Context
import com.qualerel.kotlinextensions.findFragmentActivity
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

private val trackCategory = "cvg2021_apppublic_ordercenter"
private val defaultChannel = "订单列表"

fun trackEvent(
    context: Context,
    category: String?,
    action: String?,
    label: String?,
    value: String?,
) = track(context, category, action, label, value)

/**
 * Joins the pairs as "key: value" with a comma and space between them and none at the end, so two
 * pairs give "category: a, action: b". A null value is written as "null".
 */
private fun Context.logPairs(vararg map: Pair<String, String?>) = StringBuilder().apply {
    map.forEachIndexed { index, pair ->
        val key = pair.first
        val value = pair.second
        append(key)
        append(": ")
        append(value)
        if (index != map.size - 1) append(", ")
    }
    // Inside apply, toString is the builder's text, while findFragmentActivity resolves on the
    // outer Context.
    LogCat.debug(
        findFragmentActivity()?.javaClass?.simpleName,
        toString()
    )
}

private fun track(
    context: Context,
    category: String?,
    action: String?,
    label: String?,
    value: String?,
) {
    // The event is sent before the log line is written.
    Track.getInstance(context).trackActivityEvent(
        context.findFragmentActivity(), category, action, label, value
    )
    context.logPairs(
        "category" to category,
        "action" to action,
        "label" to label,
        "value" to value
    )
}
