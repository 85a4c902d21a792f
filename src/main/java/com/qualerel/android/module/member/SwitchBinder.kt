/*
 * Shows the stored "setting_search_switch" value as the checked state of whichever switch it is
 * invoked with.
 */
package com.qualerel.android.module.member

import androidx.appcompat.widget.SwitchCompat

/**
 * 开关Binder
 */
class SwitchBinder(private val activity: SettingSubPrivacyActivity) : (SwitchCompat) -> Unit {

    override fun invoke(switchComp: SwitchCompat) {
        switchComp.isChecked = activity.readSettingSwitch("setting_search_switch")
    }
}
