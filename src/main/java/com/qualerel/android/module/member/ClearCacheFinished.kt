/*
 * Finishes a cache clear: records the result, refreshes the row so it reads the new size, shows a
 * success toast, and closes the loading dialog only while the activity is alive.
 */
package com.qualerel.android.module.member

import android.app.Dialog
import com.qualerel.android.module.member.SettingActivity.SettingClickItem

class ClearCacheFinished(private val activity: SettingSubSystemActivity, private val item: SettingClickItem, private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        activity.apply {
            activity.trackResultClearCache(activity)
            item.refresh()
            showToast("清除缓存成功！")
            dialog.safeDismiss()
        }
    }
}
