/*
 * Click listener for the confirm button of the prompt built by CloseSwitchPromptBinder. It ignores
 * the clicked view and closes the switch item on the activity.
 */
package com.qualerel.android.module.member

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SwitchCloseClickListener(
    private val activity: SettingSubSystemActivity,
    private val item: SettingActivity.SettingSwitchItem
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 23128, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The item is fixed at construction, so the prompt closes exactly the switch it was built
        // for.
        activity.switchClose(item)
    }

    companion object {
        // Robust hot-patch redirect; a supported patch takes over the call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
