/*
 * Passes a failed password-login request's error desc, with the stored activity, to the task's
 * errorCallback; the request info is unused and a null callback skips the call.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class StaticLoginErrorHandler(
    private val task: LoginService.StaticConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((ErrorInfo, RequestInfo) -> Unit) {
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }
}
