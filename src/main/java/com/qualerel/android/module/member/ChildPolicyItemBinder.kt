/*
 * Fills a settings click item for the children's policy row with three values: a divider binder
 * that hides the divider, a fixed title, and a click listener.
 */
package com.qualerel.android.module.member

/**
 * 儿童隐私政策
 */
internal class ChildPolicyItemBinder(private val activity: SettingSubPrivacyActivity) :
    (SettingActivity.SettingClickItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingClickItem) {
        item.dividerBinder = ChildPolicyDividerHider
        item.titleBinder = ChildPolicyTitleBinder
        // A new listener is built on each call, bound to this binder's activity.
        item.clickListener = ChildPolicyClickListener(activity)
    }
}
