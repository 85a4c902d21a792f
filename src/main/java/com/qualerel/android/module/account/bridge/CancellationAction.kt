/*
 * Handles the cancellation route by forwarding to a react page. It takes the incoming query
 * parameters, sets projectId, then routes a tctclient data URI built from them through the outer
 * router from the caller's context.
 */
package com.qualerel.android.module.account.bridge

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.URI
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "cancellation", project = "account", visibility = Visibility.OUTER)
class CancellationAction : ContextAction() {

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val queryParams = bridgeData.uri.queryParams
        // Assignment replaces any projectId the caller passed, so the target page always receives
        // 110012.
        queryParams["projectId"] = "110012"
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
