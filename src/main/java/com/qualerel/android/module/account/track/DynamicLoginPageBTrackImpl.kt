/*
 * Maps each callback of the dynamic-code login page, including the verify-code hooks it inherits,
 * to its own label under event a_1007. Each label is sent through trackLabel on the receiving
 * Context.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * 动态码登录页面验证码及登录结果埋点
 *
 * @className DynamicLoginPageBTrackImpl
 */
internal object DynamicLoginPageBTrackImpl : DynamicLoginPageBTrack<Context> {
    override fun Context.trackClickAreaCode() {
        trackLabel("a_1007", "dl_sjdl_yzm_gjdm")
    }

    override fun Context.trackClickSendVerifyCode() {
        trackLabel("a_1007", "dl_sjdl_yzm_hqyzm")
    }

    override fun Context.trackClickCommitVerifyCode() {
        trackLabel("a_1007", "dl_sjdl_yzm_denglu")
    }

    override fun Context.trackClickDialogDirectRegister() {
        trackLabel("a_1007", "dl_sjdl_yzm_zc")
    }

    override fun Context.trackClickDialogCancel() {
        trackLabel("a_1007", "dl_sjdl_yzm_qx")
    }

    override fun Context.trackResultLogin(result: Int) {
        // The result is appended to the label unchecked, so a result of 0 sends
        // dl_sjdl_yzm_result_0 and a negative value produces a hyphenated label.
        trackLabel("a_1007", "dl_sjdl_yzm_result_$result")
    }
}
