package com.qualerel.android.module.member

import android.app.Activity
import android.content.Context
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

/**
 * Tracking of the setting pages: a label with its value, or a full event.
 */
interface SettingTrack {

    fun track(context: Context, label: String, value: String) {
        // Every label is also logged at error level before it is sent.
        LogCat.error("SettingTrack", label + " ---- " + value)
        Track.getInstance(context).trackActivity(null, label, value)
    }

    fun track(context: Context, category: String, action: String, label: String, value: String) {
        LogCat.error("SettingTrack", category + " ---- " + action + " ---- " + label + " ---- " + value)
        // A non-Activity context is passed as null.
        Track.getInstance(context).trackActivityEvent(context as? Activity, category, action, label, value)
    }
}
