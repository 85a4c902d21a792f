/*
 * Sets a click item's title binder and an activity-bound click listener for the
 * personal-information row. Unlike the children's row, it leaves the divider binder unset.
 */
package com.qualerel.android.module.member

/**
 * 个人信息隐私
 */
internal class PersonalInfoItemBinder(private val activity: SettingSubPrivacyActivity) :
    (SettingActivity.SettingClickItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingClickItem) {
        item.titleBinder = PersonalInfoTitleBinder
        item.clickListener = PersonalInfoClickListener(activity)
    }
}
