/*
 * Starts a WeChat payment: pay first checks that the WeChat client is installed and recent enough,
 * then sends the order's payment request through a request flow and reacts to each result state.
 * The flow is collected in the activity's lifecycleScope, showing a loading dialog while the
 * request runs, posting an OrderPayFinishEvent on business or system errors, and on success
 * building a PayReq from the server response for the WeChat SDK. Subclasses supply the
 * paymentParameter used for the request.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.entity.resBody.WeixinPayResponse
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseWxPayHelper : IPayTypeHelper {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        val msgApi = WXAPIFactory.createWXAPI(activity, PayProvider.getInstance().wxAppId)
        //判断微信是否已安装
        if (!msgApi.isWXAppInstalled) {
            UiKit.showShortToast("未安装微信客户端", activity)
            return
        }
        //判断微信版本是否支持支付
        if (msgApi.wxAppSupportAPI < 0x22000001) {
            UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", activity)
            return
        }

        val params = payTypeParams.paymentReqValue
        // Overwrites goodsTag on the request parameters and sets it to null when the pay list has
        // no wxBalance.
        params.goodsTag = payTypeParams.payListResponseValue.wxBalance?.goodsTag

        //开启Loading
        val loadingDialog = activity.createLoadingDialog()
        val flow = sendRequestFlow(paymentParameter, params, WeixinPayResponse::class.java)
        activity.lifecycleScope.launch {
            // With CREATED, collection stops once the activity is destroyed, so late results never
            // touch its dialog or lifecycle.
            flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
                // Read on every emission, so error events carry the payMark current when that
                // result arrives.
                val payMark = payTypeParams.paymentInfoValue.payMark
                //State：执行Api后的返回结果
                when (it) {
                    is WrapperResult.Loading -> {
                        loadingDialog.show()
                    }
                    is WrapperResult.Completion -> {
                        loadingDialog.dismiss()
                    }
                    is WrapperResult.BizError -> {
                        //支付时后台返回了错误信息
                        val jsonResponse = it.contentValue.jsonResponse

                        //如果非3005错误码的错误，发送支付结束事件
                        if (!BizError3005.handleResponse(activity, jsonResponse)) {
                            // Posted only when BizError3005.handleResponse returns false; a true
                            // result means that handler dealt with the response itself.
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3,
                                    payMark,
                                    jsonResponse?.rspCode,
                                    jsonResponse?.rspDesc
                                )
                            )
                        }
                    }
                    is WrapperResult.Error -> {
                        //系统错误返回信息
                        val errorInfo = it.contentValue.errorInfo
                        // If errorInfo is null, the code becomes the string "null" rather than a
                        // null value.
                        EventBus.getDefault().post(
                            OrderPayFinishEvent(
                                3,
                                payMark,
                                errorInfo?.code.toString(),
                                errorInfo?.desc
                            )
                        )
                    }
                    is WrapperResult.Success -> {
                        // A success without a body ends only this emission's handling: nothing is
                        // posted and WeChat is not launched.
                        val weixinPayResponse = it.contentValue.resBody ?: return@collect
                        //保存实际支付金额
                        DataHolder.getInstance().thirdText = weixinPayResponse.actualAmount
                        // A second API instance is built from the appId in the server response,
                        // not the configured wxAppId used for the install check, and is registered
                        // before sendReq.
                        val msgApi =
                            WXAPIFactory.createWXAPI(activity, weixinPayResponse.appId)
                        msgApi.registerApp(weixinPayResponse.appId)
                        val request = PayReq()    //调起微信APP的对象
                        //设置必要的参数
                        request.appId = weixinPayResponse.appId
                        request.partnerId = weixinPayResponse.partnerId
                        request.prepayId = weixinPayResponse.prepayId
                        request.nonceStr = weixinPayResponse.nonceStr
                        request.timeStamp = weixinPayResponse.timeStamp
                        request.packageValue = weixinPayResponse.packageValue
                        request.sign = weixinPayResponse.sign
                        msgApi.sendReq(request)//发送调起微信的请求
                    }
                    else -> Unit
                }
            }
        }

    }

    /**
     * Read in pay when the request flow is built, so subclasses must have it ready before pay is
     * called.
     */
    abstract val paymentParameter: PaymentParameter
}
