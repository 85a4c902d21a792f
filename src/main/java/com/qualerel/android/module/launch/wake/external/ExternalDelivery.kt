/*
 * Asks the gateway "deeplink" service for a deep link and hands any returned URL to the caller.
 * The request carries MD5 hashes of the telephony device id and of the tracking session id, plus a
 * user agent tagged with the app version. requireDeepLink builds it through the request DSL from
 * RequestExtensions and routes it with the shared parameter object.
 */
package com.qualerel.android.module.launch.wake.external

import android.content.Context
import android.webkit.WebSettings
import com.velralio.base.utils.DeviceInfoUtil
import com.qualerel.android.config.Config
import com.qualerel.android.global.BuildConfigHelper
import com.qualerel.android.module.launch.wake.tools.RequestExtensions
import com.qualerel.lib.core.encode.md5.MD5
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.track.Track
import com.qualerel.utils.annotation.NotProguard

object ExternalDelivery : RequestExtensions {

    /**
     * Fixed routing for every call: the service name, the action path, and caching turned off.
     */
    private val parameter = object : IParameter {
        override fun serviceName(): String {
            return "deeplink"
        }

        override fun action(): String {
            return "appindexnew/index/deeplink"
        }

        override fun cacheOptions(): CacheOptions {
            return CacheOptions.NO_CACHE
        }
    }

    /**
     * Returns "/tcdebug" only when isFeatureEnabled() is false; otherwise returns an empty string.
     */
    private fun getDebugPathSuffix() = "/tcdebug".takeUnless { BuildConfigHelper.isFeatureEnabled() }.orEmpty()

    /**
     * Example: default agent "UA", appVersion "V" and the feature disabled give
     * "UA/TcTravel/V/tcdebug". Any exception, including one from WebSettings, leaves the result
     * empty.
     */
    private fun buildUserAgent(context: Context): String {
        var newAgent = ""
        try {
            newAgent = "${WebSettings.getDefaultUserAgent(context)}/TcTravel/${Config.appVersion}${getDebugPathSuffix()}"
        } catch (e: Exception) {
        }
        return newAgent
    }

    fun requireDeepLink(context: Context, block: (deepLink: String) -> Unit) {
        request {
            service = parameter
            body = (
                ExternalDeliveryRequestBody(
                    imei = MD5.hash(DeviceInfoUtil.getTelephonyDeviceId(context)),
                    oaid = MD5.hash(Track.getInstance(context).sessionId),
                    userAgent = buildUserAgent(context),
                )
            )
            responseType = ExternalDeliverResponseBody::class.java // 返回数据类型
            // The callback runs only when the parsed body and its deepLinkUrl are both non-null;
            // otherwise the caller is never called back.
            setSuccessHandlerChecked { response, _ ->
                val body = response.preParseResponseBody as ExternalDeliverResponseBody?
                body?.deepLinkUrl?.let(block) // 成功回调
            }
        }
    }

    @NotProguard
    class ExternalDeliveryRequestBody(val imei: String?, val oaid: String?, val userAgent: String?)

    @NotProguard
    class ExternalDeliverResponseBody {
        var deepLinkUrl: String? = null
        var eventTag: String? = null
    }
}
