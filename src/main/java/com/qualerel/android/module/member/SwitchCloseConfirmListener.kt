/*
 * Runs on the success alert's confirm press: calls the activity's close(), then refreshes the
 * item.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 开关设置成功提示框-确定按钮按压监听器
 */
class SwitchCloseConfirmListener(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (View) -> Unit {

    override fun invoke(button : View) {
        // Inside run the receiver is activity, so close() is the activity's own method.
        activity.run { close() }
        item.refresh()
    }
}
