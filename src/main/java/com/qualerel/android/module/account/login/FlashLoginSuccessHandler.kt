/*
 * Finishes a successful flash login by taking the pre-parsed LoginResBody from the response,
 * passing it with the activity to LoginServiceImpl.onLoginSuccess, and then passing it to the
 * task's resultCallback.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

internal class FlashLoginSuccessHandler(
    private val activity: BaseActivity,
    private val task: LoginService.FlashConfigTask<BaseActivity>
) : (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        // Because the cast is nullable, a missing body skips both steps silently, while a body of
        // another type would throw ClassCastException.
        val loginResBody = response.preParseResponseBody as LoginResBody?
        if (loginResBody != null) {
            // onLoginSuccess runs before resultCallback is invoked.
            LoginServiceImpl.onLoginSuccess(activity, 2, loginResBody)
            task.resultCallback?.invoke(activity, loginResBody)
        }
    }
}
