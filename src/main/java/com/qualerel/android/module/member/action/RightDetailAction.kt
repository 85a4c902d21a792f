/*
 * Opens the member comment page in the app's web container for the member/rightDetail route, which
 * is declared with the interceptor named login. actEvent adds wvc=1 to the incoming query
 * parameters and puts them all on main.html. The routeParams value is also appended to a
 * "#/comment/" hash route, and the resulting URL is handed back to URLBridge.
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

@Router(module = "rightDetail", project = "member", visibility = Visibility.OUTER)
@Interceptors(Interceptor(name = "login"))
class RightDetailAction : ContextAction() {
    override fun actEvent(context: Context, bridgeData: BridgeData) {
        // If PatchProxy reports that the redirect held in changeQuickRedirect handled this call,
        // the body below is skipped.
        if (PatchProxy.proxy(arrayOf(context, bridgeData), this, changeQuickRedirect, false, 23181, arrayOf(Context::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = bridgeData.uri.queryParams
        map["wvc"] = "1"
        // The whole query, routeParams included, goes before the hash, and routeParams is repeated
        // after it. For example, routeParams=abc gives main.html<query>#/comment/abc, and with no
        // routeParams the route ends at "#/comment/".
        val params = "main.html${WebURI.buildQueryString(map)}#/comment/" + map["routeParams"].orEmpty()
        URLBridge.createOuterRouter(WebURI.create().withId(7).withRoute(params).toUrl()).routeFromContext(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
