/*
 * Turns an intent with the multi-search action into a DispatchIntent by copying every extra into a
 * URI created from "oppo" and "redirect" and passing its string to obtainIntent. Any other action
 * yields null, which RouterDispatcher.find treats as no match.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Intent
import com.qualerel.urlroute.core.URI

object OppoDispatchIntentParser : DispatchIntentParser {
    private const val MULTI_SEARCH_ACTION = "com.vendor.action.MULTI_SEARCH"

    override fun wakeType(): WakeType {
        return WakeType.OPPO
    }

    override fun parse(activity: Activity, intent: Intent): DispatchIntent? {
        return when (intent.action) {
            // OPPO 多结果页
            MULTI_SEARCH_ACTION -> {
                val uri = URI.create("oppo", "redirect")
                intent.extras?.run {
                    for (key in keySet()) {
                        val value = get(key)
                        // Each extra is stored as its toString text, and a null value passes null.
                        // With no extras, the URI carries no parameters.
                        uri.putParam(key, value?.toString())
                    }
                }
                val value = uri.toUriString()
                activity.obtainIntent(value, 1)
            }
            else -> null
        }
    }
}
