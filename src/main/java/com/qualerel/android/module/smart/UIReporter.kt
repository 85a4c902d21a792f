/*
 * Declares Context extension contracts for showing short or long toasts and scheduling work on the
 * main thread.
 */
package com.qualerel.android.module.smart

import android.content.Context

interface UIReporter {
    fun Context.shortToast(msg: String)

    fun Context.longToast(msg: String)

    fun Context.runOnMainThread(delay: Long? = null, block: () -> Unit)
}
