/*
 * Handles a change on the report switch. It records that the switch was clicked, tracks the click
 * with the current report status and then navigates to the system settings page.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ReportSwitchChangeListener(
    private val activity: SettingSubSystemActivity
) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        // The Boolean is passed to the proxy's Object array as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (changed) 1 else 0).toByte()), this, changeQuickRedirect, false, 23117, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // This flag is set before tracking and navigation, so it is already true by the time goto
        // runs.
        activity.isClickedReport = true
        activity.trackClickReport(activity, activity.mReportStatus)
        activity.goto("systemsetting", "all")
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
