/*
 * Failure branch of CheckPermissionHandler. When the initial permission check is denied, it asks
 * the activity to request the wearable device manager permission. The outcome goes to
 * PermissionResultHandler for the same switch item.
 */
package com.qualerel.android.module.member

import com.huawei.wearengine.auth.Permission
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.smart.PermissionDeniedException

internal class PermissionDeniedHandler(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (PermissionDeniedException) -> Unit {
    override fun invoke(e: PermissionDeniedException) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 23131, arrayOf<Class<*>>(PermissionDeniedException::class.java), Void.TYPE).isSupported) {
            return
        }
        // The exception is not inspected, so any denial leads to exactly one new request. A second
        // denial ends in OpenFailureHandler rather than another request.
        activity.run { requestPermission(Permission.DEVICE_MANAGER, PermissionResultHandler(activity, item)) }
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
