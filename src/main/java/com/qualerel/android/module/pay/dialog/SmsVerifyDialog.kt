/*
 * A modal dialog that collects an SMS verification code, runs the resend countdown and sends the
 * SMS request on demand. Callers fill in the public request fields and listeners, then call
 * sendSMS() themselves, because show() only clears the input and starts a 60-second countdown that
 * keeps the resend button disabled. reset() re-enables resend; it runs when the timer finishes or
 * when the SMS request fails. The typed code goes to requestCodeListener, request outcomes go to
 * sendSMSCallback, and resend and close clicks go to actionListener.
 */
package com.qualerel.android.module.pay.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PaylibSmsVerifyDialogBinding
import com.qualerel.android.module.pay.entity.EmptyObject
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.kotlinextensions.findFragmentActivity
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.ui.UiKit
import kotlinx.coroutines.launch

class SmsVerifyDialog(
    context: Context
) : Dialog(context) {

    /**
     * Holds the one active countdown; it is replaced by each startCountDown and cancelled by
     * cancel and reset.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * When this is null, sendSMS returns without making a request.
     */
    var sendSMSParameter: IParameter? = null
    var sendSMSReqBody: Any? = null
    var sendSMSCallback: IRequestCallback? = null
    var requestCodeListener: RequestCodeListener? = null
    var actionListener: EventListener? = null
    var continueButtonText: String? = null
    var cancelDialogTips: String? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Inflated on first access, so setters called before onCreate work on the same views that
     * setContentView later attaches.
     */
    private val binding: PaylibSmsVerifyDialogBinding by lazy {
        PaylibSmsVerifyDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The back key and outside taps do not close the dialog; only the close button runs
        // cancel().
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.closeButton.setOnClickListener {
            cancel()
            actionListener?.close()
        }

        binding.inputCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Submit stays enabled only while the input is non-empty, and any edit hides the
                // previous error.
                binding.submitButton.isEnabled = !TextUtils.isEmpty(s)
                binding.errorView.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.resendButton.setOnClickListener {
            resend()
        }

        binding.submitButton.setOnClickListener {
            submit()
        }

        // Submit starts disabled until the first character is typed.
        binding.submitButton.isEnabled = false
    }

    private fun resend() {
        // The countdown starts right after the request is launched; if the request fails, reset()
        // cancels this countdown and re-enables resend.
        sendSMS()
        actionListener?.resend()
        startCountDown()
    }

    private fun submit() {
        // Surrounding whitespace is trimmed, so "1234 " is passed on as "1234".
        requestCodeListener?.callback(binding.inputCodeView.text.toString().trim())
    }

    override fun show() {
        super.show()
        // Each show() discards the previous code and restarts the countdown.
        clearVerifyCode()
        startCountDown()
        // The keyboard opens after a 200 ms delay.
        InputMethodHelper.showSoftInputWithDelay(binding.inputCodeView, 200)
    }

    override fun cancel() {
        super.cancel()
        InputMethodHelper.hideSoftInput(binding.inputCodeView)
        // Stops the ticks so a dismissed dialog no longer rewrites the button.
        mCountDownTimer?.cancel()
    }

    /**
     * Shared by the timer's onFinish and the failure branches of sendSMS.
     */
    internal fun reset() {
        mCountDownTimer?.cancel()
        binding.resendButton.isEnabled = true
        binding.resendButton.setTextColor(
            context.resources.getColor(
                R.color.main_green
            )
        )
        binding.resendButton.text =
            context.resources.getString(R.string.pay_sms_verify_resend)
    }

    private fun startCountDown() {
        binding.resendButton.isEnabled = false
        binding.resendButton.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.main_disable
            )
        )
        // Cancels any running timer so two timers never write to the button at once.
        mCountDownTimer?.cancel()
        // The timer runs 60,000 ms with 1,000 ms ticks. A tick at 59,400 ms shows 59, because
        // integer division truncates.
        mCountDownTimer = object : CountDownTimer(
            (60 * 1000).toLong(),
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val resend: String =
                    context.resources.getString(R.string.pay_sms_verify_resend) +
                            context.resources.getString(
                                R.string.pay_sms_verify_countdown,
                                (millisUntilFinished / 1000).toInt()
                            )
                binding.resendButton.text = resend
            }

            override fun onFinish() {
                reset()
            }
        }
        mCountDownTimer?.start()
    }

    fun sendSMS() {
        // Does nothing when the context does not resolve to a FragmentActivity.
        val activity = context.findFragmentActivity() ?: return
        val requestParameter = sendSMSParameter ?: return
        val request = sendRequestFlow(requestParameter, sendSMSReqBody, EmptyObject::class.java)
        activity.lifecycleScope.launch {
            // Results are collected only while the activity is at least CREATED.
            request.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
                // On success the countdown keeps running, so resend stays locked until it ends.
                if (it is WrapperResult.Success) {
                    val content = it.contentValue
                    sendSMSCallback?.onSuccess(
                        content.jsonResponse,
                        content.requestInfo
                    )
                }
                // Error and BizError both unlock resend and show a toast before forwarding; they
                // differ in where the message comes from, errorInfo.desc versus
                // jsonResponse.rspDesc.
                if (it is WrapperResult.Error) {
                    val content = it.contentValue
                    reset()
                    UiKit.showShortToast(content.errorInfo?.desc, context)
                    sendSMSCallback?.onError(
                        content.errorInfo,
                        content.requestInfo
                    )
                }
                if (it is WrapperResult.BizError) {
                    val content = it.contentValue
                    reset()
                    UiKit.showShortToast(
                        content.jsonResponse?.rspDesc,
                        context
                    )
                    sendSMSCallback?.onBizError(
                        content.jsonResponse,
                        content.requestInfo
                    )
                }
            }
        }
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun setMobileTips(mobile: String) {
        // The masked number, not the raw one, is put into the tips string.
        val mosaicString = PrivacyStringUtil.maskString(mobile, "*",3,4)
        binding.mobileTipsView.text =
            context.resources.getString(
                R.string.pay_sms_verify_mobile_tips,
                mosaicString
            )
    }

    fun showVerifyCodeError(msg: CharSequence) {
        binding.errorView.visibility = View.VISIBLE
        binding.errorView.text = msg
        // Clearing the input fires the text watcher, which disables submit again.
        clearVerifyCode()
    }

    fun setSubmitButtonText(msg: CharSequence) {
        binding.submitButton.text = msg
    }

    fun setSubmitButtonBackground(resourceId: Int) {
        binding.submitButton.setBackgroundResource(resourceId)
    }

    fun clearVerifyCode() {
        binding.inputCodeView.setText(null)
    }


    /**
     * Receives the resend and close clicks after the dialog has done its own handling.
     */
    interface EventListener {
        fun resend()
        fun close()
    }

    /**
     * Receives the trimmed code when submit is pressed; submit is enabled only for non-empty
     * input.
     */
    interface RequestCodeListener {
        fun callback(code :String)
    }

}
