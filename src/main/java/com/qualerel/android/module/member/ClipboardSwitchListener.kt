/*
 * Routes a change of the clipboard switch: one branch stores the setting at once, and the other
 * leaves the write to a prompt.
 */
package com.qualerel.android.module.member

/**
 * 开关状态变化监听器
 */
class ClipboardSwitchListener(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (Boolean) -> Unit {

    override fun invoke(checked : Boolean) {
        // A false argument stores true straight away; a true argument writes nothing here and only
        // shows ClipboardClosePrompt, whose confirm stores false.
        if (!checked) {
            activity.writeSettingSwitch("setting_clipboard", true)
            item.refresh()
        } else {
            activity.showPrompt(ClipboardClosePrompt(activity, item))
        }
    }
}
