/*
 * Handles the web bridge call stay_time_task_stop. It stops the widget bound to the hosting
 * activity's hashCode and reports the task id through the callback. It also reports the value
 * returned by stopWidget, converted to a string in wasteTime.
 */
package com.qualerel.android.webapp.bridge.component

import android.app.Activity

import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.widget.stay.StayTimeWidgetManager
import com.qualerel.widget.stay.entity.StayTimeParamEntity
import com.qualerel.widget.stay.entity.StayTimeResultEntity

@TcBridge(obj = "_tc_ntv_component", func = "stay_time_task_stop")
class StayTimeTaskStop : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper?, callback: BridgeCallBack?) {
        val callObject = h5CallContent?.getH5CallContentObject(StayTimeParamEntity::class.java)
        callObject?.param?.apply param@{
            val activity = env.context as? Activity
            // An Activity context and a callback are both required. Without either, the widget is
            // not stopped, because stopWidget is only called while the reply is being built.
            if (activity != null && callback != null) {
                callback.onResult(
                    callObject.CBPluginName, callObject.CBTagName, callObject.param?.tagname,
                    JsonHelper.getInstance().toJson(StayTimeResultEntity().apply {
                        this.taskId = this@param.taskId
                        wasteTime = StayTimeWidgetManager.stopWidget(activity.hashCode()).toString()
                    })
                )
            }
        }
    }
}
