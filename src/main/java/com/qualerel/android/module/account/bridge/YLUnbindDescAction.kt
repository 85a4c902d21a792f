/*
 * Handles the YLUnbindDesc route the same way as the login bridge. The incoming query parameters
 * get pathName UnbindDesc and projectId 119001, then a tctclient react page URI built from them is
 * routed outward from the given context.
 */
package com.qualerel.android.module.account.bridge

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.URI
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Interceptors(Interceptor(name = "keycheck", value = "userName"))
@Router(module = "YLUnbindDesc", project = "account", visibility = Visibility.OUTER)
class YLUnbindDescAction : ContextAction() {

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val queryParams = bridgeData.uri.queryParams
        queryParams["pathName"] = "UnbindDesc"
        queryParams["projectId"] = "119001"
        // Parameters other than the two overwritten keys pass to the target page as this code
        // received them.
        URLBridge.createOuterRouter(
            URI.createDataURI(
                "tctclient",
                "react",
                "page",
                queryParams
            ).toUriString()
        )
            .routeFromContext(context)
    }
}
