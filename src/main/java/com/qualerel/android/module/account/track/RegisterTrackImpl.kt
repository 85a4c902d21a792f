/*
 * Records taps on the registration screen as analytics events: each override of RegisterTrack
 * sends one fixed label through the package-level trackLabel. The receiver Context must be an
 * Activity.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * This constant is file-private, so the same name declared in other files of this package does not
 * clash. Every event in this file reports under this id.
 */
private const val registerPageId = "a_1008"

object RegisterTrackImpl : RegisterTrack<Context> {

    override fun Context.trackClickAreaCode() {
        trackLabel(this, registerPageId, "zc_yzm_gjdm")
    }

    override fun Context.trackClickSendVerifyCode() {
        trackLabel(this, registerPageId, "zc_hqyzm")
    }

    override fun Context.trackClickCommitVerifyCode() {
        trackLabel(this, registerPageId, "zc_btn")
    }

    override fun Context.trackClickProtocolAgree() {
        trackLabel(this, registerPageId, "zc_xy_ty")
    }

    override fun Context.trackClickProtocolDisagree() {
        trackLabel(this, registerPageId, "zc_xy_bty")
    }

    override fun Context.trackClickDialogDirectLogin() {
        trackLabel(this, registerPageId, "zc_yzc_dl")
    }

    override fun Context.trackClickDialogChangePhoneNumber() {
        trackLabel(this, registerPageId, "zc_yzc_ghhm")
    }

}
