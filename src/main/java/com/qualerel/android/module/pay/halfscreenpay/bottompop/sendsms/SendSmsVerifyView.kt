/*
 * Shows a bottom-sheet panel for SMS code verification during payment, reporting sends and submits
 * through callbacks in SendSmsParams. build must be called first: it stores the callbacks, puts
 * the amount on the submit button and requests the first code. The view never starts the countdown
 * itself, so the caller calls startCountDown after a send and resetCountDown to re-enable resend.
 * countDownTimer is shared between these calls and is cancelled on detach.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.sendsms

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayHalfScreenSendSmsViewBinding
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView

class SendSmsVerifyView(context: Context) : BaseBottomContentView<PayHalfScreenSendSmsViewBinding>(context) {
    private var params: SendSmsParams? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        binding.inputCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Submit is enabled by any non-empty input, including spaces only, because
                // trimming happens only at submit time.
                binding.submitView.setEnabled(!TextUtils.isEmpty(s))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.resendView.setOnClickListener {
            // Before build, params is null, so resend and submit clicks do nothing.
            params?.let {
                it.sendSmsCall.invoke(true)
            }
        }
        binding.submitView.setOnClickListener {
            params?.let {
                it.verifySmsCall.invoke(binding.inputCodeView.text.toString().trim())
            }
        }
        // Starts disabled because the watcher only runs once the text changes.
        binding.submitView.setEnabled(false)
        binding.numberInputView.bindEditText(binding.inputCodeView)
    }

    fun build(params: SendSmsParams) {
        this.params = params
        binding.submitView.setText(context.getString(R.string.pay_half_screen_current, params.totalAmount))
        // false marks the automatic first send; the resend button passes true.
        params.sendSmsCall.invoke(false)
    }

    override fun getLayoutID(): Int = R.layout.pay_half_screen_send_sms_view

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so its ticks no longer write to the view after it is detached.
        countDownTimer?.cancel()
    }

    /**
     * 重置验证码按钮状态
     */
    fun resetCountDown() {
        countDownTimer?.cancel()
        binding.resendView.setEnabled(true)
        binding.resendView.setTextColor(ContextCompat.getColor(context, R.color.main_green))
        binding.resendView.setText(context.resources.getString(R.string.pay_sms_verify_resend))
    }

    /**
     * 重发验证码按钮倒计时
     */
    fun startCountDown() {
        binding.resendView.setEnabled(false)
        binding.resendView.setTextColor(ContextCompat.getColor(context, R.color.main_green_60))
        // Runs 60 s with a tick each second; integer division truncates, so 59999 ms left shows
        // 59.
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val resendText = context.resources.getString(R.string.pay_half_screen_sms_verify_countdown, (millisUntilFinished / 1000).toInt()) + "后重发"
                binding.resendView.setText(resendText)
            }

            override fun onFinish() {
                // Finishing the countdown restores the enabled, full-colour resend state.
                resetCountDown()
            }
        }.also { it.start() }
    }

    /**
     * The callbacks default to no-ops, so a caller may pass only totalAmount.
     */
    data class SendSmsParams(
        val totalAmount: String,
        val sendSmsCall: (Boolean) -> Unit = {},
        val verifySmsCall: (String) -> Unit = {},
    )
}
