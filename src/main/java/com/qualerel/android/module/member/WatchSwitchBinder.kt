/*
 * Sets a SwitchCompat's checked state from the activity's status() value.
 */
package com.qualerel.android.module.member

import androidx.appcompat.widget.SwitchCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class WatchSwitchBinder(
    private val activity: SettingSubSystemActivity
) : (SwitchCompat) -> Unit {
    override fun invoke(compat: SwitchCompat) {
        if (PatchProxy.proxy(arrayOf<Any>(compat), this, changeQuickRedirect, false, 23125, arrayOf<Class<*>>(SwitchCompat::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only a positive status checks the switch: status 1 is on, while 0 or a negative value is
        // off. SettingVisibilityBinder differs, since it treats negatives as visible.
        compat.isChecked = activity.run { status() } > 0
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
