/*
 * Routes the order list fragment to a follow-up page once a calendar call returns its Boolean
 * result. The route depends on that result and on wasEnabled, which is fixed at construction. A
 * false response does nothing.
 */
package com.qualerel.android.module.order.list

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback

internal class CalendarSyncCallback(
        private val wasEnabled: Boolean,
        private val fragment: OrderCenterListFragment
) : Callback<Boolean>() {
    override fun onSuccess(response: Boolean) {
        // If PatchProxy reports the call as supported, the method returns before its own body
        // runs; every method and click handler in these files starts with this guard.
        if (PatchProxy.proxy(arrayOf<Any>((if (response) 1 else 0).toByte()), this, changeQuickRedirect, false, 23526, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both branches need response to be true. When wasEnabled is false, the push-setting route
        // gets calendarSwitch "0" before the fragment shows its alert. When wasEnabled is true,
        // the calendar reminder page opens from baseActivity instead.
        if (!wasEnabled && response) {
            val bundle = Bundle()
            bundle.putString("calendarSwitch", "0")
            URLBridge.createInnerRouter("orderCenter", "orderPushSetSwitch")
                    .putExtras(bundle)
                    .routeFromContext(fragment.context)
            fragment.showSyncCloseAlertDialog()
        } else if (response && wasEnabled) {
            URLBridge.createInnerRouter("orderCenter", "calendarRemind").routeFromContext(fragment.baseActivity)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
