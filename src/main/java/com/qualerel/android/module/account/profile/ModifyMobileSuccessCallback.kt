/*
 * Reports a mobile-change response to the caller's block as Result.success(Unit). The response
 * body and request info are not read.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 换绑手机号返回成功
 */
class ModifyMobileSuccessCallback(
    private val block: (Result<Unit>) -> Unit
) : (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, info: RequestInfo) {
        block(Result.success(Unit))
    }
}
