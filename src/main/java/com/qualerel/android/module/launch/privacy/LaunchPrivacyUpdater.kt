/*
 * Fetches the remote privacy-policy timestamp in the background and stores it through saveRemote
 * from LaunchPrivacyCache. update builds a request from the parameter object, which is uncached
 * and uses action userextend/member/getconfig, and a body that asks for the timestampPrivacyPolicy
 * field. Its success callback parses the reply into a Long before storing it.
 */
package com.qualerel.android.module.launch.privacy

import android.content.Context
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

internal object  LaunchPrivacyUpdater:LaunchPrivacyCache {

    /**
     * Requests the remote privacy policy timestamp and stores it.
     */
    fun Context.update() {
        WrapperFactory.createBackgroundWrapper().sendRequest(
            RequesterFactory.createWithResponseType(
                WebService(parameter),
                PrivacyUpdateRequestBody(listOf(
                    PrivacyUpdateRequestObj("timestamp","timestampPrivacyPolicy")
                )),
                PrivacyUpdateResponseBody::class.java),object :IRequestCallback(){
                override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    try {
                        (jsonResponse.preParseResponseBody as? PrivacyUpdateResponseBody)?.timestamp?.timestampPrivacyPolicy?.toLong()?.apply {
                            saveRemote(this@update, this)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        )
    }

    val parameter: IParameter = object : IParameter {
        override fun cacheOptions(): CacheOptions {
            // With no caching, each call asks the server again instead of reusing an earlier
            // reply.
            return  CacheOptions.NO_CACHE
        }

        override fun action(): String {
            return "userextend/member/getconfig"
        }

        override fun serviceName(): String {
            return "getconfig"
        }

    }
}
