/*
 * Builds a DispatchIntent from an activity's launch Intent for notification wake-ups. A push
 * message URL is tried first and tagged "message", then a local alarm notification URL tagged
 * "local". The result is null when neither yields one.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Intent
import com.qualerel.android.module.localpush.AlarmManagerHelper
import com.qualerel.android.module.push.PushMessageHelper

object NotificationDispatchIntentParser : DispatchIntentParser {

    override fun parse(activity: Activity, intent: Intent): DispatchIntent? {
        val route = PushMessageHelper.getPushUrl(activity, intent)

        var dispatchIntent = if (route == null) null else {
            activity.obtainIntent(route, trackData = obtainTrackData("message"))
        }

        // fall back to a local notification url
        if (dispatchIntent == null) {
            val notifyUrl = AlarmManagerHelper.getActivityUrlFromIntent(intent)
            dispatchIntent = notifyUrl?.let {
                activity.obtainIntent(it, trackData = obtainTrackData("local"))
            }
        }

        return dispatchIntent
    }

    override fun wakeType() = WakeType.NOTIFICATION
}
