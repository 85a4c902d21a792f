/*
 * Fills in the confirmation prompt shown before a switch is turned off: its message, a left button
 * and a right button that closes the switch.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class CloseSwitchPromptBinder(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (SettingActivity.Prompt) -> Unit {
    override fun invoke(prompt: SettingActivity.Prompt) {
        if (PatchProxy.proxy(arrayOf<Any>(prompt), this, changeQuickRedirect, false, 23127, arrayOf<Class<*>>(SettingActivity.Prompt::class.java), Void.TYPE).isSupported) {
            return
        }
        // The message warns that after sync is cancelled, the watch will no longer receive
        // trip-related reminders.
        prompt.setMessage("取消同步后，您的手表将无法收到行程相关的提醒")
        prompt.setLeftButton("返回")
        // Only the confirm button gets a listener, and it is bound to the same item this binder
        // was built with.
        prompt.setRightButton("确认取消", SwitchCloseClickListener(activity, item))
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
