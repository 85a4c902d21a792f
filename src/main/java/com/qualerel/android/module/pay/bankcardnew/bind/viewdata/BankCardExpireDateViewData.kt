/*
 * Collects a bank card's expiry date through a month/year picker and hands it to the bind form's
 * chain. Choosing a date stores a compact month-year value, shows it as MM/YY, and asks the chain
 * to refresh the submit button. The row is hidden unless the bundle holds a card BIN result that
 * reports a credit card. check and parse both reject an empty display text by throwing
 * RuntimeException with a user-facing message, and parse then copies the stored value into the
 * params.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.bankcardnew.trackExpiryHelpClick
import com.qualerel.android.module.pay.bankcardnew.widget.IndatePicker
import com.qualerel.dialog.showAlert

class BankCardExpireDateViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    bankCardExpirationDateText: TextView,
    bankCardExpirationDateHelper: ImageView
) :
    BaseViewData(chain, viewGroup) {

    private val dateText = bankCardExpirationDateText
    private val dateHelper = bankCardExpirationDateHelper
    // two-digit month followed by the year modulo 100
    private var expireDate: String? = null
    /**
     * Although lazy, the picker is built during construction, because init registers its listener
     * right away, using the chain's activity at that moment.
     */
    private val validityPicker: IndatePicker by lazy {
        IndatePicker(chain.getActivity())
    }

    init {
        validityPicker.setPickerListener(object : IndatePicker.PickerListener {
            override fun onCancel() {

            }

            @SuppressLint("SetTextI18n")
            override fun onOk(year: Int, month: Int) {
                // Example: month 3 and year 2027 give "03" and "27", so the stored value is "0327"
                // and the label shows "03/27".
                val monthStr = String.format("%02d", month)
                val yearStr = (year%100).toString()
                expireDate = monthStr + yearStr
                dateText.text = "$monthStr/$yearStr"
                // Expire date, label and submit refresh all change together here, so the chain
                // sees the filled field at once.
                chain.refreshSubmitEnabled()
            }
        })
        // Hidden first so that a missing BIN result keeps the row hidden; only a non-null result
        // can reveal it, and only for a credit card.
        setParentVisible(false)
        val creditCard = chain.getBundleParams().bankCardBinResBody
        if (creditCard!=null){
            setParentVisible(creditCard.isCreditCard())
        }
        dateHelper.setOnClickListener {
            showDateHelper(chain, it)
        }
        dateText.setOnClickListener {
            openDatePicker(this,it)
        }
    }

    private fun showDateHelper(chain: BankCardCheckChain, v: View) {
        // The tap is tracked, with a flag for whether the bundle carries a payment request, before
        // the alert with the inflated help layout appears.
        chain.getActivity().trackExpiryHelpClick(chain.getBundleParams().paymentReq != null)
        chain.getActivity().showAlert {
            val view =  LayoutInflater.from(chain.getActivity()).inflate(R.layout.pay_bank_card_date_helper_view,null)
            setCustomView(view)
            setTitle("有效期填写说明")
            confirm("知道了")
        }
    }

    /**
     * Only shows the picker; the onOk callback registered in init fills the field.
     */
    private fun openDatePicker(bankCardExpireDateViewData: BankCardExpireDateViewData, v: View) {
        bankCardExpireDateViewData.validityPicker.show()
    }


    override fun check() {
        // The check reads the label rather than expireDate, and within this class onOk is the only
        // place that sets either.
        if (TextUtils.isEmpty(dateText.text.toString())){
            throw RuntimeException("请选择有效期")
        }
    }

    override fun parse(params: ViewDataHelper.ViewDataParams) {
        if (TextUtils.isEmpty(dateText.text.toString())){
            throw RuntimeException("请选择有效期")
        }
        params.bankExpireDate = expireDate
    }
}
