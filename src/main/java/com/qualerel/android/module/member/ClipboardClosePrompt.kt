/*
 * Fills the prompt that asks before clipboard reading is turned off. The left button gets only a
 * label here, and the right button's press goes to ClipboardCloseConfirmListener, which does the
 * write.
 */
package com.qualerel.android.module.member

/**
 * 关闭剪贴板确认描述框
 */
class ClipboardClosePrompt(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (SettingActivity.Prompt) -> Unit {

    override fun invoke(prompt : SettingActivity.Prompt) {
        prompt.setMessage("关闭后将不再读取剪贴板信息，影响您的使用体验。确定关闭吗？")
        prompt.setLeftButton("我再想想")
        prompt.setRightButton("确认关闭", ClipboardCloseConfirmListener(activity, item))
    }
}
