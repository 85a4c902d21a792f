/*
 * Counts down 59 seconds in one-second ticks. It writes the seconds left onto the login activity's
 * send button, then restores the button.
 */
package com.qualerel.android.module.account.activity

import android.os.CountDownTimer

class HalfScreenLoginCountDownTimer(
        private val owner: HalfScreenLoginActivity
) : CountDownTimer(59 * 1000L, 1000L) {

    override fun onFinish() {
        owner.mTvVerifyCodeSend.apply {
            isEnabled = true
            text = "获取验证码"
        }
    }


    override fun onTick(millisUntilFinished: Long) {
        // Adds one so the label never reads zero. For example, 58,400 ms left gives 58 + 1 = 59.
        val leftTime = millisUntilFinished / 1000 + 1
        owner.mTvVerifyCodeSend.text = "${leftTime}秒可重发"
    }
}
