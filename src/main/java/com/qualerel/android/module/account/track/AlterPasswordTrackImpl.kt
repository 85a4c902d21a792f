/*
 * Only committing the new password is reported, as label xgmm_xmm under event a_1027; the
 * area-code and send-code hooks are empty.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * A_1027.公共应用.修改密码流程埋点
 *
 * @className AlterPasswordTrackImpl
 */
internal object AlterPasswordTrackImpl : VerifyCodeTrack<Context> {
    override fun Context.trackClickAreaCode() {
        // 不上报
    }

    override fun Context.trackClickSendVerifyCode() {
        // 不上报
    }

    override fun Context.trackClickCommitVerifyCode() {
        trackLabel("a_1027", "xgmm_xmm")
    }
}
