/*
 * Records resend, automatic-login and login-result events on the verification-code screen, all
 * under one page id.
 */
package com.qualerel.android.module.account.track

import android.content.Context

private const val loginPageId = "a_1007"

object VerificationCodeWritePageTrackImpl : VerificationCodeWritePageTrack<Context> {

    override fun Context.trackClickResendVerificationCode() {
        trackLabel(this, loginPageId, "dl_sjdl_yzm_zddl_cfyzm")
    }

    override fun Context.trackAutoLogin() {
        trackLabel(this, loginPageId, "dl_sjdl_yzm_zddl_login")
    }

    /**
     * The result is appended to the label, so result 2 gives "dl_sjdl_yzm_result_2" and each code
     * counts as its own label.
     */
    override fun Context.trackResultLogin(result: Int) {
        trackLabel(this, loginPageId, "dl_sjdl_yzm_result_$result")
    }

}
