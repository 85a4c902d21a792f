/*
 * Runs after a verification code is sent. It starts the resend countdown, disables the send button
 * and readies the code field, all on views held by the login activity.
 */
package com.qualerel.android.module.account.activity

import android.view.inputmethod.InputMethodManager
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.util.showToast

class HalfScreenLoginCodeSent(
        private val owner: HalfScreenLoginActivity
) : (BaseActivity, Unit) -> Unit {

    override fun invoke(activity: BaseActivity, unit: Unit) {
        with(owner) {
            mCountDownTimer.start()
            // The button stays disabled until HalfScreenLoginCountDownTimer.onFinish turns it back
            // on.
            mTvVerifyCodeSend.isEnabled = false
            mInputVerifyCode.apply {
                requestFocus()
                setText("")
                // Showing the keyboard is posted 50 ms later instead of done at once. If
                // inputMethodManager is null, the safe call skips it.
                postDelayed({
                    inputMethodManager?.showSoftInput(mInputVerifyCode, InputMethodManager.SHOW_IMPLICIT)
                }, 50)
                activity.showToast("验证码发送成功")
            }
        }
    }

}
