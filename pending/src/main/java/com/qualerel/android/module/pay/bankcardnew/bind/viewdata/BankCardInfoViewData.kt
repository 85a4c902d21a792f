package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.config.PayProvider

class BankCardInfoViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    bankCardInfoIcon: ImageView,
    bankCardName: TextView,
    bankCardType: TextView,
    bankCardNo: TextView
) :
    BaseViewData(chain, viewGroup) {

    private val iconView = bankCardInfoIcon
    private val nameText = bankCardName
    private val typeText = bankCardType
    private val numberText = bankCardNo

    init {
        chain.bindData.binInfo?.let {
            PayProvider.getInstance().loadImage(
                it.iconUrl, bankCardInfoIcon
            )
            bankCardType.text = it.bankCardTypeName
            bankCardName.text = it.bankName
            // group the card number in blocks of four digits
            bankCardNo.text = it.cardNo?.replace(".{4}(?!$)".toRegex(), "$0 ")
        }
        // Hidden without bin info, and parse() then passes nulls for all four fields.
        setParentVisible(chain.bindData.binInfo != null)
    }

    /**
     * Values come from the bin info, not the text views, so the spacing added for display is never
     * submitted.
     */
    override fun parse(params: ViewDataHelper.ViewDataParams) {
        params.setBankCardNo(chain.bindData.binInfo?.cardNo)
        params.setBankCardType(chain.bindData.binInfo?.cardType)
        params.setBankName(chain.bindData.binInfo?.bankName)
        params.setBankIcon(chain.bindData.binInfo?.iconUrl)
    }
}
