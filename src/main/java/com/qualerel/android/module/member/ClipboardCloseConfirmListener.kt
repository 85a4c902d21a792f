/*
 * Handles the confirm press on the clipboard close prompt by storing setting_clipboard as false
 * and then refreshing the item.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 关闭气泡描述框内-确认关闭按钮按压监听器
 */
class ClipboardCloseConfirmListener(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (View) -> Unit {

    override fun invoke(button : View) {
        activity.writeSettingSwitch("setting_clipboard", false)
        item.refresh()
    }
}
