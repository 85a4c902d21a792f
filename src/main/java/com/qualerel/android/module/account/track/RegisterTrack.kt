/*
 * Adds registration dialog and protocol agree/disagree clicks to the inherited verify-code hooks.
 */
package com.qualerel.android.module.account.track

interface RegisterTrack<T>:VerifyCodeTrack<T>{
    fun T.trackClickDialogDirectLogin()
    fun T.trackClickDialogChangePhoneNumber()
    fun T.trackClickProtocolAgree()
    fun T.trackClickProtocolDisagree()
}
