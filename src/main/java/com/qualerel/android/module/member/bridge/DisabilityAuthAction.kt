/*
 * Handles the member/disabilityAuth route, declared with the login interceptor, by routing to one
 * fixed web address. Unlike the other member actions here, it ignores the incoming query and
 * builds nothing through WebURI.
 */
package com.qualerel.android.module.member.bridge

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "disabilityAuth", project = "member", visibility = Visibility.OUTER)
@Interceptors(Interceptor(name = "login"))
class DisabilityAuthAction : ContextAction() {
    override fun actEvent(context: Context, bridgeData: BridgeData) {
        if (PatchProxy.proxy(arrayOf(context, bridgeData), this, changeQuickRedirect, false, 23183, arrayOf(Context::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        // The address is a constant, so nothing from bridgeData reaches the page; its own query
        // carries the wvc3 and tcwvclogin flags.
        val params = "https://m.travel.example/propublic/hearingdisable?wvc3=1&tcwvclogin"
        URLBridge.createOuterRouter(params).routeFromContext(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
