/*
 * Success callback that CheckPermissionHandler attaches when the permission check passes without a
 * new request. It marks the switch item as opened on the activity. The Unit argument carries no
 * data and only signals success.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SwitchOpenSuccessHandler(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(unit), this, changeQuickRedirect, false, 23130, arrayOf<Class<*>>(Unit::class.java), Void.TYPE).isSupported) {
            return
        }
        activity.switchOpenSuccess(item)
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
