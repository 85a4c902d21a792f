/*
 * Reads four optional values from the saved state into one BundleParams the first time they are
 * needed, and publishes whether a payment request was passed as a Boolean LiveData. The flag's
 * starting value is computed while the view model is constructed, which forces the saved-state
 * read at that point.
 */
package com.qualerel.android.module.pay.bankcardnew

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBinNewResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.RealNameResBody
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.kotlinextensions.taskwrapper.asLiveData

class BankCardViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * A key that is missing from the saved state leaves its field null, so every field of
     * BundleParams can be null.
     */
    private val bundleParamsLazy: Lazy<BundleParams> = lazy {
        BundleParams(
            paymentReq = savedStateHandle["paymentReq"],
            realNameResBody = savedStateHandle["realNameInfo"],
            bankCardBinResBody = savedStateHandle["bindData"],
            bindCardListItem = savedStateHandle["extraBankCardBindInfo"]
        )
    }
    data class BundleParams(
        val paymentReq: PaymentReq?,
        val realNameResBody: RealNameResBody?,
        val bankCardBinResBody: BankCardBinNewResBody?,
        val bindCardListItem: BindCardListItem?
    )

    /**
     * This is evaluated at construction and calls getBundleParams, so bundleParamsLazy must stay
     * declared above this line; otherwise the lazy would still be unset here. Nothing in this
     * class changes the value afterwards.
     */
    private val hasPaymentReq = MutableLiveData(getBundleParams().paymentReq != null)
    private val hasPaymentReqLiveData = hasPaymentReq.asLiveData()

    fun getBundleParams(): BundleParams {
        return bundleParamsLazy.value
    }
    fun getHasPaymentReqLiveData():LiveData<Boolean>{
        return hasPaymentReqLiveData
    }
}
