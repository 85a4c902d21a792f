/*
 * Reacts to the privacy switch value: false reports to the server with true, and true shows
 * ClosePrompt instead.
 */
package com.qualerel.android.module.member

class PrivacySwitchCheckedListener(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // On false, the result goes to SwitchResultCallback and OpenFlagBinder; nothing is shown
        // to the user here.
        if (!checked) {
            activity.reportServer(
                true,
                SwitchResultCallback(activity, item),
                OpenFlagBinder(activity),
            )
        } else activity.showPrompt(ClosePrompt(activity, item))
    }
}
