package com.qualerel.android.module.account.track

/**
 * Clicks shared by every page that asks for a verification code.
 */
interface VerifyCodeTrack<T> {
    fun T.trackClickAreaCode()
    fun T.trackClickSendVerifyCode()
    fun T.trackClickCommitVerifyCode()
}
