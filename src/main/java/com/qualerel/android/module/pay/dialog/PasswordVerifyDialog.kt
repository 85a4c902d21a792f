/*
 * Shows a payment-password entry dialog that reports button actions to an EventListener and
 * forwards password edits to an optional OnPasswordChangedListener. The view binding is inflated
 * lazily, then set as content in onCreate, where initView wires the buttons and the password view.
 * Closing opens a confirmation dialog whose buttons either cancel this dialog or show it again
 * with a cleared password. The help bubble is built on first use and positioned from the buttons'
 * on-screen coordinates, and its creation starts a request that may replace its tip text.
 */
package com.qualerel.android.module.pay.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.databinding.PaylibPasswordVerifyDialogBinding
import com.qualerel.android.module.pay.entity.resBody.BankCardGetOtherInfoResBody
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.module.pay.view.BubbleView
import com.qualerel.android.module.pay.view.SimplePasswordView
import com.qualerel.kotlinextensions.findFragmentActivity
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.widget.dialog.CommonDialogFactory

/**
 * 支付密码验证窗口
 *
 */
class PasswordVerifyDialog(context: Context) : Dialog(context) {

    private val binding by lazy {
        PaylibPasswordVerifyDialogBinding.inflate(layoutInflater)
    }

    /**
     * Created on the first help tap, so the dialog is already showing and getLocationOnScreen
     * reads laid-out buttons. The dismiss callback refers back to this same lazy value, which is
     * initialized by the time a tap can run it.
     */
    private val bubbleView: BubbleView by lazy {
        BubbleView(context) {
            bubbleView.dismiss()
        }.apply {
            setAnimationStyle(R.style.centerDialogWindowAnim)
            setTips(context.resources.getString(R.string.password_tips))

            // Align the bubble arrow with the help button
            val helpButtonLocation = IntArray(2)
            binding.helpButton.getLocationOnScreen(helpButtonLocation)
            val closeButtonLocation = IntArray(2)
            binding.closeButton.getLocationOnScreen(closeButtonLocation)
            // Example at density 3 (16dp = 48px, 4dp = 12px), with help x = 980 and close x =
            // 1000: 980 - (1000 - 48) - 12 = 16 px.
            val arrowMargin =
                helpButtonLocation[0] - (closeButtonLocation[0] - DimenUtils.dpToPx(context, 16f)) - DimenUtils.dpToPx(context, 4f)
            setArrowMargin(arrowMargin)

            // The tip request is made once, only when the bubble is first created. Until it
            // succeeds with a non-empty notice, the bubble shows the local password_tips string.
            requestBubbleTips()
        }
    }

    /**
     * Toggles the bubble. Each show places it at a fixed 10dp/42dp offset from the help button.
     */
    private fun help() {
        if (bubbleView.isShowing) {
            bubbleView.dismiss()
        } else {
            bubbleView.showAtLocation(
                binding.helpButton, Gravity.NO_GRAVITY,
                DimenUtils.dpToPx(context, 10f), DimenUtils.dpToPx(context, 42f)
            )
        }
    }

    private fun initView() {
        // The confirmation opens without dismissing this dialog. eventListener.close fires
        // immediately, before the user picks either option.
        binding.closeButton.setOnClickListener {
            showCancelDialog()
            eventListener?.close()
        }
        binding.helpButton.setOnClickListener { help() }
        binding.submitButton.setOnClickListener { eventListener?.submit() }
        binding.findPasswordButton.setOnClickListener { findPassword() }

        binding.simplePasswordView.setOnPasswordChangedListener(object : SimplePasswordView.OnPasswordChangedListener {
            override fun onChanged(psw: String?) {
                // Any edit short of full length disables submit, so submit is enabled only while
                // the input is at maximum length.
                binding.submitButton.isEnabled = false
                onPasswordChangedListener?.onChanged(psw)
            }

            override fun onClearPassword() {
                binding.submitButton.isEnabled = false
                onPasswordChangedListener?.onClearPassword()
            }

            override fun onMaxLength(psw: String) {
                binding.submitButton.isEnabled = true
                onPasswordChangedListener?.onMaxLength(psw)
            }
        })
    }

    private fun requestBubbleTips() {
        PayHelper.getOtherTips(object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                // A null body or an empty pwdNotice leaves the current tip unchanged.
                val resBody = jsonResponse.preParseResponseBody as BankCardGetOtherInfoResBody?
                if (resBody != null && !TextUtils.isEmpty(resBody.pwdNotice)) {
                    bubbleView.setTips(resBody.pwdNotice)
                }
            }
        })
    }

    private fun showCancelDialog() {
        CommonDialogFactory.createDialogWithListeners(
            context, context.resources.getString(R.string.pay_sms_verify_pay_cancel_tips),
            context.resources.getString(R.string.pay_sms_verify_close),
            context.resources.getString(R.string.pay_sms_verify_pay_cancel_button),
            View.OnClickListener {
                // Cancelling dismisses this dialog before cancelPay is reported.
                cancel()
                eventListener?.cancelPay()
            },
            View.OnClickListener {
                // show() schedules the delayed focus request again, and clearPassword disables
                // submit, so the user re-enters the password from empty.
                show()
                clearPassword()
                eventListener?.continuePay()
            }).show()
    }

    init {
        // Clears the window's default background so only the inflated layout draws.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    var eventListener: EventListener? = null

    var findPasswordUrl: String? = null

    var onPasswordChangedListener: SimplePasswordView.OnPasswordChangedListener? = null

    fun clearPassword() {
        binding.submitButton.isEnabled = false
        binding.simplePasswordView.clearPassword()
    }

    fun findPassword() {
        // When findPasswordUrl is null or empty, the activity is discarded so that parseUrl is
        // skipped. eventListener.findPassword is still called in every case.
        var fragmentActivity: FragmentActivity? = context.findFragmentActivity()
        if (TextUtils.isEmpty(findPasswordUrl)) {
            fragmentActivity = null
        }

        fragmentActivity?.let { PayProvider.getInstance().parseUrl(it, findPasswordUrl) }

        eventListener?.findPassword()
    }

    val password: String
        get() = binding.simplePasswordView.passWord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through the
        // confirmation's cancel path or a listener.
        setCancelable(false)

        initView()
    }

    fun setAmount(amount: CharSequence) {
        binding.amountText.text = amount
    }

    fun setAmountTitle(amountTitle: CharSequence) {
        binding.amountTitleText.text = amountTitle
    }

    fun setSubmitButton(msg: CharSequence?) {
        // A null or empty message hides the submit button instead of showing it blank.
        binding.submitButton.isVisible = !TextUtils.isEmpty(msg)
        binding.submitButton.text = msg
    }

    fun setTips(tips: CharSequence?) {
        binding.tipsText.isVisible = !TextUtils.isEmpty(tips)
        binding.tipsText.text = tips
    }

    override fun show() {
        super.show()
        // Each call posts its own runnable that forces focus into the password input 200 ms after
        // showing.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.simplePasswordView.forceInputViewGetFocus()
        }, 200)
    }

    /**
     * Receives user actions from the dialog. The dialog forwards these calls without handling them
     * itself, apart from the cancel and re-show steps around cancelPay and continuePay.
     */
    interface EventListener {
        fun close()
        fun findPassword()
        fun submit()
        fun cancelPay()
        fun continuePay()
    }
}
