/*
 * Adapts the template verify screen for phone-number registration by setting its title and button
 * text and showing a protocol dialog on creation. The area-code, send and commit click hooks, and
 * both dialog choices, report to tracking through the delegated RegisterTrackImpl.
 */
package com.qualerel.android.module.account.login

import android.content.Context
import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.module.account.track.RegisterTrack
import com.qualerel.android.module.account.track.RegisterTrackImpl
import com.qualerel.android.module.account.verify.TemplateVerifyInterceptorActivity
import com.qualerel.urlroute.annotation.Router

@NBSInstrumented
@Router(module = "register", project = "verify")
class VerifyRegisterActivity : TemplateVerifyInterceptorActivity(), RegisterTrack<Context> by RegisterTrackImpl {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("使用手机号注册")
        setVerifyButtonText("注册")

        // 协议弹窗
        RegisterProtocolDialog(this).apply {
            // Declining records the click and then finishes the activity.
            rejectHandler = {
                this@VerifyRegisterActivity.trackClickProtocolDisagree()

                // 不同意则关闭页面
                finish()
            }
            // Agreeing only records the click and leaves the page open.
            agreeHandler = {
                this@VerifyRegisterActivity.trackClickProtocolAgree()
            }
            showDialog()
        }
    }

    override fun onClickAreaCodeSelect() {
        trackClickAreaCode()
    }

    override fun onClickVerifyCodeCommit() {
        trackClickCommitVerifyCode()
    }

    /**
     * isReported is ignored, so every send click is tracked the same way.
     */
    override fun onClickVerifyCodeSend(isReported: Boolean) {
        trackClickSendVerifyCode()
    }
}
