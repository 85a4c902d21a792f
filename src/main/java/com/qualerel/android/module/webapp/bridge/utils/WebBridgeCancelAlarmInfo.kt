/*
 * Cancels a local alarm for a web page, using the alarmUrl in its parameters and the
 * AlarmManagerHelper instance. It then answers the page with status "0" serialized as JSON. If the
 * parameters or the alarm info are missing, no reply is sent.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.localpush.AlarmManagerHelper
import com.qualerel.android.module.webapp.entity.utils.cbdata.AlarmResultObject
import com.qualerel.android.module.webapp.entity.utils.params.AlarmParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 取消提醒
 */
@TcBridge(
    obj = "_tc_ntv_util",
    func = "cancel_alarm_info"
)
class WebBridgeCancelAlarmInfo : BaseBridgeFun() {
    override fun call(
        h5CallContent: H5CallContentWrapper,
        callBack: BridgeCallBack) {
        val h5CallObject = h5CallContent.getH5CallContentObject(
            AlarmParamsObject::class.java
        )

        val params = h5CallObject.param
        // The callback is sent only when both params and alarmInfo are present.
        if (params != null) {
            val alarmInfo = params.alarmInfo
            if (alarmInfo != null) {
                AlarmManagerHelper.getInstance(env.context)
                    .cancelAlarm(env.context, alarmInfo.alarmUrl)
                val resultObject = AlarmResultObject()
                // "0" is reported whenever cancelAlarm returns; its outcome is not checked.
                resultObject.status = "0"
                val json =
                    JsonHelper.getInstance().toJson(resultObject)
                // The reply goes to the page's plugin and tag names, keyed by the tagname it sent.
                callBack.onResult(h5CallObject.CBPluginName,
                    h5CallObject.CBTagName, (h5CallObject.param as AlarmParamsObject).tagname, json)
            }
        }
    }
}
