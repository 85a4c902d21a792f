/*
 * Listener bound to one switch item. Every toggled value is passed on together with the held
 * activity and item, and repeated values are not filtered.
 */
package com.qualerel.android.module.member

/**
 * 个性内容开关状态变化回调
 */
class SwitchCheckedListener(
        private val activity: SettingSubPrivacyActivity,
        private val item: SettingActivity.SettingSwitchItem) : (Boolean) -> Unit {
    /**
     * Forwards the user's new value to PrivacySwitchSetup.writeSearchSwitch.
     */
    override fun invoke(switchValue: Boolean) {
        PrivacySwitchSetup.writeSearchSwitch(activity, item, switchValue)
    }
}
