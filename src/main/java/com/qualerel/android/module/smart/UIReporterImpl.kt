/*
 * Implements the reporter as a singleton that sends every toast and block through one main-looper
 * Handler, so callers may invoke it from any thread.
 */
package com.qualerel.android.module.smart

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qualerel.utils.ui.UiKit

object UIReporterImpl : UIReporter {

    /**
     * Created on first use and bound to the main Looper, so all posted work runs on the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun Context.shortToast(msg: String) {
        handler.post { UiKit.showShortToast(msg, this) }
    }

    override fun Context.longToast(msg: String) {
        handler.post { UiKit.showLongToast(msg, this) }
    }

    override fun Context.runOnMainThread(delay: Long?, block: () -> Unit) {
        // A non-null delay schedules the block that many milliseconds later, e.g. 500 gives about
        // half a second; null posts it at once.
        delay?.also { handler.postDelayed(block, it) }
            ?: handler.post(block)
    }
}
