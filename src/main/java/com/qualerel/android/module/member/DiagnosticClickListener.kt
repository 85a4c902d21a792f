/*
 * On click, opens the diagnostic route through the outer router, passing two encoded check
 * addresses as one comma-separated query value, and launches it from the item's context.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.SettingActivity.SettingClickItem
import com.qualerel.urlroute.URLBridge

class DiagnosticClickListener(private val item: SettingClickItem) : () -> Unit {
    override fun invoke() {
        URLBridge.createOuterRouter("tctclient://systemsetting/deagnostic?check=https%3A%2F%2Fqcweb.qunar.com%2Fapi%2Fpackage%2Fnewapi%2Fnck%2Fget_seat_token.qunar,https%3A%2F%2Fm.ctrip.com%2Frestapi%2Fsoa2%2F23196%2Fjson%2FgetUbtServerIP").open(item.context)
    }
}
