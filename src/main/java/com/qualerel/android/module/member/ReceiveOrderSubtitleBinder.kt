/*
 * A stateless singleton that sets a TextView to the fixed subtitle about promptly receiving order
 * reminders and promotional offers. As an object, the same instance is shared by every caller.
 */
package com.qualerel.android.module.member

import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object ReceiveOrderSubtitleBinder : (TextView) -> Unit {
    // Robust hot-patch redirect; a supported patch takes over the call
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(view: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 23115, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        view.text = "第一时间接收订单提醒、优惠促销"
    }
}
