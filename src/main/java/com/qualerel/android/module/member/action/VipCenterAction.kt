/*
 * Routes member/vipCenter, declared with the login interceptor, to the VIP center page of the web
 * container. The incoming query parameters plus wvc=1 become the query of main.html, and the hash
 * route is fixed at "#/vipcenter". It is built like the rightDetail action, except that no query
 * value reaches the hash route.
 */
package com.qualerel.android.module.member.action

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.utils.WebURI
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "vipCenter", project = "member", visibility = Visibility.OUTER)
@Interceptors(Interceptor(name = "login"))
class VipCenterAction : ContextAction() {
    override fun actEvent(context: Context, bridgeData: BridgeData) {
        // When the redirect in changeQuickRedirect reports isSupported, actEvent returns without
        // routing.
        if (PatchProxy.proxy(arrayOf(context, bridgeData), this, changeQuickRedirect, false, 23182, arrayOf(Context::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = bridgeData.uri.queryParams
        // Because wvc is set before the query string is built, it overwrites any wvc value the
        // caller sent.
        map["wvc"] = "1"
        val params = "main.html${WebURI.buildQueryString(map)}#/vipcenter"
        URLBridge.createOuterRouter(WebURI.create().withId(7).withRoute(params).toUrl()).routeFromContext(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
