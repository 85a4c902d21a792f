/*
 * Fills a prompt that warns about closing personalised content. The right button runs the empty
 * ThinkAgainAction, and the left button runs ConfirmCloseAction for this item.
 */
package com.qualerel.android.module.member

/**
 * 关闭提示
 */
class ClosePrompt(
        private val activity: SettingSubPrivacyActivity,
        private val item: SettingActivity.SettingSwitchItem)
    : (SettingActivity.Prompt) -> Unit {
    override fun invoke(it: SettingActivity.Prompt) {
        it.setMessage("关闭后，您看到的推荐内容数量不变，但可能是您不感兴趣的内容")
        it.setRightButton("我再想想", ThinkAgainAction)
        it.setLeftButton("确认关闭", ConfirmCloseAction(activity, item))
    }
}
