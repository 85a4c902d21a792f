/*
 * A stateless singleton that sets a TextView to the fixed subtitle about syncing order information
 * to the watch. It holds no activity, so one shared instance serves every caller.
 */
package com.qualerel.android.module.member

import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object SyncWatchSubtitleBinder : (TextView) -> Unit {
    // Robust hot-patch redirect; a supported patch takes over the call
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(view: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 23124, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        view.text = "同步订单信息至手表"
    }
}
