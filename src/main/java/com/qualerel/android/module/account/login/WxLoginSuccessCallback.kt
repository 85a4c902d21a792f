/*
 * Completes a WeChat login when the body is a LoginResBody: LoginServiceImpl.onLoginSuccess runs
 * first with the activity, the value 2 and the body, then the task's resultCallback receives the
 * same body. A null body skips both steps.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class WxLoginSuccessCallback(private val thisWxLogin: BaseActivity, private val thisRun: LoginService.WXConfigTask<BaseActivity>) : (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        (response.preParseResponseBody as LoginResBody?)?.let {
            val activity = thisWxLogin
            val task = thisRun
            LoginServiceImpl.onLoginSuccess(activity, 2, it)
            task.resultCallback?.invoke(activity, it)
        }
    }
}
