/*
 * Default first-launch privacy dialog: shows the main privacy text and tracks as 启动授权, while all
 * buttons, links and tracking come from LaunchPrivacyFirstDialog.
 */
package com.qualerel.android.module.launch.privacy

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.qualerel.android.R

class LaunchPrivacyFirstMainDialog(activity: Activity) : LaunchPrivacyFirstDialog(activity) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun privacyContentID(): Int {
        return R.string.launch_privacy_content_main
    }

    override fun privacyType(): String {
        return "启动授权"
    }
}
