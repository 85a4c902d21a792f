/*
 * Asks the server for its startup service switches and logs one entry of the reply.
 * getSwitchServices builds an empty request body and wraps it in a requester that names
 * GetStartupServicesResBody as the reply type. It then hands the requester to a background
 * wrapper. The reply arrives later in the anonymous callback, so the method returns before any
 * response and gives its caller nothing back.
 */
package com.qualerel.android.module.switchservice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.switchservice.entity.reqbody.GetStartupServicesReqBody
import com.qualerel.android.module.switchservice.entity.resbody.GetStartupServicesResBody
import com.qualerel.android.module.switchservice.entity.webservice.SwitchParameter
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.utils.LogCat

class SwitchService {

    fun getSwitchServices() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect, false, 27946, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val body = GetStartupServicesReqBody()
        // The response class given here is the type onSuccess casts preParseResponseBody to. The
        // two must stay in step, or the cast throws.
        val requester = RequesterFactory.createWithResponseType(
            WebService(SwitchParameter.GET_STARTUP_SERVICES),
            body,
            GetStartupServicesResBody::class.java
        )
        WrapperFactory.createBackgroundWrapper()
            .sendRequest(requester, object : IRequestCallback() {
                override fun onSuccess(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    // Here `this` is the callback object, not the SwitchService.
                    if (PatchProxy.proxy(
                            arrayOf(jsonResponse, requestInfo),
                            this,
                            changeQuickRedirect,
                            false,
                            27947,
                            arrayOf<Class<*>>(
                                JsonResponse::class.java,
                                RequestInfo::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Casting to a nullable type turns a null response or null body into null
                    // instead of throwing. A non-null body of another type still throws
                    // ClassCastException.
                    val body = jsonResponse?.preParseResponseBody as GetStartupServicesResBody?
                    if (body != null) {
                        // Only the "ptd" entry of otherServices is logged. A missing entry prints
                        // "null", because toString is allowed on a null lookup result.
                        LogCat.error(
                            "casey tag",
                            body.otherServices["ptd"].toString() + ""
                        )
                    }
                }
            })
    }

    companion object {
        /**
         * A static hook field that the method and the callback above pass to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
