/*
 * Collects the bank-card binding form's field objects into one ordered list, then validates them
 * and gathers their input into a ViewDataParams. bindViewData must run first, because validate and
 * parseParams only walk the list it fills; on an empty list validate returns true and parseParams
 * returns params with every field null. Both walks skip items whose isParentVisible is false, so
 * hidden rows neither block validation nor write values. Each public method first asks PatchProxy
 * with the shared changeQuickRedirect, and when that result is supported it returns the result
 * instead of running its own body.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.helper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardAgreementViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardCVV2ViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardCheckChain
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardExpireDateViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardHolderViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardIdViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardInfoViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.BankCardPhoneViewData
import com.qualerel.android.module.pay.bankcardnew.bind.viewdata.IViewData
import com.qualerel.android.module.pay.databinding.PayBankCardCheckAgreementViewBinding
import com.qualerel.android.module.pay.databinding.PayBankCardCheckInfoViewBinding

class ViewDataHelper {

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Filled only by bindViewData, in the order its items are added; that order decides which
     * check fails first and which parse writes last.
     */
    private val dataList: MutableList<IViewData<ViewDataParams>> = mutableListOf()

    fun validate(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25213, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported)
            return result.result as Boolean
        return try {
            // A failing check is reported by throwing: the first exception ends the loop, so the
            // items after it are not checked, and the method returns false instead of propagating
            // the exception.
            dataList.forEach {
                if (it.isParentVisible()) it.check()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun bindViewData(checkInfoViewBinding: PayBankCardCheckInfoViewBinding,
                     agreementViewBinding: PayBankCardCheckAgreementViewBinding, chain: BankCardCheckChain) {
        if (PatchProxy.proxy(arrayOf<Any?>(checkInfoViewBinding, agreementViewBinding, chain), this, changeQuickRedirect, false, 25212, arrayOf<Class<*>>(PayBankCardCheckInfoViewBinding::class.java, PayBankCardCheckAgreementViewBinding::class.java, BankCardCheckChain::class.java), java.lang.Void.TYPE).isSupported)
            return
        // Each call appends seven more items and nothing clears the list, so a second call makes
        // every field checked and parsed twice.
        dataList.apply {
            add(BankCardInfoViewData(
                chain, checkInfoViewBinding.bankCardInfoLayout, checkInfoViewBinding.bankCardInfoIcon,
                checkInfoViewBinding.bankCardName, checkInfoViewBinding.bankCardType, checkInfoViewBinding.bankCardNo))
            add(BankCardHolderViewData(
                chain,
                checkInfoViewBinding.bankCardHolderLayout, checkInfoViewBinding.bankCardHolderText, checkInfoViewBinding.bankCardHolderEdit))
            add(BankCardIdViewData(
                chain, checkInfoViewBinding.bankCardIdLayout, checkInfoViewBinding.bankCardIdEdit
            ))
            add(BankCardCVV2ViewData(
                chain, checkInfoViewBinding.bankCardCVV2Layout, checkInfoViewBinding.bankCardCVV2Edit, checkInfoViewBinding.bankCardCVV2Helper
            ))

            add(BankCardExpireDateViewData(
                chain, checkInfoViewBinding.bankCardExpirationDateLayout, checkInfoViewBinding.bankCardExpirationDateText,
                checkInfoViewBinding.bankCardExpirationDateHelper
            ))

            add(BankCardPhoneViewData(
                chain, checkInfoViewBinding.bankCardPhoneLayout, checkInfoViewBinding.bankCardPhoneEdit
            ))

            // The agreement item comes from the second binding and is added last, so it is checked
            // only after all card fields have passed.
            add(BankCardAgreementViewData(
                chain, agreementViewBinding.bankCardAgreementLayout, agreementViewBinding.bankCardAgreementCheckBox,
                agreementViewBinding.bankCardAgreementText))
        }
    }

    @Throws(RuntimeException::class)
    fun parseParams(): ViewDataParams {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25214, arrayOf<Class<*>>(), ViewDataParams::class.java)
        if (result.isSupported)
            return result.result as ViewDataParams
        // A fresh instance per call; each visible item writes its own fields into it, and an item
        // later in the list can overwrite a field an earlier one already set.
        var params = ViewDataParams()
        try {
            dataList.forEach {
                if (it.isParentVisible()) {
                    // Any RuntimeException thrown by parse reaches the caller, and no params are
                    // returned for that call.
                    it.parse(params)
                }
            }
        } catch (e: RuntimeException) {
            throw e
        }
        return params
    }

    /**
     * Every field stays null unless some visible item's parse sets it.
     */
    data class ViewDataParams(
            var bankIcon: String? = null,
            var bankName: String? = null,
            var bindBankCardId: String? = null,
            var bankHolderName: String? = null,
            var bankCardNo: String? = null,
            var bankCardType: String? = null,
            var certificateNo: String? = null,
            var certificateType: String? = null,
            var cvv2: String? = null,
            var bankExpireDate: String? = null,
            var mobile: String? = null
    ) {
        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun getCardTypeText(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25215, arrayOf<Class<*>>(), String::class.java)
            return if (result.isSupported)
                result.result as String
            else {
                // Only the exact value "D" gives the savings-card label; null or any other value
                // gives the credit-card label.
                if (bankCardType == "D") "储蓄卡" else "信用卡"
            }
        }
    }
}
