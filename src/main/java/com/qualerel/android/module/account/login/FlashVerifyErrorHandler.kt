/*
 * Forwards a failed flash-verify request to the task's errorCallback, passing the stored activity
 * and the error's desc text; the request info is not used.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class FlashVerifyErrorHandler(
    private val task: LoginService.FlashAuthConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((ErrorInfo, RequestInfo) -> Unit) {
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        // Nothing happens when errorCallback is null.
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }
}
