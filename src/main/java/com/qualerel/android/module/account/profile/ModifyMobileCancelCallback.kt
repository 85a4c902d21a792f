/*
 * Reports a cancelled mobile-change request to the caller's block as a failed Result carrying an
 * AccountCanceledException built from the cancel description.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.service.AccountCanceledException
import com.qualerel.netframe.entity.CancelInfo

/**
 * 换绑手机号请求任务被取消
 */
class ModifyMobileCancelCallback(
    private val block: (Result<Unit>) -> Unit
) : (CancelInfo) -> Unit {

    override fun invoke(info: CancelInfo) {
        block(Result.failure(AccountCanceledException(info.desc)))
    }
}
