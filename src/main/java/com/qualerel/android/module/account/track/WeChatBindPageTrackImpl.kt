/*
 * Only the send-verify-code tap records an event here, under the login page id. The area-code and
 * commit overrides record nothing.
 */
package com.qualerel.android.module.account.track

import android.content.Context

private const val loginPageId = "a_1007"

object WeChatBindPageTrackImpl : VerifyCodeTrack<Context> {

    override fun Context.trackClickSendVerifyCode() {
        trackLabel(this, loginPageId, "dl_weixin_hqyzm")
    }

    override fun Context.trackClickAreaCode() {
    }

    override fun Context.trackClickCommitVerifyCode() {
    }

}
