/*
 * Fills the second and final prompt. Its message warns that switching authorization off exits the
 * app and that it must be switched back on to use the app again. The left button exits the app.
 */
package com.qualerel.android.module.member

class PrivacyCloseSecondPrompt(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (SettingActivity.Prompt) -> Unit {
    override fun invoke(prompt: SettingActivity.Prompt) {
        with(prompt) {
            setMessage("关闭“隐私协议授权”，将退出APP。如需再次使用APP，请重新点击打开。")
            setRightButton("继续使用", PrivacyDialogContinueClick)
            setLeftButton("退出APP", PrivacyDialogExitClick(activity,item))
        }
    }
}
