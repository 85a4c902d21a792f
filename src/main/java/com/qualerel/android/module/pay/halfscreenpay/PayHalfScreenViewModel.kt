/*
 * Holds the state of a half-screen payment screen: request data read from the saved state, the
 * pay-type list, bound bank cards, virtual asset checks, and values the screen sets itself. Each
 * loader launches in viewModelScope, collects a repository flow and maps its Loading, Success,
 * BizError, Error and Completion results onto private MutableLiveData, which is exposed through
 * asLiveData views. Bank cards load only from inside loadPayWayList, because loadBankBindCardList
 * is private. The request is parsed lazily, on the first read of bundleParams.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.entity.PayInfo
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayResult
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.widget.StatefulState
import com.qualerel.android.module.pay.track.trackPayException
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.asLiveData
import com.qualerel.lib.core.encode.json.JsonHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PayHalfScreenViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Runs once. A missing or malformed paymentInfo JSON gives a null paymentReq, and then payInfo
     * is null too. Only a payInfo parse failure is tracked, with the exception message; a
     * paymentReq parse failure is dropped silently.
     */
    private val bundleParamsLazy = lazy {
        val rawPaymentInfoJson = savedStateHandle.get<String>(PAYMENT_INFO_KEY)
        val paymentReq = rawPaymentInfoJson?.let {
            runCatching {
                JsonHelper.getInstance().fromJson(it, PaymentReq::class.java)
            }.getOrNull()
        }
        // paymentReq.payInfo is itself a JSON string, so it is parsed a second time into PayInfo.
        val payInfo = paymentReq?.payInfo?.let {
            runCatching {
                JsonHelper.getInstance().fromJson(it, PayInfo::class.java)
            }.onFailure {
                application.trackPayException(paymentReq, it.message)
            }.getOrNull()
        }
        val backUrl = savedStateHandle.get<String>(BACK_URL_KEY)
        val successUrl = savedStateHandle.get<String>(SUCCESS_URL_KEY)
        BundleParams(paymentReq, payInfo, backUrl, successUrl)
    }
    /**
     * The first read triggers the parse, and later reads return the same BundleParams instance.
     */
    val bundleParams get() = bundleParamsLazy.value

    private val payListData = MutableLiveData<GetPayListResponse>()
    val payListResponse = payListData.asLiveData()

    /**
     * Starts as an empty list, so observers see a non-null value before any load.
     */
    private val bankCardListData = MutableLiveData<List<BindCardListItem>>(arrayListOf())
    val bankCardList = bankCardListData.asLiveData()

    private val loadStateData = MutableLiveData<WrapperResult<StatefulState>>()
    val loadState = loadStateData.asLiveData()

    private val payTypeParamsData = MutableLiveData<PayTypeParams?>()
    val payTypeParams = payTypeParamsData.asLiveData()

    private val payResultData = MutableLiveData<PayResult>()
    val payResult = payResultData.asLiveData()

    private val statusData = MutableLiveData<String?>()
    val status = statusData.asLiveData()

    /**
     * Keyed by assetType in insertion order. A repeated assetType replaces its value but keeps its
     * position, and the same map instance is posted on every update.
     */
    private val virtualAssetMap = linkedMapOf<String, VirtualAssetValidResBody>()
    private val virtualAssetsData = MutableLiveData<LinkedHashMap<String, VirtualAssetValidResBody>>()
    val virtualAssets = virtualAssetsData.asLiveData()

    private val verifyStateData = MutableLiveData<WrapperResult<StatefulState>>()
    val verifyState = verifyStateData.asLiveData()

    /**
     * Success only updates the card list. Completion ends the load state that loadPayWayList left
     * at Loading, so loading finishes only after the cards return. Errors from this flow never
     * reach loadStateData.
     */
    private fun loadBankBindCardList() = viewModelScope.launch {
        BankCardRepo.queryBindCardList().collectLatest { wrapperResult ->
            if (wrapperResult is WrapperResult.Success) {
                val resBody = wrapperResult.contentValue.resBody
                bankCardListData.value = resBody?.bindCardList ?: arrayListOf()
            }
            if (wrapperResult is WrapperResult.Completion) {
                loadStateData.value = WrapperResult.Completion
            }
        }
    }

    /**
     * Loading, BizError and Error are forwarded to loadStateData as they arrive, but Completion
     * from getPayList is not. After a Success, loading ends either in loadBankBindCardList or
     * right away.
     */
    fun loadPayWayList(isAlipayInstall: String, requestBank: Boolean = true) = viewModelScope.launch {
        val paymentReq = bundleParams.paymentReq
        val payInfo = bundleParams.payInfo
        PayHalfScreenRepo
            .getPayList(paymentReq, payInfo?.cardLimit, isAlipayInstall)
            .collectLatest { wrapperResult ->
                if (wrapperResult is WrapperResult.Loading) {
                    loadStateData.value = WrapperResult.Loading
                }
                if (wrapperResult is WrapperResult.Success) {
                    // A Success with a null resBody sets nothing, so loadState stays at Loading.
                    wrapperResult.contentValue.resBody?.let {
                        payListData.value = it
                        // The bound bank card list is only loaded when this pay type is offered
                        it.payTypeList?.firstOrNull { payInfo -> payInfo.payMark == "eljfcard" }.let { bankPayInfo ->
                            if (bankPayInfo != null && requestBank) {
                                loadBankBindCardList()
                            } else {
                                loadStateData.value = WrapperResult.Completion
                            }
                        }
                    }
                }
                if (wrapperResult is WrapperResult.BizError) {
                    loadStateData.value = WrapperResult.BizError(wrapperResult.contentValue)
                }
                if (wrapperResult is WrapperResult.Error) {
                    loadStateData.value = WrapperResult.Error(wrapperResult.contentValue)
                }
            }
    }

    /**
     * verifyState tracks the request, while successful results accumulate in virtualAssets across
     * calls.
     */
    fun loadVirtualAssetVerify(assetType: String, traceId: String?, encryptedPwd: String? = null) =
        viewModelScope.launch {
            PayHalfScreenRepo
                .verifyVirtualAsset(assetType, traceId, encryptedPwd, bundleParams.paymentReq)
                .collectLatest { wrapperResult ->
                    if (wrapperResult is WrapperResult.Loading) {
                        verifyStateData.value = WrapperResult.Loading
                    }
                    if (wrapperResult is WrapperResult.Success) {
                        // Stamps the requested assetType onto the response, so each map value
                        // carries its own key. Success leaves verifyState alone; Completion closes
                        // it.
                        wrapperResult.contentValue.resBody?.apply {
                            this.assetType = assetType
                            virtualAssetMap[assetType] = this
                            virtualAssetsData.value = virtualAssetMap
                        }
                    }
                    if (wrapperResult is WrapperResult.BizError) {
                        verifyStateData.value = WrapperResult.BizError(wrapperResult.contentValue)
                    }
                    if (wrapperResult is WrapperResult.Error) {
                        verifyStateData.value = WrapperResult.Error(wrapperResult.contentValue)
                    }
                    if (wrapperResult is WrapperResult.Completion) {
                        verifyStateData.value = WrapperResult.Completion
                    }
                }
        }

    fun setStatus(status: String?) {
        statusData.value = status
    }

    fun setPayResult(payResult: PayResult) {
        payResultData.value = payResult
    }

    fun setPayTypeParams(payTypeParams: PayTypeParams?) {
        payTypeParamsData.value = payTypeParams
    }

    /**
     * 重置
     */
    fun reset() {

    }

    /**
     * Every field is nullable, because any saved-state key may be absent or fail to parse.
     */
    data class BundleParams(
        val paymentReq: PaymentReq?,
        val payInfo: PayInfo?,
        val backUrl: String?,
        val successUrl: String?
    )

    /**
     * Keys for reading the launch arguments from SavedStateHandle.
     */
    companion object {
        private const val PAYMENT_INFO_KEY = "paymentInfo"
        private const val BACK_URL_KEY = "backUrl"
        private const val SUCCESS_URL_KEY = "successUrl"
    }
}
