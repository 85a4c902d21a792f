/*
 * Stores privacy bookkeeping in the global shared preferences: a remote update time, a local
 * update time and a dialog-shown flag, each write followed by commit. Both times read as -1 when
 * never stored, and checkUpdateStatus compares them to report the update state.
 */
package app.launch.privacy

import android.content.Context
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils
import com.qualerel.android.module.launch.privacy.LaunchPrivacyCache

/**
 * Privacy 缓存相关 Extension/helper
 */
internal fun LaunchPrivacyCache.remoteTimeStamp(context: Context): Long =
  GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getLong("launch_privacy_update_time", -1L)

internal fun LaunchPrivacyCache.setRemoteTimeStamp(context: Context, timeStamp: Long) {
  GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putLong("launch_privacy_update_time", timeStamp).commit()
}

internal fun LaunchPrivacyCache.localTimeStamp(context: Context): Long =
  GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getLong("launch_privacy_local_time", -1L)

internal fun LaunchPrivacyCache.setLocalTimeStamp(context: Context, timeStamp: Long) {
  GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putLong("launch_privacy_local_time", timeStamp).commit()
}

/**
 * Returns -1 when no local time is stored, -2 when a stored remote time is newer, otherwise 0; for
 * example local 100 with remote 200 gives -2, while remote -1 gives 0.
 */
internal fun LaunchPrivacyCache.checkUpdateStatus(context: Context): Int {
  val localTime = localTimeStamp(context)
  // 未初始化
  if (localTime == -1L) {
    return -1
  }
  val remoteTime = remoteTimeStamp(context)
  return if (remoteTime != -1L && remoteTime > localTime) -2 else 0
}

internal fun LaunchPrivacyCache.setDialogShown(context: Context, value: Boolean) {
  // The flag is saved as "1" or an empty string, and isDialogShown counts anything but "1",
  // including a missing key, as not shown.
  GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putString("lauch_privacy_dialog_show_20190801", if (value) "1" else "").commit()
}

internal fun LaunchPrivacyCache.isDialogShown(context: Context): Boolean =
  "1" == GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getString("lauch_privacy_dialog_show_20190801", "")
