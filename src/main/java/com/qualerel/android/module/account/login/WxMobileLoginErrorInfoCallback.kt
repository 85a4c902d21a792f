/*
 * Adapts a request error into the task's error callback, passing the error's description on to the
 * caller.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class WxMobileLoginErrorInfoCallback(
        private val task: LoginService.WXMobileConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : Function2<ErrorInfo, RequestInfo, Unit> {
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        // The request info is not used, and nothing happens if the task has no errorCallback set.
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }
}
