/*
 * Displays the card identified by the BIN lookup, namely its icon, bank name, card type and a
 * spaced card number, and forwards the same data to the params. The row is hidden when the bundle
 * has no BIN result. parse reads the bundle directly rather than the views, so with a null result
 * all four params become null.
 */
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
        chain.getBundleParams().bankCardBinResBody?.let {
            PayProvider.getInstance().loadImage(
                it.iconUrl, bankCardInfoIcon
            )
            bankCardType.text = it.getBankCardTypeName()
            // The number set below gets a space after every four characters except at the end, so
            // 1234567890 becomes "1234 5678 90", and a null cardNo leaves null text.
            bankCardName.text = it.bankName
            // group the card number in blocks of four digits
            bankCardNo.text = it.cardNo?.replace(".{4}(?!$)".toRegex(), "$0 ")
        }
        setParentVisible(chain.getBundleParams().bankCardBinResBody != null)
    }

    override fun parse(params: ViewDataHelper.ViewDataParams) {
        // The raw cardNo is sent without the display spaces.
        params.bankCardNo = getChain().getBundleParams().bankCardBinResBody?.cardNo
        params.bankCardType = getChain().getBundleParams().bankCardBinResBody?.cardType
        params.bankName = getChain().getBundleParams().bankCardBinResBody?.bankName
        params.bankIcon = getChain().getBundleParams().bankCardBinResBody?.iconUrl
    }
}
