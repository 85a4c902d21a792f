/*
 * Shows a stored credit card for re-verification during payment and collects its CVV2 and expiry
 * date before requesting an authentication SMS. onCreate runs initView, which fills the header
 * from the bundled card and payment request, wires the help dialogs, the CVV2 watcher and the date
 * picker, and sets the submit handler. The shared state is expireDate plus the two inputs: each
 * change goes through refreshStatus, and the submit click reads them at that moment into
 * ViewDataParams for BankCardPayHelper.
 */
package com.qualerel.android.module.pay.bankcardnew.check

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.BaseBankCardActivity
import com.qualerel.android.module.pay.bankcardnew.bind.helper.BankCardPayHelper
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.bankcardnew.widget.IndatePicker
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.databinding.PayBankCardCreditCheckActivityBinding
import com.qualerel.dialog.showAlert
import com.qualerel.utils.input.InputMethodHelper

class BankCreditCardCheckActivity : BaseBankCardActivity<PayBankCardCreditCheckActivityBinding>() {
    /**
     * Compact MMYY expiry sent on submit. It stays null until the picker's onOk fires, while the
     * label shows MM/YY.
     */
    private var expireDate: String? = null

    /**
     * Built on first access; initView touches it while registering the listener, so it exists once
     * onCreate has run.
     */
    private val validityPicker: Lazy<IndatePicker> = lazy { IndatePicker(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

    }

    private fun format(string: String?): String? {
        if (TextUtils.isEmpty(string)) {
            return string
        }

        // Splits a mobile number 3-4-4, so "13812345678" becomes "138 1234 5678"; null or empty
        // input comes back unchanged.
        return "${string?.substring(0, 3)} ${string?.substring(3, 7)} ${string?.substring(7, 11)}"
    }

    private fun getValidityPicker(): IndatePicker {
        return this.validityPicker.value
    }


    private fun initView(): PayBankCardCreditCheckActivityBinding {
        val pageViewBinding = pageViewBinding

        // 绑定信息
        val bindCardListItem = viewModel.getBundleParams().bindCardListItem

        pageViewBinding.payAmountText.text = buildPrice(this, viewModel.getBundleParams().paymentReq?.totalAmount)

        PayProvider.getInstance().loadImage(bindCardListItem?.icon, pageViewBinding.bankIconImage)
        pageViewBinding.cardTypeText.text = bindCardListItem?.getBankCardTypeName()
        pageViewBinding.bankNameText.text = bindCardListItem?.bankName
        // Inserts a space after every 4-character run that is not at the end, so "1234567890"
        // shows as "1234 5678 90".
        pageViewBinding.cardNoText.text = bindCardListItem?.cardNo?.replace(".{4}(?!$)".toRegex(), "$0 ")
        pageViewBinding.mobileText.text = format(bindCardListItem?.userMobile)


        pageViewBinding.cvv2HelpIcon.setOnClickListener {
            showAlert {
                val layout = LayoutInflater.from(this@BankCreditCardCheckActivity)
                    .inflate(R.layout.pay_bank_card_cvv2_helper_view, null)

                setCustomView(layout)
                setTitle("CVV2填写说明")
                confirm("知道了")

            }
        }

        pageViewBinding.bankCardCVV2Edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


        })

        // Brings up the keyboard on the CVV2 field after the helper's default delay, so the user
        // can type straight away.
        InputMethodHelper.showSoftInputWithDefaultDelay(pageViewBinding.bankCardCVV2Edit)

        pageViewBinding.expireDateHelpIcon.setOnClickListener {
            showAlert {
                val layout = LayoutInflater.from(this@BankCreditCardCheckActivity)
                    .inflate(R.layout.pay_bank_card_date_helper_view, null)

                setCustomView(layout)
                setTitle("有效期填写说明")
                confirm("知道了")

            }
        }

        getValidityPicker().setPickerListener(object : IndatePicker.PickerListener {

            @SuppressLint("SetTextI18n")
            private fun updateExpireDate(year: Int, month: Int) {
                // For year 2027 and month 3 this yields expireDate "0327" and the label "03/27".
                val expireMonth = String.format("%02d", month)
                val expireYear = (year % 100).toString()
                expireDate = expireMonth + expireYear
                pageViewBinding.expireDateText.text = "$expireMonth/$expireYear"
                refreshStatus()
            }

            // The picker's first argument is treated as the year and the second as the month.
            override fun onOk(integer: Int, integer2: Int) {
                updateExpireDate(integer, integer2)
            }

            override fun onCancel() {

            }
        })

        pageViewBinding.expireDateText.setOnClickListener {
            getValidityPicker().show()
        }

        // Values are read at tap time. The mobile comes from the bound card rather than user
        // input, and the CVV2 is passed untrimmed.
        pageViewBinding.submitButton.setOnClickListener {
            val params = ViewDataHelper.ViewDataParams()
            params.bankName = bindCardListItem?.bankName
            params.bankCardType = bindCardListItem?.cardType
            params.bindBankCardId = bindCardListItem?.bindCardId
            params.mobile = bindCardListItem?.userMobile
            params.cvv2 = pageViewBinding.bankCardCVV2Edit.text.toString()
            params.bankExpireDate = expireDate

            BankCardPayHelper(this@BankCreditCardCheckActivity, params,
                viewModel.getBundleParams().paymentReq).startAuthSms()


        }

        return pageViewBinding
    }

    private fun refreshStatus() {
        val pageViewBinding = pageViewBinding
        // Submit is enabled only when both the CVV2 text and the expiry label are non-empty; both
        // the CVV2 watcher and the picker callback call this.
        pageViewBinding.submitButton.isEnabled = !(TextUtils.isEmpty(pageViewBinding.bankCardCVV2Edit.text.toString()) || TextUtils.isEmpty(
            pageViewBinding.expireDateText.text.toString()
        ))
    }


    override fun getLayoutID(): Int {
        return R.layout.pay_bank_card_credit_check_activity
    }

    override fun getTitleText(): CharSequence {
        return "银行卡支付"
    }

}
