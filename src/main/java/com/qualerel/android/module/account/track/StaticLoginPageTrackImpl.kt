/*
 * Records the login and forgot-password taps on the static login page, each as a fixed label under
 * one page id through trackLabel.
 */
package com.qualerel.android.module.account.track

import android.content.Context

private const val loginPageId = "a_1007"

object StaticLoginPageTrackImpl : StaticLoginPageTrack<Context> {

    override fun Context.trackClickLogin() {
        trackLabel(this, loginPageId, "dl_sjdl_zhmm_denglu")
    }

    override fun Context.trackClickForgetPassword() {
        trackLabel(this, loginPageId, "dl_sjdl_zhmm_wjmm")
    }

}
