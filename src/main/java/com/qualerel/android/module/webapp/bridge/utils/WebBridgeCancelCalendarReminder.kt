/*
 * Removes a calendar reminder for a web page. The parameters are read as a
 * WebCalendarReminderEntity, normalized by parseEntity and passed to
 * CalendarReminder.removeReminder. The status from that callback is returned to the page as JSON,
 * together with the request's title.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.calendarremind.CalendarReminder
import com.qualerel.android.module.webapp.entity.utils.params.WebCalendarReminderEntity
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 取消日历提醒
 */
@TcBridge(
    obj = "_tc_ntv_util",
    func = "cancel_calendar_alarm"
)
class WebBridgeCancelCalendarReminder : BaseBridgeFun() {
    override fun call(
        h5CallContent: H5CallContentWrapper?, callBack: BridgeCallBack?
    ) {
        val calendarRemind = CalendarReminder(env.context)
        // A null call content does nothing and sends no reply.
        h5CallContent?.let {
            val h5CallObject = it.getH5CallContentObject(
                WebCalendarReminderEntity::class.java
            )

            // Unlike the add bridge, the result is read without a null check, so removeReminder is
            // expected to pass a non-null result.
            calendarRemind.removeReminder(WebCalendarReminderEntity.parseEntity(h5CallObject.param as WebCalendarReminderEntity)) { it ->
                val resultObject = WebCalendarReminderEntity.ResultObject()
                resultObject.status = it.status.toString()
            // As in the add bridge, the request's title fills the third argument of the reply.
            callBack?.onResult(
                h5CallObject.CBPluginName,
                h5CallObject.CBTagName,
                (h5CallObject.param as WebCalendarReminderEntity).title,
                JsonHelper.getInstance().toJson(resultObject)
                    )

            }
        }
    }
}
