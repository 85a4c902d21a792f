/*
 * Handles the web bridge call stay_time_task_consume. It reads the string stored in StayTimeSp for
 * the given task id and returns it, together with the task id, as JSON through the callback. The
 * stored entry is left unchanged.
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

@TcBridge(obj = "_tc_ntv_component", func = "stay_time_task_consume")
class StayTimeTaskConsume : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper?, callback: BridgeCallBack?) {
        val callObject = h5CallContent?.getH5CallContentObject(StayTimeParamEntity::class.java)
        callObject?.param?.apply param@{
            // Returning here exits call entirely, so a missing or empty task id produces no
            // callback. Past this check the !! below cannot fail.
            if (TextUtils.isEmpty(taskId)) return
            callback?.onResult(
                callObject.CBPluginName, callObject.CBTagName, callObject.param?.tagname,

                JsonHelper.getInstance().toJson(StayTimeResultEntity().apply {
                    this.taskId = this@param.taskId
                    status = StayTimeSp.getString(env.context, this@param.taskId!!)
                })
            )
        }
    }
}
