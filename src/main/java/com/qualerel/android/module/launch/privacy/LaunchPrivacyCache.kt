package com.qualerel.android.module.launch.privacy

import android.content.Context
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils

/**
 * 启动隐私政策的本地缓存：隐私开关（弹框是否已同意）、本地同意时间与远端政策时间
 */
interface LaunchPrivacyCache {

    /**
     * The switch is on only when the stored flag is "1"; PrivacyInterceptor reads the same key.
     */
    fun privacySwitchStatus(context: Context): Boolean =
        "1" == GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getString(KEY_DIALOG_SHOW, "")

    fun savePrivacySwitch(context: Context, on: Boolean) {
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putString(KEY_DIALOG_SHOW, if (on) "1" else "").commit()
    }

    fun localTimeStamp(context: Context): Long =
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getLong(KEY_LOCAL_TIME, -1L)

    fun saveLocal(context: Context, timeStamp: Long) {
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putLong(KEY_LOCAL_TIME, timeStamp).commit()
    }

    fun remoteTimeStamp(context: Context): Long =
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getLong(KEY_REMOTE_TIME, -1L)

    fun saveRemote(context: Context, timeStamp: Long) {
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).putLong(KEY_REMOTE_TIME, timeStamp).commit()
    }

    /**
     * -1: no local time recorded; -2: the remote policy is newer than the local one; 0: up to date.
     */
    fun privacyStatus(context: Context): Int {
        val local = localTimeStamp(context)
        if (local == -1L) {
            return -1
        }
        val remote = remoteTimeStamp(context)
        return if (remote != -1L && remote > local) -2 else 0
    }

    companion object {
        private const val KEY_DIALOG_SHOW = "lauch_privacy_dialog_show_20190801"
        private const val KEY_LOCAL_TIME = "launch_privacy_local_time"
        private const val KEY_REMOTE_TIME = "launch_privacy_update_time"
    }
}
