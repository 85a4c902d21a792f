/*
 * Hands event data from a web page to Track. trackInfo is serialized to JSON and parsed as a
 * JSONArray before sending. A status "1" callback follows whenever trackInfo is non-null; a null
 * param or trackInfo sends nothing and never calls back.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.webapp.entity.utils.cbdata.HybridTrackinfoCBData
import com.qualerel.android.module.webapp.entity.utils.params.UniTrackInfoParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.track.Track
import org.json.JSONArray

/**
 * summary: 将h5传入的埋点数据交给Track发送
 */
@TcBridge(func = "send_uni_track_info", obj = "_tc_ntv_util")
class WebBridgeSendUniTrackInfo : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val tObject = h5CallContent.getH5CallContentObject(UniTrackInfoParamsObject::class.java)
        val paramObject = tObject?.param
        paramObject?.let {params ->
            params.trackInfo?.let {trackInfo ->
                try {
                    val bizAry = JsonHelper.getInstance().toJson(trackInfo)
                    // The serialized trackInfo must be a JSON array. An object such as {"a":1}
                    // makes the JSONArray constructor throw; the exception is caught below and no
                    // events are sent.
                    val logDeviceInfoArray = JSONArray(bizAry)
                    Track.getInstance(env.context).sendEvents(logDeviceInfoArray)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Status "1" is set even when serializing or sending threw above, because the
                // catch only prints the stack trace.
                val cbData = HybridTrackinfoCBData()
                cbData.status = "1"
                val cbDataJsonStr: String = JsonHelper.getInstance().toJson(cbData)
                callBack.onResult(tObject?.CBPluginName, tObject?.CBTagName, tObject?.param?.tagname, cbDataJsonStr)
            }
        }
    }
}
