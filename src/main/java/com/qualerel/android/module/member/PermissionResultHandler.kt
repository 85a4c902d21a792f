/*
 * Handles the result of the explicit permission request, the second step of the open-switch flow.
 * A grant ends in switchOpenSuccess for the item. A denial ends in switchOpenFailure, so the chain
 * stops here instead of asking again.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.smart.PermissionDeniedException
import com.qualerel.android.module.smart.Result

internal class PermissionResultHandler(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (Result<Unit, PermissionDeniedException>) -> Unit {
    override fun invoke(result: Result<Unit, PermissionDeniedException>) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 23132, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) {
            return
        }
        result.setOnSuccess(OpenSuccessUnitHandler(activity, item))
        result.setOnFailure(OpenFailureHandler(activity))
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
