/*
 * Handles the YLLogin route by rewriting its query parameters and re-routing them, through the
 * outer router, to a tctclient react page URI.
 */
package com.qualerel.android.module.account.bridge

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.URI
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "YLLogin", project = "account", visibility = Visibility.OUTER)
class YLLoginAction : ContextAction() {

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val queryParams = bridgeData.uri.queryParams
        // Both keys overwrite any caller-supplied values, so pathName and projectId are fixed
        // whatever the incoming URI held.
        queryParams["pathName"] = "YLLogin"
        queryParams["projectId"] = "119001"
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
