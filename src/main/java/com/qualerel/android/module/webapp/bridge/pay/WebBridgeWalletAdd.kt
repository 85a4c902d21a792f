/*
 * Handles the _tc_ntv_pay.wallet_add bridge call: it downloads pass data from the page's dataUrl
 * through PassDownload, then hands the data to WalletKitServer.addPass with the server bound to
 * the current Activity. codeConvert unifies the server's raw return code and descConvert describes
 * it, and both go back as JSON to the caller's plugin and tag names. Each server response also
 * posts a TrendWallet event with the elapsed time and a WalletExceptionMonitor record through
 * trace. A failed download only records the monitor and never answers the page.
 */
package com.qualerel.android.module.webapp.bridge.pay

import android.app.Activity
import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.config.Config
import com.qualerel.android.module.pay.walletkit.PassDownload
import com.qualerel.android.module.pay.walletkit.WalletKitServer
import com.qualerel.android.module.trace.TraceClient
import com.qualerel.android.module.trace.monitor.WalletExceptionMonitor
import com.qualerel.android.module.trace.utils.NetworkTypeUtil
import com.qualerel.android.module.trend.TrendWallet
import com.qualerel.android.module.webapp.entity.utils.params.WalletObject
import com.qualerel.android.module.webapp.entity.utils.params.WalletResponseObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.trend.TrendClient

/**
 * 华为卡包添加
 */
@TcBridge(obj = "_tc_ntv_pay", func = "wallet_add")
class WebBridgeWalletAdd : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // If a patch is registered in changeQuickRedirect for this method, PatchProxy runs it and
        // reports isSupported, and the body is skipped; every method and callback in this file
        // opens with the same guard.
        if (PatchProxy.proxy(arrayOf<Any?>(h5CallContent, callBack), this, changeQuickRedirect, false, 30376, arrayOf<Class<*>>(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // Taken before the download, so timeRange covers download plus addPass: a start at 1000 ms
        // and a response at 3500 ms is sent as "2500".
        val startTime = System.currentTimeMillis()
        val h5CallTObject = h5CallContent.getH5CallContentObject(WalletObject::class.java)
        // With no param or no dataUrl, nothing is downloaded, nothing is reported and the page
        // gets no result.
        h5CallTObject.param?.let {
            it.dataUrl?.let {
                PassDownload.getInstance().download(it, object : PassDownload.Callback {
                    override fun callback(data: String?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 30380, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // A null payload means the download failed: trace gets code "-1" and the
                        // page receives no callback.
                        if (null == data) {
                            trace("-1", "包下载失败", h5CallTObject.param as WalletObject)
                            return
                        }
                        val server = WalletKitServer.getOrCreate(env.context)
                        // env.context is cast to Activity, so a non-Activity context throws
                        // ClassCastException here; binding happens before addPass is issued.
                        server.bindToActivity(env.context as Activity)
                        server.addPass(data, object : WalletKitServer.Callback {
                            override fun call(response: WalletKitServer.Response) {
                                if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 30381, arrayOf<Class<*>>(WalletKitServer.Response::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                val responseObject = WalletResponseObject()
                                // For example, a raw "91013" becomes RESULT_ADDED "2", which
                                // descConvert then describes as 已添加.
                                responseObject.resultCode = codeConvert(response.returnCode)
                                responseObject.desc = descConvert(responseObject.resultCode)
                                callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, null, JsonHelper.getInstance().toJson(responseObject))
                                //自定义埋点
                                TrendClient.newCommand(TrendWallet::class.java)
                                        .os("2")
                                        .version(Config.appVersion)
                                        .manufacturer(Build.MANUFACTURER)
                                        .platform("huawei")
                                        .operationType("2")
                                        .responseCode(response.returnCode)
                                        .responseDesc(response.returnDesc)
                                        .projectTag(h5CallTObject.param?.projectTag)
                                        .from(h5CallTObject.param?.from)
                                        .timeRange(((System.currentTimeMillis() - startTime).toString()))
                                        .post()
                                // The monitor gets the raw server code and description, not the
                                // unified ones, and is sent for every response, successes
                                // included.
                                trace(response.returnCode, response.returnDesc, h5CallTObject.param as WalletObject)
                            }
                        })
                    }
                })
            }
        }
    }

    /**
     * 华为卡包返回的result code转换以统一
     */
    fun codeConvert(code: String?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 30378, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The server reports success as "0", but the unified success code is "1". "91013" means
        // already added, and any other value, null included, becomes RESULT_FAILED "0".
        return when (code) {
            "0" -> RESULT_SUCCESS
            "91013" -> RESULT_ADDED
            else -> RESULT_FAILED
        }
    }

    /**
     * 统一后的result code转换为描述
     */
    fun descConvert(code: String?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 30379, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Expects a unified code from codeConvert; a raw server "0" would match RESULT_FAILED and
        // be described as a failure.
        return when (code) {
            RESULT_SUCCESS -> "添加成功"
            RESULT_ADDED -> "已添加"
            else -> "添加失败"
        }
    }

    fun trace(code: String?, desc: String?, params: WalletObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(code, desc, params), this, changeQuickRedirect, false, 30377, arrayOf<Class<*>>(String::class.java, String::class.java, WalletObject::class.java), Void.TYPE).isSupported) {
            return
        }

        // params must be non-null. operationType "2" matches the trend event sent for the same
        // add, and the network type is read from env.context when trace runs.
        TraceClient.createMonitor(WalletExceptionMonitor::class.java)
                .setOs("2")
                .setVersion(Config.appVersion)
                .setManufacturer(Build.MANUFACTURER)
                .setPlatform("huawei")
                .setOperationType("2")
                .setResponseCode(code)
                .setResponseDesc(desc)
                .setProjectTag(params.projectTag)
                .setFrom(params.from)
                .setNetWorkType(NetworkTypeUtil.getNetworkType(env.context))
                .submit()
    }

    /**
     * Unified result codes returned to the page as strings, separate from the server's own codes.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * 添加成功
         */
        const val RESULT_SUCCESS = "1"

        /**
         * 添加失败
         */
        const val RESULT_FAILED = "0"

        /**
         * 已添加
         */
        const val RESULT_ADDED = "2"
    }

}
