/*
 * Handles the web bridge call stay_time_task_start by attaching a stay-time widget to the hosting
 * activity through StayTimeWidgetManager and wiring a flow callback to it. Starting, resuming and
 * the later lookups all use the activity's hashCode as the shared key. On finish, the page
 * receives the task id with its stored status, and a tracking event is sent. On destroy, only the
 * tracking helper runs.
 */
package com.qualerel.android.webapp.bridge.component

import android.app.Activity

import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.track.Track
import com.qualerel.utils.LogCat
import com.qualerel.widget.stay.StayTimeFlowCallback
import com.qualerel.widget.stay.StayTimeWidget
import com.qualerel.widget.stay.StayTimeWidgetManager
import com.qualerel.widget.stay.entity.StayTimeParamEntity
import com.qualerel.widget.stay.entity.StayTimeResultEntity
import com.qualerel.widget.stay.sp.StayTimeSp

@TcBridge(obj = "_tc_ntv_component", func = "stay_time_task_start")
class StayTimeTaskStart : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper?, callback: BridgeCallBack?) {
        val callObject = h5CallContent?.getH5CallContentObject(StayTimeParamEntity::class.java)
        callObject?.param?.apply param@{
            // The widget needs an Activity. Any other context type skips the whole call with no
            // callback.
            val activity = env.context as? Activity
            if (activity != null) {
                StayTimeWidgetManager.startWidget(activity, this, null, object : StayTimeFlowCallback {
                    override fun onFinish(taskId: String) {
                        callback?.onResult(
                            callObject.CBPluginName, callObject.CBTagName, callObject.param?.tagname,
                            JsonHelper.getInstance().toJson(StayTimeResultEntity().apply {
                                this.taskId = this@param.taskId
                                // The status is read when the countdown finishes, not at start, so
                                // it reflects what StayTimeSp holds at that moment.
                                status = StayTimeSp.getString(env.context, this@param.taskId!!)
                            })
                        )
                        stayTimeTrackFinish(activity)
                    }

                    override fun onDestroy(taskId: String) {
                        stayTimeTrackDestroy(activity)
                    }
                })
                // The widget is resumed immediately after starting, under the same hashCode key
                // the manager uses for lookups.
                StayTimeWidgetManager.resumeWidget(activity.hashCode())
            }
        }
    }

    /**
     * 倒计时结束时埋点
     */
    private fun stayTimeTrackFinish(activity: Activity) {
        // If the manager no longer holds a widget for this activity, no event is sent.
        val widget = StayTimeWidgetManager.getWidget(activity.hashCode()) ?: return
        stayTimeTrack(activity, widget)
    }

    /**
     * 未倒计时结束时埋点
     */
    private fun stayTimeTrackDestroy(activity: Activity) {
        val widget = StayTimeWidgetManager.getWidget(activity.hashCode()) ?: return
        // Only an unfinished widget is tracked here. The finish path is tracked from onFinish.
        if (!widget.isFinish) {
            stayTimeTrack(activity, widget)
        }
    }

    private fun stayTimeTrack(activity: Activity, widget: StayTimeWidget) {
        LogCat.debug(
            "stayTimeTest", "stayTimeTrack - category: cvg2021_apppublic_daojishipage, " +
                "action: coupon_daojishi_show, label: 公共组件-倒计, value: ${
                JsonHelper.getInstance().toJson(widget.trackEntity)
                }"
        )
        // The widget's track entity is serialized as the event value. The debug log above records
        // the same category, action, label and payload under the stayTimeTest tag.
        Track.getInstance(activity).trackActivityEvent(
            activity, "cvg2021_apppublic_daojishipage", "coupon_daojishi_show",
            "公共组件-倒计", JsonHelper.getInstance().toJson(widget.trackEntity)
        )
    }
}
