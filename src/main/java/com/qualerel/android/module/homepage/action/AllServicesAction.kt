/*
 * Handles the outer homepage route for all services by rerouting it to a react page URI, reusing
 * the incoming query parameters with the page name and project id added.
 */
package com.qualerel.android.module.homepage.action

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.URI
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

/**
 *
 * 描述：全部服务
 *
 */

@Router(project = "homepage", module = "allServices", visibility = Visibility.OUTER)
class AllServicesAction : ContextAction() {

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val queryParams = bridgeData.uri.queryParams
        // Fixed values overwrite any pathName or projectId the caller supplied, while the other
        // query parameters pass through unchanged.
        queryParams["pathName"] = "AllServices"
        queryParams["projectId"] = "119001"
        URLBridge.createOuterRouter(
            URI.createDataURI("tctclient", "react", "page", queryParams).toUriString()
        ).routeFromContext(context)
    }
}
