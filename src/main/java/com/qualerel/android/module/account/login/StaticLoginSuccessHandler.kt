/*
 * Handles a parsed password-login success: an account with an email but no mobile has its login
 * data saved and onStart called, and any other goes through LoginServiceImpl.onLoginSuccess and
 * then resultCallback.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.service.toLoginData
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class StaticLoginSuccessHandler(
    private val task: LoginService.StaticConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((JsonResponse, RequestInfo) -> Unit) {
    override fun invoke(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
        // Returns without any callback when the pre-parsed body is null; a non-null body of
        // another type would throw on the cast.
        val loginResBody = jsonResponse.preParseResponseBody as LoginResBody? ?: return
        // Example: a null mobile with email "x" takes the first branch, while an empty email, a
        // null email or any non-empty mobile takes the second.
        if (loginResBody.mobile.isNullOrEmpty() && loginResBody.email?.isNotEmpty() == true) {
            LoginDataStore.saveLoginData(loginResBody.toLoginData())
            LoginDataStore.saveLoginThirdSign()
            task.onStart?.invoke(activity)
        } else {
            LoginServiceImpl.onLoginSuccess(activity, 2, loginResBody)
            task.resultCallback?.invoke(activity, loginResBody)
        }
    }
}
