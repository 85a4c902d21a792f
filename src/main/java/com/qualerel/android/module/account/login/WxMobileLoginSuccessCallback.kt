/*
 * Treats a successful response as a registration. It runs the shared login-success handling and
 * then hands the parsed body to the task's result callback.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class WxMobileLoginSuccessCallback(private val activity: BaseActivity, private val task: LoginService.WXMobileConfigTask<BaseActivity>) : Function2<JsonResponse, RequestInfo, Unit> {
    override fun invoke(t: JsonResponse, u: RequestInfo) {
        // A null body skips both calls below, and the cast throws if the pre-parsed body is some
        // other non-null type.
        val resBody = t.preParseResponseBody as LoginResBody?
        resBody?.let {
            // Success handling runs before resultCallback, so the login data is processed before
            // the task's caller sees the body.
            LoginServiceImpl.onLoginSuccess(activity, LoginSuccessService.TYPE_REGISTER, it)
            task.resultCallback?.invoke(activity, it)
        }
    }
}
