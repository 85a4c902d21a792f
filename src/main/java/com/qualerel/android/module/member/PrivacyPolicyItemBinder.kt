/*
 * Sets a click item's title binder and an activity-bound click listener for the privacy policy
 * row. The divider binder is left unset here.
 */
package com.qualerel.android.module.member

/**
 * 隐私政策 Binder
 */
internal class PrivacyPolicyItemBinder(private val activity: SettingSubPrivacyActivity) :
    (SettingActivity.SettingClickItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingClickItem) {
        item.titleBinder = PrivacyPolicyTitleBinder
        item.clickListener = PrivacyPolicyClickListener(activity)
    }
}
