/*
 * Sets a click item's title binder and an activity-bound click listener for the third-party
 * sharing row. The divider binder is left unset.
 */
package com.qualerel.android.module.member

/**
 * 个人信息与第三方共享
 */
internal class ThirdPartyShareItemBinder(private val activity: SettingSubPrivacyActivity) :
    (SettingActivity.SettingClickItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingClickItem) {
        item.titleBinder = ThirdPartyShareTitleBinder
        item.clickListener = ThirdPartyShareClickListener(activity)
    }
}
