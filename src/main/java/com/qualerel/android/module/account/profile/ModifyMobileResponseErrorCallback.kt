/*
 * Wraps a mobile-change JsonResponse in an AccountResultException and hands it to the caller's
 * block as a failed Result, without inspecting the response code.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.service.AccountResultException
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 换绑手机号返回失败
 */
class ModifyMobileResponseErrorCallback(
    private val block: (Result<Unit>) -> Unit
) : (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, info: RequestInfo) {
        block(Result.failure(AccountResultException(response)))
    }
}
