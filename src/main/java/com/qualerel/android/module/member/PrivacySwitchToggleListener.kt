/*
 * Switch listener that opens the first close-confirmation prompt when given true and ignores
 * false.
 */
package com.qualerel.android.module.member

class PrivacySwitchToggleListener(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) PrivacySwitchItemBinder.showPrivacyCloseDialogFirst(activity, item)
    }
}
