/*
 * Supplies the cardholder's name to the bind form, either as a fixed name from the real-name
 * result or as typed input. init chooses the mode once, and if the real-name result is null it
 * leaves both views' visibility untouched. Edits in the input box notify the chain so submit
 * enabling can refresh. check and parse branch on which view is visible, so the visibility chosen
 * in init decides whether the name comes from the bundle or from the edit box.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.module.pay.utils.UserInfoChecker
import com.qualerel.widget.edittext.AutoClearEditText

class BankCardHolderViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    bankCardHolderText: TextView,
    bankCardHolderEdit: AutoClearEditText
) :
    BaseViewData(chain, viewGroup) {

    private val holderText = bankCardHolderText
    private val holderEdit = bankCardHolderEdit

    init {
        // A non-empty name shows the read-only text, and an empty one shows the edit box with its
        // write icon.
        chain.getBundleParams().realNameResBody?.let {
            if (TextUtils.isEmpty(it.name)) {
                holderText.visibility = View.GONE
                holderEdit.visibility = View.VISIBLE
                holderEdit.setIcon(R.drawable.paylib_icon_btn_payment_write_rest)
            } else {
                holderText.visibility = View.VISIBLE
                holderText.text = it.name
                holderText.setTextColor(ContextCompat.getColor(chain.getActivity(), R.color.main_hint))
                holderEdit.visibility = View.GONE
            }
        }
        holderEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after every change, including clearing the box, so the submit state
                // tracks the field's emptiness.
                chain.refreshSubmitEnabled()
            }

        })
    }

    override fun parse(params: ViewDataHelper.ViewDataParams) {
        // In fixed mode the encrypted fullName from the bundle is decrypted and sent, not the
        // displayed name, and no validation applies.
        if (holderText.visibility == View.VISIBLE){
            val name = getChain().getBundleParams().realNameResBody?.fullName
            params.bankHolderName = PayHelper.decrypt(name)
            return
        }
        val name = holderEdit.text.toString()
        // A typed name must also pass UserInfoChecker.isValidName, beyond the non-empty test in
        // check.
        if (!UserInfoChecker.isValidName(name)) {
            throw RuntimeException("请输入正确的姓名")
        }
        params.bankHolderName = name
    }

    override fun check() {
        if (holderText.visibility == View.VISIBLE){
            return
        }
        // If neither view is visible, check passes, while parse would still validate the edit box
        // text.
        if (holderEdit.visibility == View.VISIBLE){
            if (TextUtils.isEmpty(holderEdit.text.toString())){
                throw RuntimeException("请输入姓名")
            }
        }
    }
}
