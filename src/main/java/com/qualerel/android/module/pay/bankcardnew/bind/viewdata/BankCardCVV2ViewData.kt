/*
 * Runs the CVV2 field of the bank-card form. The field is shown only when the card-bin response
 * marks a credit card, and a help icon opens an explanation dialog. Each text change calls
 * refreshSubmitEnabled so the chain checks the form again. check fails on empty input, and parse
 * copies the text into params.cvv2.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.trackCvvHelpClick
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.dialog.showAlert

class BankCardCVV2ViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    private val bankCardCVV2Edit: EditText,
    bankCardCVV2Helper: ImageView
) : BaseViewData(chain, viewGroup) {


    companion object {

        /**
         * The handler lives in the companion and takes the chain as an argument, so it holds no
         * reference to this instance. The view argument is not read.
         */
        private fun onHelperClick(chain: BankCardCheckChain, view: View) {
            /** 埋点：cvv帮助点击 */
            chain.getActivity().trackCvvHelpClick(isPayBind = chain.getBundleParams().paymentReq != null)

            // 显示CVV2说明窗口
            chain.getActivity().showAlert {
                this.setCustomView(
                    LayoutInflater.from(chain.getActivity())
                        .inflate(R.layout.pay_bank_card_cvv2_helper_view, null)
                )
                this.setTitle("CVV2填写说明")
                this.confirm("知道了")
            }
        }
    }

    init {

        bankCardCVV2Helper.setOnClickListener { view ->
            onHelperClick(chain, view)
        }

        // 如果Bin信息非信用卡隐藏CVV2输入控件
        setParentVisible(false)
        chain.getBundleParams().bankCardBinResBody?.apply {
            setParentVisible(isCreditCard() == true)
        }

        // Only afterTextChanged does work. The other two callbacks are empty because TextWatcher
        // requires them.
        bankCardCVV2Edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // 输入变化后重新调用逻辑链校验
                chain.refreshSubmitEnabled()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun check() {
        // isEmpty checks only the length, so input made only of spaces passes this check.
        if (TextUtils.isEmpty(bankCardCVV2Edit.text.toString())) {
            throw RuntimeException("请输入CVV2")
        }
    }

    override fun parse(params: ViewDataHelper.ViewDataParams) {
        // The raw text is stored with no trimming or format check.
        params.cvv2 = bankCardCVV2Edit.text.toString()
    }

}
