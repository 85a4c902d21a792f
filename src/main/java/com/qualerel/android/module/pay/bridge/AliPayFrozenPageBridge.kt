/*
 * Handles the H5 bridge call pay_alipay_frozen on _tc_ntv_pay. It parses the page's request into
 * AliPayFrozenDataBody and forwards its payContent as orderInfo through an inner route to
 * pay/aliFrozen. When that route reports success, the result map is turned into AliPayFrozenCBData
 * JSON and returned to the page. The reply carries the plugin name and tag names taken from the
 * same request. Nothing happens when the environment context is not an Activity.
 */
package com.qualerel.android.module.pay.bridge

import android.app.Activity
import android.os.Bundle
import com.qualerel.android.module.pay.entity.alipayfrozen.AliPayFrozenCBData
import com.qualerel.android.module.pay.entity.alipayfrozen.AliPayFrozenDataBody
import com.qualerel.kotlinextensions.orEmptyString
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback

/**
 * 跳转到支付宝 预授权的支付页
 */
@TcBridge(obj = "_tc_ntv_pay", func = "pay_alipay_frozen")
class AliPayFrozenPageBridge : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper?, callback: BridgeCallBack?) {
        (this.env?.context as? Activity)?.let { activity ->
            val h5Object = h5CallContent?.getH5CallContentObject(AliPayFrozenDataBody::class.java)

            URLBridge.createInnerRouter("pay", "aliFrozen")
                .putExtras(Bundle().apply {
                    // A null param, payOrderInfo or payContent anywhere in the chain reaches
                    // orEmptyString instead of passing null into the bundle.
                    putString("orderInfo", h5Object?.param?.payOrderInfo?.payContent.orEmptyString())
                })
                .setCallback(object : Callback<Map<*, *>?>() {
                    // Keys that are missing or hold non-String values in the result map also go
                    // through orEmptyString, so AliPayFrozenCBData always receives three values.
                    override fun onSuccess(result: Map<*, *>?) {
                        // A null result ends here and the page gets no callback.
                        result ?: return

                        callback?.let { callback ->
                            callback.onResult(
                                h5Object?.CBPluginName.orEmptyString(),
                                h5Object?.CBTagName.orEmptyString(),
                                h5Object?.param?.tagname.orEmptyString(),
                                JsonHelper.getInstance().toJson(
                                    AliPayFrozenCBData(
                                        (result["resultStatus"] as? String).orEmptyString(),
                                        (result["memo"] as? String).orEmptyString(),
                                        (result["result"] as? String).orEmptyString()
                                    )
                                )
                            )
                        }
                    }
                }).routeFromContext(activity)
        }
    }
}
