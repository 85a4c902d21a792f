/*
 * Verification screen shown to a WeChat user who must bind a phone number, built on the template
 * verify activity. Its VerifyCodeTrack calls are delegated to WeChatBindPageTrackImpl.
 */
package com.qualerel.android.module.account.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.module.account.track.VerifyCodeTrack
import com.qualerel.android.module.account.track.WeChatBindPageTrackImpl
import com.qualerel.android.module.account.verify.TemplateVerifyInterceptorActivity
import com.qualerel.urlroute.annotation.Router

@NBSInstrumented
@Router(module = "wechat", project = "verify")
class VerifyThirdBind : TemplateVerifyInterceptorActivity(), VerifyCodeTrack<Context> by WeChatBindPageTrackImpl {
    /**
     * Only the send action is tracked here. isReported is not checked, so every send click is
     * recorded.
     */
    override fun onClickVerifyCodeSend(isReported: Boolean) {
        trackClickSendVerifyCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, so its setup is done before the title, button text and
        // subtitle below overwrite it.
        super.onCreate(savedInstanceState)
        setTitle("您好，微信用户")
        verifyButtonText = "登录"
        // The subtitle is hidden by default in the base layout unless set visible, and here it
        // carries a fixed notice about the phone-binding requirement.
        mTvSubTitle.apply {
            visibility = View.VISIBLE
            text = "为确保您账户的安全及正常使用，依《网络安全法》相关要求，账号需绑定手机号"
        }
    }
}
