/*
 * Dispatches a password-login JSON response to the task's callbacks by rspCode; two codes pass a
 * redirectUrl read from a RiskResponseBody, and the others pass rspDesc or nothing.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class StaticLoginResponseHandler(
    private val task: LoginService.StaticConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((JsonResponse, RequestInfo) -> Unit) {
    override fun invoke(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
        when (jsonResponse.rspCode) {
            "5005" -> {
                // For "5005" the body is read as RiskResponseBody and only its redirectUrl goes to
                // onError; "5006" does the same for onSuccess.
                task.onError?.invoke(activity,
                    jsonResponse.getResponseBody(LoginServiceImpl.RiskResponseBody::class.java).redirectUrl)
            }
            "5006" -> {
                task.onSuccess?.invoke(activity,
                    jsonResponse.getResponseBody(LoginServiceImpl.RiskResponseBody::class.java).redirectUrl)
            }
            "5599" -> {
                // onFinish receives only the activity, with no response text.
                task.onFinish?.invoke(activity)
            }
            "5503" -> {
                task.onFailure?.invoke(activity, jsonResponse.rspDesc)
            }
            else -> {
                task.errorCallback?.invoke(activity, jsonResponse.rspDesc)
            }
        }
    }
}
