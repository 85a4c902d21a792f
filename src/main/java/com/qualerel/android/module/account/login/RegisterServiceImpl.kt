/*
 * Registers a user by mobile verification code from a BaseActivity. A caller-supplied block first
 * configures a RegisterConfigTask. sendRequestFromActivity then receives a request factory, an
 * optional loading-dialog config and four handlers. Those handlers route parsed results and error
 * texts into the task's callbacks, while login completion is delegated to LoginSuccessImpl.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.entity.REGISTER_BY_VALIDATE_CODE
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.util.RegisterHelper
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.android.module.network.DialogConfig

object RegisterServiceImpl : RegisterService<BaseActivity>, LoginSuccessService<BaseActivity> {

    private val loginSuccess = LoginSuccessImpl

    override fun BaseActivity.register(areaCode: String, mobile: String, signKey: String,
                                       verifyCode: String, block: RegisterService.RegisterConfigTask<BaseActivity>.() -> Unit) {
        // The block sets the task's flags and callbacks before the request starts, so every
        // handler below reads its final state.
        val task = RegisterService.RegisterConfigTask<BaseActivity>().apply(block)
        sendRequestFromActivity(
                {
                    createRequester(REGISTER_BY_VALIDATE_CODE, RegisterReqBody(areaCode, mobile, signKey, verifyCode), LoginResBody::class.java)
                },
                if (task.isEnabled) ({
                    DialogConfig.Builder()
                            .setLoadingMessage(R.string.account_registering)
                            .build()
                }) else null,
                { response, _ ->
                    (response.preParseResponseBody as LoginResBody?)?.apply {
                        // Runs only for a non-null parsed body. With autoLogin, the login-success
                        // path runs first with type 1, then the result callback, then memberId is
                        // saved.
                        if (task.autoLogin) {
                            onLoginSuccess(this@register, 1, this)
                        }
                        task.resultCallback?.invoke(this@register, this)
                        RegisterHelper(this@register).saveUserInfo(memberId)
                    }
                },
                { response, _ ->
                    if ("0001" == response.rspCode) {
                        (response.preParseResponseBody as LoginResBody?)?.apply {
                            // onSuccess fires only when rspCode equals "0001" and a parsed body
                            // exists; any other code sends rspDesc to errorCallback.
                            task.onSuccess?.invoke(this@register, this)
                        }
                    } else {
                        task.errorCallback?.invoke(this@register, response.rspDesc)
                    }
                },
                { info, _ ->
                    task.errorCallback?.invoke(this@register, info.desc)
                },
                { _ ->
                    task.errorCallback?.invoke(this@register, "登录取消")
                }
        )
    }

    /**
     * Forwards to LoginSuccessImpl, so the autoLogin branch and direct callers share one
     * login-success path.
     */
    override fun onLoginSuccess(activity: BaseActivity, type: Int, body: LoginResBody) {
        loginSuccess.onLoginSuccess(activity, type, body)
    }

}
