/*
 * Takes the Boolean result of a switch report and passes it as the value to
 * PrivacySwitchSetup.writeSearchSwitch for this item.
 */
package com.qualerel.android.module.member

/**
 * 处理开关回调结果
 */
class SwitchResultCallback(
        private val activity: SettingSubPrivacyActivity,
        private val item: SettingActivity.SettingSwitchItem)
    : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        PrivacySwitchSetup.writeSearchSwitch(activity, item, success)
    }
}
