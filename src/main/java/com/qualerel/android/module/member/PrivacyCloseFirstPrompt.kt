/*
 * Fills the first confirmation prompt for switching off privacy authorization: the right button
 * does nothing, and the left button opens the second prompt.
 */
package com.qualerel.android.module.member

class PrivacyCloseFirstPrompt(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (SettingActivity.Prompt) -> Unit {
    override fun invoke(prompt: SettingActivity.Prompt) {
        with(prompt) {
            setMessage("关闭隐私协议授权，将无法继续使用示例应用。确定关闭吗？")
            setRightButton("继续使用", PrivacyDialogNoopClick)
            setLeftButton("关闭授权", PrivacyDialogCloseClick(activity, item))
        }
    }
}
