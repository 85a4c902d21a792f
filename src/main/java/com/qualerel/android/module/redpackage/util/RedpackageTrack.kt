/*
 * The convenience methods all funnel into trackWithPage, which derives a page name from the
 * context and passes it to logAndSend for logging and sending. trackWithValue puts
 * defaultActionCode in the label slot, not the action slot.
 */
package com.qualerel.android.module.redpackage.util

import android.content.Context
import android.text.TextUtils

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

public object RedpackageTrack {

    const val homeTrackName = "HomeTrack"
    const val defaultActionCode = "a_3003"

    /**
     * Only category may be null, but an empty label or value still stops the event from being
     * sent.
     */
    data class EventInfo(
            val category: String?,
            val label: String,
            val value: String)

    fun  trackWithValue( context: Context,  value: String?) {
        trackWithPage(context, null, null, RedpackageTrack.defaultActionCode, value)
    }

    fun trackEvent( context: Context,  eventInfo: EventInfo) {
        trackEventWithAction(context, eventInfo, null)
    }

    fun trackEventWithAction( context: Context,  eventInfo: EventInfo,  action: String?) {
        trackWithPage(context, eventInfo.category, action, eventInfo.label, eventInfo.value)
    }

    fun trackLabel( context: Context,  label: String?,  value: String?) {
        trackWithPage(context, null, null, label, value)
    }

    fun trackWithPage(context: Context,
                      category: String?,
                      action: String?,
                      label: String?,
                      value: String?) {
        // BaseActivity supplies its own page name; any other Context falls back to its class's
        // simple name.
        val pageName =
            if (context is BaseActivity) context.getTrackPageName() else context.javaClass.simpleName
        logAndSend(context, pageName, category, action, label, value)
    }

    fun logAndSend(context: Context,
                   pageName: String?,
                   category: String?,
                   action: String?,
                   label: String?,
                   value: String?) {
        // Logged before the check below, so dropped events still appear in the debug log, with
        // nulls printed as "null".
        val msg = String.format("pageName: %s, category: %s, action: %s, label: %s, value: %s", pageName, category, action, label, value)
        LogCat.debug(homeTrackName, msg)
        // Only events carrying both a label and a value are sent
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            // For example, trackLabel(ctx, "x", "") is logged but never reaches this call.
            Track.getInstance(context).trackPageEvent(pageName, category, action, label, value)
        }
    }
}
