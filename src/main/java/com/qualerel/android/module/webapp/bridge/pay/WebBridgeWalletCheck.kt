/*
 * Handles the _tc_ntv_pay.wallet_check bridge call by asking WalletKitServer, bound to the current
 * Activity, whether a pass can be added. It returns a support flag as JSON to the caller's plugin
 * and tag names. Unlike wallet_add, nothing in the params is required: they only supply projectTag
 * and from for reporting, read null-safely. Each server response is answered first, then reported
 * as a TrendWallet event and a WalletExceptionMonitor record, both with operationType "1" and the
 * raw return code.
 */
package com.qualerel.android.module.webapp.bridge.pay

import android.app.Activity
import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.config.Config
import com.qualerel.android.module.pay.walletkit.WalletKitServer
import com.qualerel.android.module.trace.TraceClient
import com.qualerel.android.module.trace.monitor.WalletExceptionMonitor
import com.qualerel.android.module.trace.utils.NetworkTypeUtil
import com.qualerel.android.module.trend.TrendWallet
import com.qualerel.android.module.webapp.entity.utils.params.HuaweiWalletCheckObject
import com.qualerel.android.module.webapp.entity.utils.params.WalletResponseObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.trend.TrendClient

/**
 * 华为卡包检测
 */
@TcBridge(obj = "_tc_ntv_pay", func = "wallet_check")
class WebBridgeWalletCheck : BaseBridgeFun() {


    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf<Any?>(h5CallContent, callBack), this, changeQuickRedirect, false, 30382, arrayOf<Class<*>>(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // Elapsed time covers only the canAddPass round trip; for example, a start at 200 ms and a
        // response at 650 ms is sent as "450".
        val startTime = System.currentTimeMillis()
        // jsbridge调用入口处，params包装成bean
        val h5CallTObject = h5CallContent.getH5CallContentObject(HuaweiWalletCheckObject::class.java)
        val server = WalletKitServer.getOrCreate(env.context)
        // A context that is not an Activity makes this cast throw before canAddPass is called, so
        // the page gets no result.
        server.bindToActivity(env.context as Activity)
        server.canAddPass(object : WalletKitServer.Callback {
                    override fun call(response: WalletKitServer.Response) {
                        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 30383, arrayOf<Class<*>>(WalletKitServer.Response::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        val responseObject = WalletResponseObject()
                        // Only the exact code "0" counts as supported and becomes RESULT_SUPPORT
                        // "1"; null or any other code, such as "91013", becomes RESULT_NOT_SUPPORT
                        // "0". Only resultCode is set here, while wallet_add also fills desc.
                        responseObject.resultCode = if (response.returnCode == "0") RESULT_SUPPORT else RESULT_NOT_SUPPORT
                        callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, null, JsonHelper.getInstance().toJson(responseObject))

                        //自定义埋点
                        TrendClient.newCommand(TrendWallet::class.java)
                                .os("2")
                                .version(Config.appVersion)
                                .manufacturer(Build.MANUFACTURER)
                                .platform("huawei")
                                .operationType("1")
                                .responseCode(response.returnCode)
                                .responseDesc(response.returnDesc)
                                .projectTag(h5CallTObject.param?.projectTag)
                                .from(h5CallTObject.param?.from)
                                .timeRange(((System.currentTimeMillis() - startTime).toString()))
                                .post()

                        //监控平台埋点
                        TraceClient.createMonitor(WalletExceptionMonitor::class.java)
                                .setOs("2")
                                .setVersion(Config.appVersion)
                                .setManufacturer(Build.MANUFACTURER)
                                .setPlatform("huawei")
                                .setOperationType("1")
                                .setResponseCode(response.returnCode)
                                .setResponseDesc(response.returnDesc)
                                .setProjectTag(h5CallTObject.param?.projectTag)
                                .setFrom(h5CallTObject.param?.from)
                                .setNetWorkType(NetworkTypeUtil.getNetworkType(env.context))
                                .submit()
                    }
                })
    }

    /**
     * The page sees "1" for supported, which differs from the server's "0" for success.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 支持
         */
        const val RESULT_SUPPORT = "1"

        /**
         * 不支持
         */
        const val RESULT_NOT_SUPPORT = "0"
    }

}
