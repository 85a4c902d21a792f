/*
 * Sets the clipboard switch's checked state from the stored setting_clipboard value, the same key
 * that the listeners write.
 */
package com.qualerel.android.module.member

import androidx.appcompat.widget.SwitchCompat

/**
 * 设置项关键信息数据绑定器
 */
class ClipboardSwitchBinder(private val activity : SettingSubSystemActivity) : (SwitchCompat) -> Unit {

    override fun invoke(switch : SwitchCompat) {
        switch.isChecked = activity.readSettingSwitch("setting_clipboard")
    }
}
