/*
 * Fills the alert shown when device management permission is missing; its confirm button gets a
 * label and no listener.
 */
package com.qualerel.android.module.member

/**
 * 开关设置失败提示框
 */
object SwitchOpenFailureAlert: (SettingActivity.Alert) -> Unit {

    override fun invoke(alert : SettingActivity.Alert) {
        alert.setTitle("未获取到设备管理权限")
        alert.setConfirmButton("知道了")
    }
}
