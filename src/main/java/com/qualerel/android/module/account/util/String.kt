/*
 * Small helpers for activity toasts, tracking, string length checks and scoped JsonObject calls.
 */
package com.qualerel.android.module.account.util

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.track.Track
import com.qualerel.utils.ui.UiKit

fun BaseActivity.showToast(string: String) {
    UiKit.showShortToast(string, this)
}

fun BaseActivity.trackEvent(label: String, value: String) {
    Track.getInstance(this).trackActivity(this, label, value)
}

/**
 * Both bounds are inclusive: with min 2 and max 4, "abc" gives false and "abcde" gives true.
 */
fun String.isLengthOutOfRange(min: Int, max: Int): Boolean {
    return length < min || length > max
}

// Runs the block with the JsonObject singleton as its receiver
fun <R> runWithJsonObject(block: JsonObject.() -> R): R {
    return JsonObject.block()
}
