/*
 * Pays an order entirely from a virtual asset. pay copies the asset chosen in the half-screen view
 * model and the matching pay-list entry into the shared payment request, then sends it and handles
 * each result the request flow emits. Loading shows a dialog and Completion hides it. Success
 * stores the actual amount and posts an OrderPayFinishEvent based on pay status. Business and
 * request errors post a failure event unless BizError3005 handles the response.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.virtualasset

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetFullPayResBody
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
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VirtualAssetFullPayHelper : IPayTypeHelper {
    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        // Because it is scoped to the activity, this returns the view model instance the rest of
        // that activity shares; its status holds the selected asset type.
        val viewModel = ViewModelProvider(activity)[PayHalfScreenViewModel::class.java]
        val paymentReqValue = payTypeParams.paymentReqValue
        val assetType = viewModel.status.value
        // If nothing is stored for this asset type, the lookup gives null and the request's
        // servicePwdToken is set to null.
        val virtualAssetValidResBody = viewModel.virtualAssets.value?.get(assetType)
        // Takes the first entry with the same asset type; with no match, traceId and the
        // deductible amount become null.
        val virtualAssetDetail = payTypeParams.payListResponseValue.virtualAssetList?.firstOrNull {
            it.assetType == assetType
        }
        // Mutates the request object held by payTypeParams, so these values stay on that object
        // after the call.
        paymentReqValue.apply {
            servicePwdToken = virtualAssetValidResBody?.servicePwdToken
            this.assetType = assetType
            traceId = virtualAssetDetail?.traceId
            virtualAssetDeductibleAmount = virtualAssetDetail?.deductibleAmount
        }

        val loadingDialog = activity.createLoadingDialog()
        val parameter = PaymentParameter.VIRTUAL_ASSET_FULL_PAY
        val flow = sendRequestFlow(parameter, paymentReqValue, VirtualAssetFullPayResBody::class.java)
        activity.lifecycleScope.launch {
            // Collection runs only while the activity is at least CREATED, and collectLatest
            // cancels handling of an emission when a newer one arrives.
            flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collectLatest {
                if (it is WrapperResult.Loading) {
                    loadingDialog.show()
                }
                // Only a Completion emission hides the dialog, so it stays visible until the flow
                // emits one.
                if (it is WrapperResult.Completion) {
                    loadingDialog.dismiss()
                }
                if (it is WrapperResult.Success) {
                    // A null resBody ends handling of this emission: no amount is stored and no
                    // event is posted.
                    val virtualAssetFullPayResBody = it.contentValue.resBody ?: return@collectLatest
                    DataHolder.getInstance().thirdText = virtualAssetFullPayResBody.actualAmount
                    // Only "1" (event code 0) and "2" (event code 3) post events; any other status
                    // posts nothing, although the actual amount is already stored.
                    when (virtualAssetFullPayResBody.payStatus) {
                        "1" -> {
                            //显示支付成功
                            EventBus.getDefault().post(OrderPayFinishEvent(0, "fullpay"))
                        }
                        "2" -> {
                            //显示支付失败
                            EventBus.getDefault().post(OrderPayFinishEvent(3, "fullpay"))
                        }
                    }
                }

                if (it is WrapperResult.BizError) {
                    val entity = it.contentValue
                    // A true result means BizError3005 handled the response itself; only on false
                    // is a failure event posted with the response code and description.
                    if (!BizError3005.handleResponse(activity, entity.jsonResponse)) {
                        EventBus.getDefault().post(
                            OrderPayFinishEvent(
                                3,
                                "fullpay",
                                entity.jsonResponse?.rspCode,
                                entity.jsonResponse?.rspDesc
                            )
                        )
                    }
                }
                if (it is WrapperResult.Error) {
                    val entity = it.contentValue
                    // When errorInfo or its code is null, toString yields the text "null" rather
                    // than a null code.
                    EventBus.getDefault().post(
                        OrderPayFinishEvent(
                            3,
                            "fullpay",
                            entity.errorInfo?.code.toString(),
                            entity.errorInfo?.desc
                        )
                    )
                }
            }
        }
    }

    /**
     * Only delegates to the interface's default, so this helper takes no action of its own on
     * activity results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
