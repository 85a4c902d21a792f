/*
 * On confirmation, reports the off state to the server. CloseFlagBinder builds the body, and
 * SwitchResultCallback receives the result for this item.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 确定关闭
 */
class ConfirmCloseAction(
        private val activity: SettingSubPrivacyActivity,
        private val item: SettingActivity.SettingSwitchItem)
    : (View) -> Unit {
    override fun invoke(view: View) {
        activity.reportServer(false, SwitchResultCallback(activity, item), CloseFlagBinder(activity))
    }
}
