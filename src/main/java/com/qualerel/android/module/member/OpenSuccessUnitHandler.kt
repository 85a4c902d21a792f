/*
 * Success callback that PermissionResultHandler attaches once a requested permission is granted.
 * It marks the given switch item as opened on the activity. Its body matches
 * SwitchOpenSuccessHandler, which covers the case where the first check already passed.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class OpenSuccessUnitHandler(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(unit), this, changeQuickRedirect, false, 23133, arrayOf<Class<*>>(Unit::class.java), Void.TYPE).isSupported) {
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
