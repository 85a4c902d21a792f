package com.qualerel.android.module.member

/**
 * 个性内容开关状态变化回调
 */
class SwitchCheckedListener(
        private val activity: SettingSubPrivacyActivity,
        private val item: SettingActivity.SettingSwitchItem) : (Boolean) -> Unit {
    /**
     * Forwards the user's new value to SwitchItemBuilder.invokeSwitch.
     */
    override fun invoke(switchValue: Boolean) {
        SwitchItemBuilder.invokeSwitch(activity, item, switchValue)
    }
}
