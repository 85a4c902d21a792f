package app.member.track

import android.app.Activity
import android.content.Context
import com.qualerel.android.module.member.SettingTrack
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

internal fun SettingTrack.trackLabelValue(context: Context, label: String, value: String) {
  // Every label is also logged at error level before it is sent.
  LogCat.error("SettingTrack", label + " ---- " + value)
  Track.getInstance(context).trackActivity(null, label, value)
}

internal fun SettingTrack.trackEvent(context: Context, category: String, action: String, label: String, value: String) {
  LogCat.error("SettingTrack", category + " ---- " + action + " ---- " + label + " ---- " + value)
  // A non-Activity context is passed as null.
  Track.getInstance(context).trackActivityEvent(context as? Activity, category, action, label, value)
}
