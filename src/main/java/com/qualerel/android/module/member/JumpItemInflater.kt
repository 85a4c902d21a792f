/*
 * Sets up a settings click item for the privacy settings screen with a shared title binder and an
 * activity-bound click listener.
 */
package com.qualerel.android.module.member

class JumpItemInflater(private val activity: SettingSubPrivacyActivity) :
	(SettingActivity.SettingClickItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingClickItem) {
        item.titleBinder = SystemPermissionTitleBinder
        // Each invoke creates a new listener holding this activity.
        item.clickListener = SystemPermissionClickListener(activity)
    }

    companion object {

        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
