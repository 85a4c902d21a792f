/*
 * Registers a user by area code, mobile number, sign key and verification code, then optionally
 * logs them in, on behalf of a BaseActivity. The register extension first lets the caller fill a
 * RegisterConfigTask, then sends the request from the activity. The task's flags and callbacks
 * decide whether a loading dialog appears, whether login runs, and who hears of success, business
 * errors, transport errors and cancellation. Login handling is forwarded to LoginSuccessImpl.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.entity.REGISTER_BY_ORDER_VALIDATE_CODE
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.android.module.network.DialogConfig

object OrderRegisterServiceImpl : RegisterService<BaseActivity>,
    LoginSuccessService<BaseActivity> {

    private val loginSuccessDelegate = LoginSuccessImpl


    override fun BaseActivity.register(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: RegisterService.RegisterConfigTask<BaseActivity>.() -> Unit
    ) {

        val registerContext = RegisterService.RegisterConfigTask<BaseActivity>()
        // The caller's block must run before the request is built, since isEnabled is read right
        // away to choose the dialog; autoLogin and the callbacks are read later, when the response
        // arrives.
        block(registerContext)

        sendRequestFromActivity(
            requesterFactory = {
                createRequester(
                    REGISTER_BY_ORDER_VALIDATE_CODE,
                    RegisterReqBody(areaCode, mobile, signKey, verifyCode),
                    LoginResBody::class.java
                )
            },
            dialogConfigBlock = if (registerContext.isEnabled) {
                {
                    DialogConfig.Builder()
                        .setLoadingMessage(R.string.phone_query_loading)
                        .build()
                }
            } else {
                // A null dialog config means no loading dialog is shown.
                null
            },
            successBlock = { jsonResponse, _ ->
                val body = jsonResponse.preParseResponseBody as LoginResBody?
                body?.let { resBody ->
                    if (registerContext.autoLogin) {
                        // Reached only for a non-null parsed body, so a null body triggers neither
                        // login nor onSuccess; login handling runs before the caller's onSuccess.
                        onLoginSuccess(this@register, 1, resBody)
                    }
                    registerContext.onSuccess?.invoke(this@register, resBody)
                }
            },
            bizErrorBlock = { jsonResponse, _ ->
                registerContext.errorCallback?.invoke(this@register, jsonResponse.rspDesc)
            },
            errorBlock = { errorInfo, _ ->
                registerContext.errorCallback?.invoke(this@register, errorInfo.desc)
            },
            canceledBlock = {
                registerContext.errorCallback?.invoke(this@register, "查询取消")
            }
        )
    }

    override fun onLoginSuccess(activity: BaseActivity, type: Int, body: LoginResBody) {
        loginSuccessDelegate.onLoginSuccess(activity, type, body)
    }
}
