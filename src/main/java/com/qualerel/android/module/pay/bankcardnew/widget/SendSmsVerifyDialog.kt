/*
 * Shows a dialog where the user types an SMS code sent to a masked mobile number. The caller
 * supplies SendSmsParams and does the sending and verifying: resend calls sendSmsCall with true,
 * and submit passes the trimmed input to verifySmsCall. The countdown timer is state shared by
 * startCountDown, resetCountDown and dismiss. The caller must call startCountDown itself, because
 * no click here starts it.
 */
package com.qualerel.android.module.pay.bankcardnew.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PaylibSmsVerifyDialogBinding
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.string.StringBoolean

class SendSmsVerifyDialog(context: Context, private val params: SendSmsParams) :
    Dialog(context) {

    /**
     * Inflated on first use. onCreate sets it as the content view, and show and dismiss reuse the
     * same instance.
     */
    private val binding by lazy { PaylibSmsVerifyDialogBinding.inflate(layoutInflater) }
    /**
     * Null until startCountDown runs. It is kept so that reset and dismiss can cancel a running
     * countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // Stops the window from drawing its own background behind the inflated layout.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back key and outside taps do not close it; only closeButton dismisses.
        setCancelable(false)
        initView()
    }

    private fun initView() = binding.run {
        // Mask the middle digits of the mobile number
        val maskMobile = PrivacyStringUtil.maskString(params.mobile, "*", 3, 4)
        mobileTipsView.text =
            context.resources.getString(R.string.pay_sms_verify_mobile_tips, maskMobile)
        closeButton.setOnClickListener {
            dismiss()
        }

        inputCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any non-empty text enables the button, even a single space. The value sent on
                // submit is trimmed.
                submitButton.isEnabled = s.isNullOrEmpty().not()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        resendButton.setOnClickListener {
            // This only notifies the caller. The button is not disabled here, so the caller should
            // call startCountDown once sending begins.
            params.sendSmsCall.invoke(true)
        }

        submitButton.text = params.submitText
        submitButton.setOnClickListener {
            params.verifySmsCall.invoke(binding.inputCodeView.text.toString().trim())
        }
        // Starts disabled because the field begins empty and onTextChanged fires only on edits.
        submitButton.isEnabled = false
        // isPayBind is a string read through StringBoolean.isTrue. It picks between the pay-style
        // and the submit-style button selector.
        submitButton.setBackgroundResource(
            if (StringBoolean.isTrue(params.isPayBind)) {
                R.drawable.paylib_pay_btn_selector
            } else {
                R.drawable.paylib_submit_btn_selector
            }
        )
    }


    /**
     * Ends any running countdown and makes resend clickable again. onFinish calls it, and the
     * caller can call it too.
     */
    fun resetCountDown() = binding.run {
        countDownTimer?.cancel()
        resendButton.isEnabled = true
        resendButton.setTextColor(ContextCompat.getColor(context, R.color.main_green))
        resendButton.text = context.resources.getString(R.string.pay_sms_verify_resend)
    }

    fun startCountDown(): Unit = binding.run {
        resendButton.isEnabled = false
        resendButton.setTextColor(ContextCompat.getColor(context, R.color.main_green_60))
        // Counts down 60 seconds in 1000 ms ticks.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,500 ms left shows as 59.
                val second = (millisUntilFinished / 1000).toInt()
                resendButton.text =
                    context.resources.getString(
                        R.string.pay_half_screen_sms_verify_countdown,
                        second
                    ) + "后重发"
            }

            override fun onFinish() {
                resetCountDown()
            }

        }
        countDownTimer?.start()

    }

    override fun show() {
        super.show()
        InputMethodHelper.showSoftInputWithDelay(binding.inputCodeView, 200)
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling stops any later tick from writing to the views of the closed dialog.
        countDownTimer?.cancel()
        InputMethodHelper.hideSoftInput(binding.inputCodeView)
    }

    data class SendSmsParams(
        val mobile: String?,
        val submitText: String,
        val isPayBind: String,
        val sendSmsCall: (Boolean) -> Unit = {},
        val verifySmsCall: (String) -> Unit = {}
    )

}
