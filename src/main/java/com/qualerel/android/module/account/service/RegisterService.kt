/*
 * Declares registration by mobile number and SMS code as an extension on the caller type T.
 */
package com.qualerel.android.module.account.service

interface RegisterService<T> {

    /**
     * 注册
     */
    fun T.register(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: RegisterConfigTask<T>.() -> Unit
    )

    class RegisterConfigTask<T> : ConfigTask<T, LoginResBody>() {
        // Unlike the login tasks, onSuccess passes the LoginResBody itself rather than a message.
        var onSuccess: ((T, LoginResBody) -> Unit)? = null
        var autoLogin: Boolean = true
    }
}
