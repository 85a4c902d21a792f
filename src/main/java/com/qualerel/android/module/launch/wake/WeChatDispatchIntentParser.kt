/*
 * Parses a WeChat launch intent: only when handleWx is true and wxJumpUrl is set does it build a
 * dispatch intent, masked by directness; otherwise null.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Intent

object WeChatDispatchIntentParser : DispatchIntentParser {
    override fun wakeType(): WakeType = WakeType.WECHAT

    override fun parse(activity: Activity, intent: Intent): DispatchIntent? {
        val url = intent.getStringExtra("wxJumpUrl")?.takeIf {
            intent.getBooleanExtra("handleWx", false)
        } ?: return null

        val routeMask = obtainMask(isDirect(activity, intent))
        return activity.obtainIntent(url, routeMask)
    }
}
