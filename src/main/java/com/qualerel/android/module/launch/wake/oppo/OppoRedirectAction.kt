/*
 * Handles an outer "redirect" route for project "oppo" by passing the incoming URI's query
 * parameters to the Oppo redirect service and routing to the URL it returns. The action copies the
 * parameters into an OppoRedirectReqBody, logs that body as JSON, and sends it through a
 * background wrapper. On success, the returned URL is turned into an outer router and dispatched
 * from the same invoker that triggered this action. Only onSuccess is overridden, so every other
 * outcome falls to IRequestCallback's defaults.
 */
package com.qualerel.android.module.launch.wake.oppo

import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.LogCat

@Router(
    module = "redirect",
    project = "oppo",
    visibility = Visibility.OUTER
)
internal class OppoRedirectAction : IAction {

    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        OppoRedirectReqBody().apply {
            // Each query parameter is copied into sourceArgs, so the server receives the caller's
            // URI arguments as a single map.
            sourceArgs.putAll(bridgeData.uri.queryParams)
        }.also {
            LogCat.error("OppoRedirectAction", JsonHelper.getInstance().toJson(it))
        }.let {
            WrapperFactory
                .createBackgroundWrapper()
                .sendRequest(
                    RequesterFactory.createWithResponseType(
                        WebService(OppoRedirectService),
                        it,
                        OppoRedirectResBody::class.java,
                    ),
                    object : IRequestCallback() {
                        override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                            (jsonResponse.preParseResponseBody as OppoRedirectResBody?)?.tAppRedirectUrl?.let { redirectUrl ->
                                URLBridge.createOuterRouter(redirectUrl)?.routeFromInvoker(invoker)
                            }
                        }
                    }
                )
        }
    }
}
