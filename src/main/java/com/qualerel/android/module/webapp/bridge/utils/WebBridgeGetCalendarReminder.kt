/*
 * Tells a web page whether a calendar reminder already exists for an event it describes.
 * WebCalendarReminderEntity.parseEntity turns the request param into an entity, and
 * CalendarReminder.checkReminder checks it. checkReminder hands a status to a lambda, which maps
 * it to a string code and sends the JSON result.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.calendarremind.CalendarReminder
import com.qualerel.android.module.webapp.entity.utils.params.WebCalendarReminderEntity
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "get_calendar_alarm", obj = "_tc_ntv_util")
class WebBridgeGetCalendarReminder : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper?, callBack: BridgeCallBack?) {
        CalendarReminder(env.context).let {
            // A null wrapper or parsed object skips everything, and no callback is made.
            h5CallContent?.getH5CallContentObject(WebCalendarReminderEntity::class.java)?.let { cbDataWrapper ->
                val remindEntity = WebCalendarReminderEntity.parseEntity(cbDataWrapper.param)
                it.checkReminder(remindEntity) {
                    val resultObject = WebCalendarReminderEntity.ResultObject()
                    // Any status other than the three listed leaves status unassigned, yet the
                    // result is still sent.
                    when (it) {
                        CalendarReminder.Status.HAS_REMIND -> resultObject.status = "0"
                        CalendarReminder.Status.NO_REMIND -> resultObject.status = "1"
                        CalendarReminder.Status.ERR_PERMISSION -> resultObject.status = "3"
                        else -> {
                        }
                    }
                    // The third routing argument is the request's param title rather than a
                    // tagname.
                    callBack?.onResult(cbDataWrapper.CBPluginName, cbDataWrapper.CBTagName, cbDataWrapper.param.title, JsonHelper.getInstance().toJson(resultObject))
                }
            }
        }

    }
}
