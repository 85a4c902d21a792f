/*
 * Tells a web page whether a local alarm exists for a URL. The alarmUrl from the request is
 * checked through the AlarmManagerHelper instance, and the boolean becomes a status string in an
 * AlarmResultObject. That object is serialized to JSON for the callback.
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

@TcBridge(func = "get_alarm_info", obj = "_tc_ntv_util")
class WebBridgeGetAlarmInfo : BaseBridgeFun() {


    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        h5CallContent.getH5CallContentObject(AlarmParamsObject::class.java)
                .takeIf { it.param?.alarmInfo != null }?.let {
                    // The same env.context is used both to get the helper instance and for the
                    // lookup itself.
                    val st = AlarmManagerHelper.getInstance(env.context).hasAlarm(env.context, it.param.alarmInfo.alarmUrl)
                    val result = AlarmResultObject()
                    // "0" when an alarm is already set for the url, otherwise "1"
                    result.status = if (st) "0" else "1"
                    val jsonStr = JsonHelper.getInstance().toJson(result)
                    callBack.onResult(it.CBPluginName, it.CBTagName, it.param.tagname, jsonStr)
                }
    }
}
