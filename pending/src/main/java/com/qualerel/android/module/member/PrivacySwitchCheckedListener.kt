package com.qualerel.android.module.member

/**
 * Unchecking goes straight to the server report, while checking first shows a prompt built for
 * this item.
 */
class PrivacySwitchCheckedListener(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (!checked) {
            activity.reportServer(
                true,
                PrivacyReportSuccess(activity, item),
                PrivacyReportFailure(activity),
            )
        } else activity.showPrompt(PrivacyPromptBuilder(activity, item))
    }
}
