/*
 * Handles a change of the smart device switch. Each call is tracked first; then one branch shows a
 * prompt and the other checks a permission.
 */
package com.qualerel.android.module.member

import com.huawei.wearengine.auth.Permission

/**
 * 开关状态变化监听器
 */
class SwitchToggleListener(private val activity : SettingSubSystemActivity, private val item : SettingActivity.SettingSwitchItem): (Boolean) -> Unit {

    override fun invoke(checked : Boolean) {

        // Tracking comes before the branch, so the argument is recorded whichever branch follows.
        activity.trackClickSmartDevice(activity, checked)

        if (checked) {
            activity.showPrompt(CloseSwitchPromptBinder(activity, item))
        } else {
            // A false argument passes WearEngine's DEVICE_MANAGER permission and a
            // CheckPermissionHandler to the activity's checkPermission.
            activity.run { checkPermission(Permission.DEVICE_MANAGER, CheckPermissionHandler(activity, item)) }
        }
    }
}
