/*
 * Handles the web page's pay_halfScreen call: it reads the page's parameters, opens the inner
 * route pay/halfScreen with paymentInfo, backUrl and successUrl as extras, and turns the route's
 * string result into a PayHalfScreenCBData that it sends back through the bridge callback.
 */
package com.qualerel.android.module.pay.halfscreenpay.bridge

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback
import com.qualerel.utils.LogCat
import org.json.JSONObject

/**
 * 半屏支付统一入口的 H5 桥,obj为_tc_ntv_pay
 */
@TcBridge(obj = "_tc_ntv_pay", func = "pay_halfScreen")
class PayHalfScreenPlatform : BaseBridgeFun() {
    override fun call(wrapper: H5CallContentWrapper?, bridgeCallBack: BridgeCallBack?) {
        // If the wrapper, the parsed content or its param is null, nothing is routed and the page
        // never gets a reply.
        wrapper?.getH5CallContentObject(PayHalfScreenParams::class.java)?.param?.let { params ->
            URLBridge.createInnerRouter("pay", "halfScreen").putExtras(
                bundleOf(
                    "paymentInfo" to params.paymentInfo,
                    "backUrl" to params.backUrl,
                    "successUrl" to params.successUrl,
                )
            ).setCallback(object : Callback<String>() {
                override fun onSuccess(result: String?) {
                    LogCat.debug(PayHalfScreenPlatform::class.java.simpleName, result)
                    bridgeCallBack?.onResult(wrapper, PayHalfScreenCBData().apply {
                        // 解析失败时保留默认值
                        if (result != null) {
                            // A result that is not valid JSON throws here and the error is
                            // swallowed, so both fields keep their defaults; a missing resultType
                            // key gives an empty string, while an empty payType becomes null.
                            runCatching {
                                resultType = JSONObject(result).optString("resultType")
                                payType = JSONObject(result).optString("payType").takeIf { !TextUtils.isEmpty(it) }
                            }
                        }
                    })
                }
            }).routeFromContext(env.context)

        }
    }
}
