/*
 * Shows the privacy switch as on exactly when HeGuiService.isPrivacyNeeded() returns false.
 */
package com.qualerel.android.module.member

import androidx.appcompat.widget.SwitchCompat
import com.fenvadex.tct.hegui.HeGuiService

object PrivacySwitchStateSetter : (SwitchCompat) -> Unit {
    override fun invoke(view: SwitchCompat) {
        view.isChecked = !HeGuiService.isPrivacyNeeded()
    }
}
