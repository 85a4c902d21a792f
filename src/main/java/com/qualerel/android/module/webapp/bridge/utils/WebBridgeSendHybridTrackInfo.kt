/*
 * Forwards monitoring records sent by a web page to the trace module. Only records whose trackInfo
 * has an empty "interfaceUrl" are handled. typeName "exception" submits an ExceptionMonitor
 * carrying the whole trackInfo as JSON. Otherwise level "3" submits a HybridErrorMonitor filled
 * from selected keys, and any other level submits nothing. A status "0" callback is sent only in
 * the empty-interfaceUrl branch. A null param or trackInfo, or a non-empty interfaceUrl, produces
 * no submission and no callback.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.text.TextUtils
import com.qualerel.android.module.trace.TraceClient
import com.qualerel.android.module.trace.monitor.ExceptionMonitor
import com.qualerel.android.module.trace.monitor.HybridErrorMonitor
import com.qualerel.android.module.trace.utils.NetworkTypeUtil
import com.qualerel.android.module.webapp.entity.utils.cbdata.HybridTrackinfoCBData
import com.qualerel.android.module.webapp.entity.utils.params.HybridTrackinfoParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * summary: h5发送监控日志
 */
@TcBridge(func = "send_hybrid_track_info", obj = "_tc_ntv_util")
class WebBridgeSendHybridTrackInfo : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallTObject = h5CallContent.getH5CallContentObject(HybridTrackinfoParamsObject::class.java)
        val hybridTrackinfoParamsObject = h5CallTObject?.param
        // Everything below runs only when both param and trackInfo are non-null.
        hybridTrackinfoParamsObject?.let {params ->
            params.trackInfo?.let {trackInfo ->
                if (TextUtils.isEmpty(trackInfo["interfaceUrl"])) {
                    if ("exception" == params.typeName) {
                        val monitor = TraceClient.createMonitor(ExceptionMonitor::class.java)
                        // Sets the page's level and module name, serializes all of trackInfo as
                        // the data, and reads the current network type from the application
                        // context before submitting.
                        monitor.setLevel(params.level)
                            .setModuleName(params.moduleName)
                            .setData(JsonHelper.getInstance().toJson(trackInfo))
                            .setNetworkType(NetworkTypeUtil.getNetworkType(env.context.applicationContext))
                            .submit()
                    } else if ("3" == params.level) {
                        // The typeName check comes first, so an "exception" record never reaches
                        // this branch even at level "3".
                        val hybridErrorMonitor = HybridErrorMonitor()
                        // Each setter runs only for a non-empty key, so absent keys leave the
                        // monitor's own defaults. For example, {"msg":"x","line":""} sets only the
                        // message.
                        if (!TextUtils.isEmpty(trackInfo["msg"])) {
                            hybridErrorMonitor.setMessage(trackInfo["msg"])
                        }
                        if (!TextUtils.isEmpty(trackInfo["line"])) {
                            hybridErrorMonitor.setLine(trackInfo["line"])
                        }
                        if (!TextUtils.isEmpty(trackInfo["col"])) {
                            hybridErrorMonitor.setColumn(trackInfo["col"])
                        }
                        if (!TextUtils.isEmpty(trackInfo["url"])) {
                            hybridErrorMonitor.setUrl(trackInfo["url"])
                        }
                        if (!TextUtils.isEmpty(trackInfo["project"])) {
                            hybridErrorMonitor.setProject(trackInfo["project"])
                        }
                        if (!TextUtils.isEmpty(trackInfo["pageName"])) {
                            hybridErrorMonitor.setPageName(trackInfo["pageName"])
                        }
                        hybridErrorMonitor.submit()
                    }

                    // Reached in every empty-interfaceUrl case, including when neither monitor was
                    // submitted.
                    val cbData: HybridTrackinfoCBData = HybridTrackinfoCBData()
                    cbData.status = "0"
                    val cbDataJsonStr: String = JsonHelper.getInstance().toJson(cbData)
                    callBack.onResult(h5CallTObject?.CBPluginName, h5CallTObject?.CBTagName, h5CallTObject?.param?.tagname, cbDataJsonStr)
                }
            }
        }
    }
}
