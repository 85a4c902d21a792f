/*
 * Forwards a web page's recommendation-tracking fields to the collector client. Each field of the
 * param is copied onto a new collector entity, the entity is committed, and the page then receives
 * a fixed status "0" reply. When the call carries no param, nothing is recorded and no reply is
 * sent.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.webapp.entity.utils.cbdata.RecordInfoIRCBData
import com.qualerel.android.module.webapp.entity.utils.params.RecordInfoIRParamsObject
import com.qualerel.collector.CollectorClient
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 记录智能推荐所需信息
 * @url /_tc_ntv_util class="record_info_for_intelligent_recommendation"
 */
@TcBridge(obj = "_tc_ntv_util", func = "record_info_for_intelligent_recommendation")
class WebBridgeRecordInfoForIntelligentRecommendation : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5Content = h5CallContent.getH5CallContentObject(RecordInfoIRParamsObject::class.java)
        val param = h5Content.param
        // apply returns the param itself, so the run block below executes only when param is
        // non-null, and only after the commit.
        param?.apply {
            CollectorClient.createEntity()
                    .product(product)
                    .productSub(productSub)
                    .cityFrom(cityFrom)
                    .cityTo(cityTo)
                    .nationFrom(nationFrom)
                    .nationTo(nationTo)
                    .stationFrom(stationFrom)
                    .stationTo(stationTo)
                    .geoFrom(geoFrom)
                    .geoTo(geoTo)
                    .dateTo(dateTo)
                    .itemId(itemId)
                    .eventName(eventName)
                    .eventAction(eventAction)
                    .evertValue(eventValue)
                    .eventLabel(eventLabel)
                    .orderId(orderId)
                    .recModule(recModule)
                    .recAlgorithm(recAlgorithm)
                    .commit()
        }?.run {
            val res = RecordInfoIRCBData()
            // Status is "0" on every reply, since the result of the commit is not checked.
            res.status = "0"
            val str = JsonHelper.getInstance().toJson(res)
            callBack.onResult(h5Content.CBPluginName, h5Content.CBTagName, h5Content.param?.tagname, str)
        }
    }
}
