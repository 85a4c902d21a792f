/*
 * Sends a failed dynamic-config login request to the task's errorCallback, passing the stored
 * activity and the error's desc text, and does not read the RequestInfo.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

internal class DynamicLoginErrorHandler(
    private val task: LoginService.DynamicConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : (ErrorInfo, RequestInfo) -> Unit {
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        // A null errorCallback makes this call do nothing, so the error goes unreported.
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }

}
