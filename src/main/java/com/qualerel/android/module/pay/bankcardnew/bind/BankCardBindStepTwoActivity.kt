/*
 * Runs the second step of adding a bank card. A ViewDataHelper binds the check-info and agreement
 * views and can call back through the chain to update or trigger the submit button. The view
 * model's payment-request LiveData switches the page between bind-only and bind-and-pay, changing
 * the amount text, button background and label. On submit, the entered params are parsed, a blank
 * ID number is filled from the real-name data, and the request goes to BankCardPayHelper for SMS
 * auth or to BankCardBindHelper to send an SMS.
 */
package com.qualerel.android.module.pay.bankcardnew.bind

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.BankCardViewModel
import com.qualerel.android.module.pay.bankcardnew.BaseBankCardActivity
import com.qualerel.android.module.pay.bankcardnew.bind.helper.BankCardBindHelper
import com.qualerel.android.module.pay.bankcardnew.bind.helper.BankCardPayHelper
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardCheckChain
import com.qualerel.android.module.pay.databinding.PayBankCardBindStepTwoActivityBinding
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.ui.UiKit

@Router(
    module = "check", project = "bankCard",
    visibility = Visibility.INNER
)
class BankCardBindStepTwoActivity() : BaseBankCardActivity<PayBankCardBindStepTwoActivityBinding>() {

    /**
     * One instance holds the entered data, so the chain callbacks and check() read the same state.
     */
    private val viewDataHelper: ViewDataHelper by lazy { ViewDataHelper() }

    /**
     * Callbacks handed to the helper; through them it reaches the page's bundle params and submit
     * button.
     */
    private val chain = object : BankCardCheckChain {
        override fun getActivity() = this@BankCardBindStepTwoActivity

        override fun getBundleParams(): BankCardViewModel.BundleParams {
            return viewModel.getBundleParams()
        }

        override fun refreshSubmitEnabled() {
            // Submit stays disabled until the helper's validate() passes.
            pageViewBinding.submitBtn.isEnabled = viewDataHelper.validate()
        }

        override fun performSubmit() {
            // Goes through the click listener, so it runs the same check() as a tap.
            pageViewBinding.submitBtn.performClick()
        }
    }

    override fun getLayoutID() = R.layout.pay_bank_card_bind_step_two_activity

    override fun getTitleText() = getString(R.string.pay_bank_card_bind_add_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        val bi: PayBankCardBindStepTwoActivityBinding = pageViewBinding
        val helper = viewDataHelper
        // Runs before the click listener is set, so the helper is bound before any submit.
        helper.bindViewData(
            bi.bankCardCheckInfoView
            , bi.bankCardCheckAgreementView
            , chain
        )
        bi.submitBtn.setOnClickListener { check() }
        // Opens the keyboard 500 ms after start.
        InputMethodHelper.showSoftInputWithDelay(window.decorView, 500)
    }

    private fun initData() {
        viewModel.getHasPaymentReqLiveData().observe(this, Observer {
            // When there is no payment request, the amount text is still built but hidden.
            pageViewBinding.amountText.visibility = if (it) View.VISIBLE else View.GONE
            pageViewBinding.amountText.text = buildPrice(
                this@BankCardBindStepTwoActivity,
                viewModel.getBundleParams().paymentReq?.totalAmount
            )
            pageViewBinding.submitBtn.apply {
                setBackgroundResource(if (it) R.drawable.paylib_pay_btn_selector else R.drawable.paylib_submit_btn_selector)
                text = if (it) "获取验证码并支付" else "获取验证码"
            }
        })
    }

    /**
     * Errors from parsing or hand-off are caught below as RuntimeException.
     */
    private fun check() {
        try {
            val params = viewDataHelper.parseParams()
            // Fall back to the real-name ID number when none was entered
            params.certificateNo =
                if (TextUtils.isEmpty(params.certificateNo)) PayHelper.decrypt(
                    viewModel.getBundleParams().realNameResBody?.idNumber
                ) else params.certificateNo
            // Only an exact true takes the pay path; false or a null value sends a plain bind SMS.
            if (viewModel.getHasPaymentReqLiveData().value == true) {
                BankCardPayHelper(this, params,
                    viewModel.getBundleParams().paymentReq, fromBindCardPage = true).startAuthSms()
            } else {
                BankCardBindHelper(this, params).sendSms()
            }
        } catch (e: RuntimeException) {
            // A RuntimeException with an empty or null message gives no toast; other exception
            // types are not caught here.
            if (!TextUtils.isEmpty(e.message)){
                UiKit.showShortToast(e.message,this)
            }
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only delegates to the base class; back-key handling is unchanged.
        return super.onKeyDown(keyCode, event)
    }

}
