/*
 * Declares the login screen's tracking contract over a generic context type T. Some hooks take the
 * context as a parameter and others use it as an extension receiver, so call sites must use the
 * matching form for each hook.
 */
package com.qualerel.android.module.account.track

interface LoginTrack<T> {

    fun trackClickWeChatLogin(context: T)

    fun trackClickForcedWeChatLogin(context: T)

    fun trackClickMobileLogin(context: T)

    fun T.trackClickOtherLogin()

    fun trackClickOtherMobileLogin(context: T)

    fun trackClickOtherFingerLogin(context: T)

    fun trackClickOtherQQLogin(context: T)

    fun trackClickOtherAliPayLogin(context: T)

    fun trackClickRegister(context: T)

    fun T.trackClickBack()

    fun trackClickChangePhoneNumber(context: T)

    fun T.trackCheckBindResult(loginType: String, result: Int)

    fun T.trackBindResult(value: String)

    fun T.trackProtocolDialogAction(str: String)

    fun T.trackProtocolDialogShow()

}
