/*
 * Collects the holder's identity card number unless the real-name result is marked verified. Each
 * edit notifies the chain, check rejects blank input, and parse trims the number, requires at
 * least 15 characters and acceptance by IDCardValidator, then writes it together with certificate
 * type "8001".
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.validate.IDCardValidator
import com.qualerel.widget.edittext.AutoClearEditText

class BankCardIdViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    bankCardIdEdit: AutoClearEditText
) :
    BaseViewData(chain, viewGroup) {

    private val idEdit = bankCardIdEdit

    init {
        idEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                chain.refreshSubmitEnabled()
            }

        })
        idEdit.setIcon(R.drawable.paylib_icon_btn_payment_write_rest)
        // The row is shown unless StringBoolean.isTrue reports the real-name verify flag as true.
        setParentVisible(!StringBoolean.isTrue(chain.getBundleParams().realNameResBody?.verify))
    }


    override fun parse(params: ViewDataHelper.ViewDataParams) {
        val id = idEdit.text.toString().trim()
        // A 14-character entry fails the length test before the validator runs; both failures
        // raise the same message.
        if (TextUtils.getTrimmedLength(id) < 15 || !IDCardValidator().validate(id)) {
            throw RuntimeException("身份证号码填写不正确")
        }
        params.certificateNo = id
        params.certificateType = "8001"
    }

    override fun check() {
        val id = idEdit.text.toString()
        // Whitespace-only input counts as empty here, matching the trim done in parse.
        if (TextUtils.isEmpty(id.trim())){
            throw RuntimeException("请输入身份证号")
        }
    }
}
