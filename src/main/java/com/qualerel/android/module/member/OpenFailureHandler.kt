/*
 * Failure callback for the second permission request. It ignores the PermissionDeniedException
 * itself and only tells the activity that opening the switch failed.
 */
package com.qualerel.android.module.member

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.smart.PermissionDeniedException

internal class OpenFailureHandler(
    private val activity: SettingSubSystemActivity
) : (PermissionDeniedException) -> Unit {
    override fun invoke(e: PermissionDeniedException) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 23134, arrayOf<Class<*>>(PermissionDeniedException::class.java), Void.TYPE).isSupported) {
            return
        }
        // No item is held here, so switchOpenFailure is called without knowing which switch was
        // being opened.
        activity.switchOpenFailure()
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
