/*
 * Sends a combined payment that deducts a selected virtual asset and pays the remainder through
 * Alipay or WeChat. It reads the selected asset type and its password-check token from the
 * activity-scoped PayHalfScreenViewModel and the asset's amounts from the pay list response, then
 * writes them onto the shared request object. The request runs as a flow bound to the activity
 * lifecycle. Loading and completion drive a dialog, and failures become OrderPayFinishEvent posts.
 * On success, the payMark picks the Alipay SDK or the WeChat SDK, and DataHolder.thirdText is set
 * to the actual amount before either one is invoked.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.virtualasset

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.payment.entity.Result
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetCombinePayResBody
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.track.TraceTag
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Description:虚拟资产混合支付
 */
class VirtualAssetCombinePayHelper : IPayTypeHelper {

    /**
     * Fire-and-forget: the outcome is reported only through EventBus events or toasts, never
     * returned to the caller.
     */
    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        // Scoping to the activity returns the same view model instance the half-screen UI writes
        // to, so status and virtualAssets hold the user's current selection.
        val payHalfScreenViewModel = ViewModelProvider(activity)[PayHalfScreenViewModel::class.java]
        val loadingDialog = activity.createLoadingDialog()
        val payAction = payTypeParams.paymentInfoValue.payMark
        val paymentReq = payTypeParams.paymentReqValue
        // The status value doubles as the asset-type key. If it is null or has no entry, the
        // token, trace id and amounts below are all set to null rather than rejected.
        val assetType = payHalfScreenViewModel.status.value
        val virtualAssetValidResBody =
            payHalfScreenViewModel.virtualAssets.value?.get(assetType) //验密成功后的响应体
        val virtualAssetDetail =
            payTypeParams.payListResponseValue.virtualAssetList?.find { it.assetType == assetType }
        // These assignments mutate paymentReqValue in place, so the shared request object keeps
        // these fields after this call.
        paymentReq.assetType = assetType
        paymentReq.servicePwdToken = virtualAssetValidResBody?.servicePwdToken
        paymentReq.traceId = virtualAssetDetail?.traceId
        paymentReq.virtualAssetDeductibleAmount = virtualAssetDetail?.deductibleAmount
        paymentReq.residualPayAmount = virtualAssetDetail?.residualPayAmount
        paymentReq.combinePay = payAction //混合支付标签
        // Each emitted WrapperResult is tested against every subtype with independent safe casts,
        // so one emission runs only the branch matching its type. Collection is launched in
        // lifecycleScope and is cancelled when the activity is destroyed.
        sendRequestFlow(
            parameter = PaymentParameter.VIRTUAL_ASSET_COMBINE_PAY,
            reqBody = paymentReq,
            VirtualAssetCombinePayResBody::class.java
        ).flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .onEach { result ->
                (result as? WrapperResult.Loading)?.let {
                    loadingDialog.show()
                }
                (result as? WrapperResult.Completion)?.let {
                    loadingDialog.dismiss()
                }

                (result as? WrapperResult.BizError)?.let {
                    with(it.contentValue) {
                        // handleResponse returning true means the response was consumed there.
                        // Only when it returns false is a failure event posted with the server's
                        // code and description.
                        if (!BizError3005.handleResponse(activity, jsonResponse)) {
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3, "combinepay",
                                    jsonResponse?.getRspCode(), jsonResponse?.getRspDesc()
                                )
                            )
                        }
                    }
                }

                (result as? WrapperResult.Error)?.let {
                    // A transport-level error carries no JSON body, so the code and description
                    // come from errorInfo instead.
                    with(it.contentValue) {
                        EventBus.getDefault().post(
                            OrderPayFinishEvent(
                                3, "combinepay",
                                errorInfo?.getCode().toString(), errorInfo?.getDesc()
                            )
                        )
                    }
                }

                (result as? WrapperResult.Success<*>)?.let {
                    with(it.contentValue.resBody) {
                        // return@with leaves only this block. A success with no body therefore
                        // posts no event, and the dialog has already been handled by the
                        // Completion emission.
                        this ?: return@with //网络成功，但是没有数据回传
                        // The cast relies on the response class passed to sendRequestFlow above.
                        val payResBody = this as VirtualAssetCombinePayResBody
                        //支付宝
                        if (TextUtils.equals(payAction, "alisecure")
                            || TextUtils.equals(payAction, "elalipay")
                            || TextUtils.equals(payAction, "alisecureunion")
                            || TextUtils.equals(payAction, "elaliinstalmentpay")
                            || TextUtils.equals(payAction, "elalimergepay")
                        ) {
                            // Set before the SDK call so that later readers of DataHolder see the
                            // amount for this payment.
                            DataHolder.getInstance().thirdText = payResBody.actualAmount
                            activity.lifecycleScope.launch {
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on the
                                // IO dispatcher while the launch resumes on the main thread for
                                // the UI and EventBus work below.
                                val payResult = withContext(Dispatchers.IO) {
                                    PayTask(activity).pay(
                                        payResBody.content,
                                        true
                                    )
                                }
                                // 处理支付结果回调
                                val result = Result(payResult)
                                val resultStatus = result.resultStatus
                                // Only four statuses are mapped. Any other status posts no event
                                // and shows no toast.
                                when {
                                    TextUtils.equals(resultStatus, "9000") -> {
                                        //支付成功
                                        EventBus.getDefault().post(OrderPayFinishEvent(0, "combinepay"))
                                    }
                                    TextUtils.equals(resultStatus, "8000") -> {
                                        // 支付结果确认中
                                        UiKit.showShortToast("支付结果确认中", activity)
                                    }
                                    TextUtils.equals(resultStatus, "4000") -> {
                                        //支付失败
                                        EventBus.getDefault().post(
                                            OrderPayFinishEvent(
                                                3, "combinepay",
                                                TraceTag.prefix, ""
                                            )
                                        )
                                    }
                                    TextUtils.equals(resultStatus, "6001") -> {
                                        //支付取消
                                        EventBus.getDefault().post(OrderPayFinishEvent(2, "combinepay"))
                                    }
                                }
                                // Runs after every Alipay result, including unmapped statuses.
                                PayProvider.getInstance().thirdPayMonitor(activity)
                            }
                        }

                        //微信
                        if (TextUtils.equals(payAction, "wx") || TextUtils.equals(payAction, "elwxpay")
                            || TextUtils.equals(payAction, "wxunion") || TextUtils.equals(payAction, "elwxserpay")
                            || TextUtils.equals(payAction, "elwxsermergepay") || TextUtils.equals(payAction, "elwxmergepay")
                        ) {
                            // This client uses the configured app id only to check installation
                            // and version. The payment itself goes through a second client built
                            // with the app id returned by the server.
                            val appId = PayProvider.getInstance().wxAppId
                            val api: IWXAPI = WXAPIFactory.createWXAPI(activity, appId)
                            val flag = api.isWXAppInstalled
                            when {
                                // When WeChat is missing or too old, only a toast is shown and no
                                // OrderPayFinishEvent is posted.
                                !flag -> {
                                    // 未安装微信
                                    UiKit.showShortToast("未安装微信客户端", activity)
                                }
                                // wxAppSupportAPI is compared against a fixed threshold, and any
                                // value below it is treated as unable to pay.
                                api.wxAppSupportAPI < 0x22000001 -> {
                                    // 微信版本不支持支付
                                    UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", activity)
                                }
                                else -> {
                                    DataHolder.getInstance().thirdText = payResBody.actualAmount
                                    val api: IWXAPI = WXAPIFactory.createWXAPI(activity, payResBody.appId)
                                    api.apply {
                                        // The app must be registered with WeChat under the same
                                        // app id before sendReq.
                                        registerApp(payResBody.appId)
                                    }
                                    // Every PayReq field is copied unchanged from the server
                                    // response, so the sign must match exactly these values.
                                    val building = PayReq().apply {
                                        this.appId = payResBody.appId
                                        partnerId = payResBody.partnerId
                                        prepayId = payResBody.prepayId
                                        nonceStr = payResBody.nonceStr
                                        timeStamp = payResBody.timeStamp
                                        packageValue = payResBody.packageValue
                                        sign = payResBody.sign
                                    }
                                    // The boolean returned by sendReq is ignored, and this method
                                    // posts no event for the WeChat outcome.
                                    api.sendReq(building)
                                }
                            }
                        }

                    }
                }
            }.launchIn(activity.lifecycleScope)

    }
}
