/*
 * Fetches a list of nickname candidates for a member from the nicknamelist gateway service and
 * hands the outcome to the caller's callback as a Kotlin Result. The query method builds a request
 * from NickNameParameter and NickNameRequestBody, sends it through a foreground wrapper, and
 * expects the reply parsed into NickNameResponseBody. A shared requesting flag on the object lets
 * only one query run at a time, and every callback branch clears it after calling the caller's
 * block.
 */
package com.qualerel.android.module.account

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
import com.qualerel.utils.annotation.NotProguard

/**
 * 昵称池查询
 */
object NickNamePoolQuery {

    const val poolSize = 5

    /**
     * Set before sending and cleared in each of the four callback methods, after the caller's
     * block has run; it is a plain var with no locking.
     */
    private var requesting = false

    // 获取昵称列表
    fun queryNickNamePool(memberId: String, block: (Result<List<NickNameObj>>) -> Unit) {
        // A call made while a query is in flight returns at once without invoking block, so that
        // caller receives no Result at all.
        if (requesting) return
        requesting = true
        WrapperFactory.createForegroundWrapper()
            .sendRequest(
                RequesterFactory.createWithResponseType(
                    WebService(NickNameParameter),
                    NickNameRequestBody(memberId),
                    NickNameResponseBody::class.java,
                ),
                object : IRequestCallback() {
                    override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                        // The body is pre-parsed into the class passed to createWithResponseType,
                        // and a missing body is reported as a failure rather than as an empty
                        // list.
                        val responseBody = (jsonResponse.preParseResponseBody as NickNameResponseBody?)
                        if (responseBody == null) {
                            block(Result.failure(Exception("obtain nickname list failed")))
                        } else {
                            block(Result.success(responseBody.nickNameList))
                        }
                        requesting = false
                    }

                    // Transport errors, business errors and cancellation all end in the same
                    // generic failure, so the caller cannot tell them apart.
                    override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                        block(Result.failure(Exception("obtain nickname list failed")))
                        requesting = false
                    }

                    override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                        block(Result.failure(Exception("obtain nickname list failed")))
                        requesting = false
                    }

                    override fun onCanceled(cancelInfo: CancelInfo?) {
                        block(Result.failure(Exception("obtain nickname list failed")))
                        requesting = false
                    }
                },
            )
    }

    object NickNameParameter : IParameter {
        override fun serviceName(): String {
            return "nicknamelist"
        }

        override fun action(): String {
            return "userextend/member/nicknamelist"
        }

        /**
         * NO_CACHE keeps the nickname list from being served out of the netframe cache.
         */
        override fun cacheOptions(): CacheOptions {
            return CacheOptions.NO_CACHE
        }
    }

    @NotProguard
    data class NickNameRequestBody(
        val memberId: String,
    )

    @NotProguard
    class NickNameResponseBody {
        // 昵称列表
        var nickNameList: ArrayList<NickNameObj> = arrayListOf()
    }

    @NotProguard
    class NickNameObj {
        // 昵称
        var nickname: String? = null
    }
}
