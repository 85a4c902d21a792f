/*
 * Serves the order list menu with the fragment's current state. Search is opened through an inner
 * route that carries the tracking source and the converted tab. The from and tab properties read
 * the fragment again on every access, so they follow tab changes made after construction.
 */
package com.qualerel.android.module.order.list

import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.urlroute.URLBridge

internal class OrderMenuHandle(
        private val view: View,
        private val fragment: OrderCenterListFragment
) : OrderListMenu.MenuHandle {
    /**
     * The route starts from the menu view's context, not from the fragment.
     */
    override fun jumpSearch() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23545, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val extras = Bundle()
        extras.putString("mFrom", fragment.trackSource)
        // The extra holds tabConver's result for the numeric tabType, not the raw int that the tab
        // property returns.
        extras.putString("mTab", fragment.tabConver(fragment.tabType))
        URLBridge.createInnerRouter("order", "search")
                .putExtras(extras)
                .routeFromContext(view.context)
    }

    override val from: String
        get() {
            // A supported patch supplies the value, which is cast to String; otherwise the getter
            // returns the fragment's trackSource.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23546, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return fragment.trackSource
        }

    override val tab: Int
        get() {
            // A supported patch supplies the value, which is cast to Int; otherwise the getter
            // returns the fragment's tabType.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23547, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return fragment.tabType
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
