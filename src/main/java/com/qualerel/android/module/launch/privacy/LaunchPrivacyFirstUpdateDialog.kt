/*
 * Shown when the privacy policy has changed: uses the update text and tracks as 隐私政策更新, so its
 * events stay apart from the main dialog. Everything else is inherited from
 * LaunchPrivacyFirstDialog.
 */
package com.qualerel.android.module.launch.privacy

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.qualerel.android.R

/**
 * Desc: 首次更新模式隐私政策弹框
 */
class LaunchPrivacyFirstUpdateDialog(activity: Activity) : LaunchPrivacyFirstDialog(activity) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun privacyContentID(): Int {
        return R.string.launch_privacy_content_update
    }

    override fun privacyType(): String {
        return "隐私政策更新"
    }
}
