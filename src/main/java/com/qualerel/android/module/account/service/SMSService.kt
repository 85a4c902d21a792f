/*
 * Declares sending and checking SMS codes as extensions on the caller type T, each configured
 * through a lambda with a task receiver.
 */
package com.qualerel.android.module.account.service

import com.qualerel.utils.annotation.NotProguard

interface SMSService<T> {

    /**
     * 发送验证码
     */
    fun T.sendSMS(
        action: String,
        areaCode: String,
        mobile: String,
        slideToken: String,
        slideType: String,
        block: SendSMSConfigTask<T>.() -> Unit,
    )

    /**
     * The result type is Unit, so a successful send yields no data.
     */
    class SendSMSConfigTask<T> : ConfigTask<T, Unit>()

    /**
     * 校验验证码
     */
    fun T.checkSMS(
        action: String,
        areaCode: String,
        mobile: String,
        verifyCode: String,
        block: CheckSMSConfigTask<T>.() -> Unit,
    )

    /**
     * Its result type is SMSCheckResBody, which holds one non-null sign string.
     */
    class CheckSMSConfigTask<T> : ConfigTask<T, SMSCheckResBody>()

    @NotProguard
    data class SMSCheckResBody(
        val sign: String,
    )
}
