/*
 * Click events of the static login page, as extensions on T.
 */
package com.qualerel.android.module.account.track

interface StaticLoginPageTrack<T> {
    fun T.trackClickLogin()
    fun T.trackClickForgetPassword()
}
