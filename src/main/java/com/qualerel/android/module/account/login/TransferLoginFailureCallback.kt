/*
 * Turns a failed transfer-login response into a failure Result for the caller's block, with
 * rspDesc as the exception message; request info is unused.
 */
package com.qualerel.android.module.account.login

import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class TransferLoginFailureCallback(private val block: (Result<Unit>) -> Unit) :
    (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        val function = block
        function.invoke(Result.failure(Exception(response.rspDesc)))
    }
}
