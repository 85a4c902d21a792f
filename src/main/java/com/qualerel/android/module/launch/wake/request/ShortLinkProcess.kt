/*
 * Resolves a short link into a route by calling the URL-hash gateway service through a foreground
 * wrapper. process wraps the link in a ShortLinkRequest, expects a ShortLinkResponse, and passes
 * the route string to the callback.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

internal object ShortLinkProcess {
    fun process(link: String, callback: (String) -> Unit) {
        WrapperFactory
            .createForegroundWrapper()
            .sendRequest(
                RequesterFactory.createWithResponseType(
                    WebService(parameter),
                    ShortLinkRequest(link),
                    ShortLinkResponse::class.java,
                ),
                object : IRequestCallback() {
                    override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                        (jsonResponse.preParseResponseBody as ShortLinkResponse?)
                            ?.route
                            ?.let { route ->
                                callback(route)
                            }
                    }
                }
            )
    }

    /**
     * Parameters for the short-link call. The request is never cached and goes to action
     * commonapi/urlHash under service name getUrlFromHash.
     */
    val parameter = object : IParameter {
        override fun cacheOptions(): CacheOptions {
            return CacheOptions.NO_CACHE
        }

        override fun action(): String {
            return "commonapi/urlHash"
        }

        override fun serviceName(): String {
            return "getUrlFromHash"
        }
    }
}
