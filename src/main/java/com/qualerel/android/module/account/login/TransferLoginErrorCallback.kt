/*
 * Turns a network error during transfer login into a failure Result for the caller's block, using
 * the error's desc as the exception message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class TransferLoginErrorCallback(private val block: (Result<Unit>) -> Unit) :
    (ErrorInfo, RequestInfo) -> Unit {

    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        val function = block
        function.invoke(Result.failure(Exception(errorInfo.desc)))
    }
}
