package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 从启动 Intent 解析出 DispatchIntent
 */
interface DispatchIntentParser : WakeUpAttachProcessor {

    fun wakeType(): WakeType

    /**
     * Null when the intent is not a wake-up of this type.
     */
    fun parse(activity: Activity, intent: Intent): DispatchIntent?

    /**
     * A direct route goes straight to its target; otherwise it is redirected through the home page.
     */
    fun obtainMask(direct: Boolean): Int = if (direct) ROUTE_DIRECT else ROUTE_REDIRECT

    fun Context.obtainIntent(
        route: String,
        routeMask: Int = obtainMask(isDirect(this, route)),
        trackData: TrackData = obtainTrackData()
    ): DispatchIntent = DispatchIntent(route, routeMask, trackData)

    /**
     * Label is the source, value the reference; category defaults to "open" and the action and
     * type to this parser's wake type.
     */
    fun obtainTrackData(
        source: String? = null,
        reference: String? = null,
        action: String = wakeType().action,
        category: String = "open",
        type: Int = wakeType().type
    ): TrackData = TrackData(type, category, source, action, reference)
}
