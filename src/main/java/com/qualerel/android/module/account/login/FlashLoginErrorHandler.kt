/*
 * Forwards a failed flash-login request to the FlashConfigTask's errorCallback, passing the stored
 * activity and the error's desc text.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

internal class FlashLoginErrorHandler(
    private val task: LoginService.FlashConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : (ErrorInfo, RequestInfo) -> Unit {
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        // RequestInfo is ignored, and when errorCallback is null the error is dropped without
        // notice.
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }

}
