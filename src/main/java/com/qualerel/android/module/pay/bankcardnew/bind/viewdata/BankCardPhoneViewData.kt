/*
 * Sets up the bank-card phone field and validates it. The init block configures the edit box,
 * wraps it in MobileDivideEditText and lets the chain refresh the submit button after each edit.
 * check() rejects a blank entry, while parse() also requires DataCheckTools.isMobile and then
 * copies the trimmed number into the shared params. Both report problems by throwing
 * RuntimeException with a user-facing message.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.account.widget.MobileDivideEditText
import com.qualerel.utils.validate.DataCheckTools
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * Describe 银行卡认证手机号输入框处理
 */
class BankCardPhoneViewData(chain: BankCardCheckChain,
                  viewGroup: ViewGroup, bankCardPhoneEdit: AutoClearEditText) : BaseViewData(chain, viewGroup) {
    private val phoneEdit: MobileDivideEditText

    init {
        bankCardPhoneEdit.setIcon(R.drawable.paylib_icon_btn_payment_write_rest)
        // Input is capped at 13 characters before the field is wrapped.
        bankCardPhoneEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        bankCardPhoneEdit.inputType = InputType.TYPE_CLASS_PHONE
        phoneEdit = MobileDivideEditText(bankCardPhoneEdit)
        bankCardPhoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Each edit asks the chain to recompute whether submit may be enabled.
                chain.refreshSubmitEnabled()
            }
        })
    }

    override fun parse(params: ViewDataHelper.ViewDataParams) {
        val mobile = phoneEdit.text.toString().trim()
        if (!DataCheckTools.isMobile(mobile)) {
            throw RuntimeException("手机号码填写不正确")
        }
        params.mobile = mobile
    }

    override fun check() {
        // Only blankness is tested here; format is left to parse(), so a non-empty invalid number
        // passes check().
        if (TextUtils.isEmpty(phoneEdit.text.toString().trim())) {
            throw RuntimeException("请输入手机号")
        }
    }
}
