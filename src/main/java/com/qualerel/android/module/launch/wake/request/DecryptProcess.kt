/*
 * Sends a secure token to the decode gateway service through a foreground wrapper and reports the
 * outcome through a single Result callback. process builds the request from a DecodeRequest and
 * this object's parameter, and expects a DecodeResponse back. It maps each overridden outcome to
 * exactly one call of result. A parsed body becomes a success. A missing body, a cancellation, a
 * business error or a transport error becomes a failure whose exception message is the framework's
 * description.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

internal object DecryptProcess {
    fun process(secureToken: String, result: (Result<DecodeResponse>) -> Unit) {
        WrapperFactory
            .createForegroundWrapper()
            .sendRequest(
                RequesterFactory.createWithResponseType(
                    WebService(parameter),
                    DecodeRequest(secureToken),
                    DecodeResponse::class.java,
                ),
                object : IRequestCallback() {
                    override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                        (jsonResponse.preParseResponseBody as DecodeResponse?)
                            ?.also {
                                result(Result.success(it))
                            } ?: run {
                            result(Result.failure(Exception("Unknown rawValue")))
                        }
                    }

                    override fun onCanceled(cancelInfo: CancelInfo) {
                        result(Result.failure(Exception(cancelInfo.desc)))
                    }

                    override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                        result(Result.failure(Exception(jsonResponse.rspDesc)))
                    }

                    override fun onError(err: ErrorInfo, requestInfo: RequestInfo) {
                        result(Result.failure(Exception(err.desc)))
                    }
                }
            )
    }

    /**
     * Parameters for the decode call, read by process for each request. The request is never
     * cached and goes to action member/CoderHandler.ashx under service name decode.
     */
    val parameter = object : IParameter {
        override fun cacheOptions(): CacheOptions {
            return CacheOptions.NO_CACHE
        }

        override fun action(): String {
            return "member/CoderHandler.ashx"
        }

        override fun serviceName(): String {
            return "decode"
        }
    }
}
