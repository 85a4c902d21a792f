/*
 * Shows or hides a view based on the activity's status() value. A status of 0 hides it with GONE,
 * and any other value, negatives included, makes it VISIBLE.
 */
package com.qualerel.android.module.member

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SettingVisibilityBinder(
    private val activity: SettingSubSystemActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 23122, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // GONE also removes the view from layout, so no blank gap is left. For example, status 2
        // gives VISIBLE and status 0 gives GONE.
        view.setVisibility(if (activity.run { status() } == 0) View.GONE else View.VISIBLE)
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
