/*
 * Configures a jump row in one call: network-diagnose divider and title, an empty description, an
 * always-enabled arrow, and a click that opens the diagnostic route from this item's context.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.SettingActivity.SettingClickItem

object JumpItemInitializer : (SettingClickItem) -> Unit {
    override fun invoke(item: SettingClickItem) {
        item.apply {
            dividerBinder = NetworkDiagnoseDividerBinder
            titleBinder = NetworkDiagnoseTitleBinder
            descBinder = ClearDescBinder
            arrowBinder = JumpArrowBinder
            clickListener = DiagnosticClickListener(this)
        }
    }
}
