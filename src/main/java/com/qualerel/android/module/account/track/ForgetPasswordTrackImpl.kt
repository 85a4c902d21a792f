/*
 * Reports the forgot-password page's verify-code clicks as three distinct labels under event
 * a_1007. Unlike the change-password implementation of the same contract, none of the hooks is
 * silent.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * A_1007.忘记密码页面埋点
 *
 * @className ForgetPasswordTrackImpl
 */
internal object ForgetPasswordTrackImpl : VerifyCodeTrack<Context> {
    override fun Context.trackClickAreaCode() {
        trackLabel("a_1007", "dl_wjmm_gjdm")
    }

    override fun Context.trackClickSendVerifyCode() {
        trackLabel("a_1007", "dl_wjmm_hqyzm")
    }

    override fun Context.trackClickCommitVerifyCode() {
        trackLabel("a_1007", "dl_wjmm_xmm")
    }
}
