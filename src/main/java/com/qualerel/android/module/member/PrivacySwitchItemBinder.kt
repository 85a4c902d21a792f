/*
 * Sets up the privacy switch row and holds the steps used when closing privacy. invoke installs
 * content, title, subtitle and switch binders, plus a toggle listener built from the same activity
 * and item. The companion's two dialog helpers show the first and the second close prompt through
 * the activity's showPrompt. saveAndExist then logs out, resets the privacy state, refreshes the
 * item and exits the app, in that order.
 */
package com.qualerel.android.module.member

import com.fenvadex.tct.hegui.HeGuiService
import com.qualerel.urlroute.URLBridge

/**
 * 隐私开关Binder
 */
internal class PrivacySwitchItemBinder(private val activity: SettingSubPrivacyActivity) :
    (SettingActivity.SettingSwitchItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingSwitchItem) {
        item.contentBinder = PrivacyViewVisibility
        item.titleBinder = PrivacyTitleSetter
        item.subtitleBinder = PrivacySubtitleSetter
        item.switchBinder = PrivacySwitchStateSetter
        item.checkedListener = PrivacySwitchToggleListener(activity, item)
    }

    companion object {
        internal fun showPrivacyCloseDialogSecond(
            activity: SettingSubPrivacyActivity,
            item: SettingActivity.SettingSwitchItem
        ) {
            activity.showPrompt(PrivacyCloseSecondPrompt(activity, item))
        }

        internal fun showPrivacyCloseDialogFirst(
            activity: SettingSubPrivacyActivity,
            item: SettingActivity.SettingSwitchItem
        ) {
            activity.showPrompt(PrivacyCloseFirstPrompt(activity, item))
        }

        /**
         * 退出登录、刷新开关状态后退出应用
         */
        internal fun saveAndExist(
            activity: SettingSubPrivacyActivity,
            item: SettingActivity.SettingSwitchItem
        ) {
            // Logout is routed from the activity's mActivity, while exit below is routed from the
            // activity itself.
            URLBridge.createInnerRouter("account", "logout")
                .routeFromContext(activity.mActivity)
            HeGuiService.resetPrivacyState()
            // The refresh runs after the reset, so the item is redrawn after the state changes.
            item.refresh()
            // The exit route comes last, once logout, reset and refresh have all run.
            URLBridge.createInnerRouter("app", "exit")
                .routeFromContext(activity)
        }
    }
}
