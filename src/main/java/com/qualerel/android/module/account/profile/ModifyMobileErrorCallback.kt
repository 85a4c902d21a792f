/*
 * Turns a failed mobile-change request into a failed Result for the caller's block by wrapping the
 * ErrorInfo in an AccountErrorException. The request info is not used.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.service.AccountErrorException
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

/**
 * 换绑手机号执行错误
 */
class ModifyMobileErrorCallback(
    private val block: (Result<Unit>) -> Unit
) : (ErrorInfo, RequestInfo) -> Unit {

    override fun invoke(errorInfo: ErrorInfo, info: RequestInfo) {
        block(Result.failure(AccountErrorException(errorInfo)))
    }
}
