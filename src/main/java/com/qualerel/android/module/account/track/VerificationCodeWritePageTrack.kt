/*
 * Events of the verification code page: resend, auto login and login result.
 */
package com.qualerel.android.module.account.track

interface VerificationCodeWritePageTrack<T> {
    fun T.trackClickResendVerificationCode()
    fun T.trackAutoLogin()
    fun T.trackResultLogin(result: Int)
}
