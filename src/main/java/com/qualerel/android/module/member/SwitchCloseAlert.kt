/*
 * Fills a success alert whose confirm press runs SwitchCloseConfirmListener, so close() and the
 * item refresh wait until that button is pressed.
 */
package com.qualerel.android.module.member

/**
 * 开关设置成功提示框
 */
class SwitchCloseAlert(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (SettingActivity.Alert) -> Unit {

    override fun invoke(alert : SettingActivity.Alert) {
        alert.setTitle("设置成功")
        alert.setConfirmButton("知道了", SwitchCloseConfirmListener(activity, item))
    }

}
