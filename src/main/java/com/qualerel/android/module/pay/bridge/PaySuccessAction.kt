/*
 * Handles the "success" route in project "pay", guarded by the keycheck interceptor with
 * projectTag. It takes every query parameter of the incoming URI and rebuilds them into a
 * main.html address with a #/index fragment. It then routes outward to the web page built by
 * WebURI with id 51 and that route.
 */
package com.qualerel.android.module.pay.bridge

import android.content.Context
import com.qualerel.android.utils.WebURI
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

/**
 * 支付成功使用Action来中转跳转
 */
@Router(module = "success", project = "pay", visibility = Visibility.OUTER)
@Interceptors(
    Interceptor(name = "keycheck", value = "projectTag")
)
class PaySuccessAction : ContextAction() {
    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val param = bridgeData.getUri().getQueryParams()

        // The query string is placed before the #/index fragment, so the parameters belong to
        // main.html itself rather than to the hash route.
        val paySuccessUrl = String.format("main.html%s#/index", WebURI.buildQueryString(param))
        URLBridge.createOuterRouter(WebURI.create().withId(51).withRoute(paySuccessUrl).toUrl())
            .routeFromContext(context)
    }
}
