/*
 * Contract for reacting to a finished login, with integer source codes that implementations switch
 * on to choose their handling.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.service.LoginResBody

interface LoginSuccessService<T> {
    companion object {
        /**
         * Callers pass one of these codes as the type argument of onLoginSuccess.
         */
        const val TYPE_REGISTER = 1
        const val TYPE_LOGIN = 2
        const val TYPE_BIND = 3
    }

    /**
     * 登录结果回调
     *
     * @param type          来源
     * @param body          信息体
     */
    fun onLoginSuccess(activity: T, type: Int, body: LoginResBody)
}
