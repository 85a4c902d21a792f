/*
 * Handles the web bridge call stay_time_task_clean. It parses the H5 payload into the stay-time
 * parameter entity and removes the StayTimeSp entry stored under the given task id. It then sends
 * the task id back through the callback as JSON.
 */
package com.qualerel.android.webapp.bridge.component

import android.text.TextUtils

import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.widget.stay.entity.StayTimeParamEntity
import com.qualerel.widget.stay.entity.StayTimeResultEntity
import com.qualerel.widget.stay.sp.StayTimeSp

@TcBridge(obj = "_tc_ntv_component", func = "stay_time_task_clean")
class StayTimeTaskClean : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper?, callback: BridgeCallBack?) {
        val callObject = h5CallContent?.getH5CallContentObject(StayTimeParamEntity::class.java)
        callObject?.param?.apply param@{
            // Because apply is inline, this return exits call itself. A null or empty task id
            // removes nothing and never invokes the callback.
            if (TextUtils.isEmpty(taskId)) return
            StayTimeSp.remove(env.context, taskId!!)
            callback?.onResult(
                callObject.CBPluginName, callObject.CBTagName, callObject.param?.tagname,
                JsonHelper.getInstance().toJson(StayTimeResultEntity().apply {
                    this.taskId = this@param.taskId
                })
            )
        }
    }
}
