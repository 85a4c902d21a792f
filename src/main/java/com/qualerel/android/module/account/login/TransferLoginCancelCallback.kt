/*
 * Reports a cancelled transfer login to the caller's block as a failure Result with a fixed cancel
 * message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.netframe.entity.CancelInfo

class TransferLoginCancelCallback(private val block: (Result<Unit>) -> Unit) :
    (CancelInfo) -> Unit {

    override fun invoke(cancelInfo: CancelInfo) {
        val function = block
        function.invoke(Result.failure(Exception("登录取消")))
    }
}
