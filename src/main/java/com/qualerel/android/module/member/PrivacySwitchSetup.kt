/*
 * Configures a settings switch item for privacy authorization by attaching title, subtitle and
 * switch binders and a checked listener, all tied to one activity and item. The companion adds a
 * helper that saves a search switch value and then redraws the item.
 */
package com.qualerel.android.module.member

class PrivacySwitchSetup(
    private val activity: SettingSubPrivacyActivity,
) : (SettingActivity.SettingSwitchItem) -> Unit {
    override fun invoke(item: SettingActivity.SettingSwitchItem) {
        with(item) {
            titleBinder = TitleBinder
            subtitleBinder = SubtitleBinder
            switchBinder = SwitchBinder(activity)
            checkedListener = PrivacySwitchCheckedListener(activity, item)
        }
    }

    companion object{
        // Stores the search switch state and redraws the item.
        internal fun writeSearchSwitch(
            activity: SettingSubPrivacyActivity,
            item: SettingActivity.SettingSwitchItem,
            switch:Boolean
        ) {
            activity.writeSettingSwitch("setting_search_switch", switch)
            item.refresh()
        }
    }
}
