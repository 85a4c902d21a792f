/*
 * Implements the single dynamic-login hook on a Context receiver by sending one fixed label under
 * event a_1007.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * A_1007.点击获取验证码
 *
 * @className DynamicLoginPageATrackImpl
 */
internal object DynamicLoginPageATrackImpl : DynamicLoginPageATrack<Context> {
    override fun Context.trackClickObtainVerificationCode() {
        trackLabel("a_1007", "dl_sjdl_yzm_zddl_hqyzm")
    }
}
