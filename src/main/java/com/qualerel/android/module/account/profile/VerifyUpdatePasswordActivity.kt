/*
 * Verification screen shown before setting a new password, built on the template verify activity.
 * Each click hook picks a tracker by hasExtras: with extras it reports to AlterPasswordTrackImpl,
 * and without them it reports to ForgetPasswordTrackImpl. onCreate sets the title and button text
 * and adds a centred tip that dials the customer phone number when tapped.
 */
package com.qualerel.android.module.account.profile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.track.AlterPasswordTrackImpl
import com.qualerel.android.module.account.track.ForgetPasswordTrackImpl
import com.qualerel.android.module.account.util.dialPhone
import com.qualerel.android.module.account.verify.TemplateVerifyInterceptorActivity
import com.qualerel.urlroute.annotation.Router
import com.qualerel.utils.string.style.StringFormatUtils

@NBSInstrumented
@Router(module = "password", project = "verify")
class VerifyUpdatePasswordActivity : TemplateVerifyInterceptorActivity() {
    override fun onClickAreaCodeSelect() {
        // The same hasExtras test is repeated in all three hooks. Any change to how the two flows
        // are told apart must be made in each of them.
        if (hasExtras) with(AlterPasswordTrackImpl) { trackClickAreaCode() }
        else with(ForgetPasswordTrackImpl) { trackClickAreaCode() }
    }

    override fun onClickVerifyCodeCommit() {
        if (hasExtras) with(AlterPasswordTrackImpl) { trackClickCommitVerifyCode() }
        else with(ForgetPasswordTrackImpl) { trackClickCommitVerifyCode() }
    }

    override fun onClickVerifyCodeSend(isReported: Boolean) {
        if (hasExtras) with(AlterPasswordTrackImpl) { trackClickSendVerifyCode() }
        else with(ForgetPasswordTrackImpl) { trackClickSendVerifyCode() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("请验证您的手机号")
        verifyButtonText = "设置新密码"
        mTvTips.apply {
            gravity = Gravity.CENTER
            visibility = View.VISIBLE
            val customerPhoneNumber: String = resources.getString(R.string.account_custom_phone_number)
            text = StringFormatUtils.colorMatches(resources.getString(R.string.account_custom_verify_code_tips), customerPhoneNumber, resources.getColor(R.color.account_phone_number_link))
            // Tapping anywhere on the tip dials the same number that was passed to colorMatches,
            // so both come from one string resource.
            setOnClickListener { this@VerifyUpdatePasswordActivity.dialPhone(customerPhoneNumber) }
        }
    }
}
