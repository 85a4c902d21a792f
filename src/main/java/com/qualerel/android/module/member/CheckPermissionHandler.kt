/*
 * Reacts to the result of a permission check by registering follow-up callbacks on the Result. On
 * success, SwitchOpenSuccessHandler marks the switch item as open. On failure,
 * PermissionDeniedHandler goes on to request the device manager permission for that same item.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.smart.PermissionDeniedException
import com.qualerel.android.module.smart.Result

internal class CheckPermissionHandler(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (Result<Unit, PermissionDeniedException>) -> Unit {
    override fun invoke(result: Result<Unit, PermissionDeniedException>) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 23129, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both callbacks capture the same activity and item, so whichever branch the Result takes
        // acts on the same switch.
        result.setOnSuccess(SwitchOpenSuccessHandler(activity, item))
        result.setOnFailure(PermissionDeniedHandler(activity, item))
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
