/*
 * Sets a SwitchCompat's checked state from the activity's mReportStatus flag at the moment of the
 * call.
 */
package com.qualerel.android.module.member

import androidx.appcompat.widget.SwitchCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ReportStatusSwitchBinder(
    private val activity: SettingSubSystemActivity
) : (SwitchCompat) -> Unit {
    override fun invoke(compat: SwitchCompat) {
        if (PatchProxy.proxy(arrayOf<Any>(compat), this, changeQuickRedirect, false, 23116, arrayOf<Class<*>>(SwitchCompat::class.java), Void.TYPE).isSupported) {
            return
        }
        // The boolean is read once, so later changes to mReportStatus are not reflected on the
        // switch until this binder runs again.
        compat.isChecked = activity.mReportStatus
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
