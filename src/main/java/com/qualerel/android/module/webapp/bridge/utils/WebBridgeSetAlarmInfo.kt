/*
 * Handles the set_alarm_info bridge call: it reads alarm details from the params, skips URLs that
 * already have an alarm, parses the start time, picks a repeat interval and schedules the alarm
 * through AlarmManagerHelper. The page then receives JSON whose status is "0" on success, "1" on a
 * failed or skipped schedule, and "2" when an alarm for that URL already exists.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.os.SystemClock

import com.qualerel.android.module.localpush.AlarmManagerHelper
import com.qualerel.android.module.webapp.entity.utils.cbdata.AlarmResultObject
import com.qualerel.android.module.webapp.entity.utils.params.AlarmParamsObject
import com.qualerel.android.module.webapp.utils.CBErrorTipHelp
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.date.DateGetter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * <pre>
 *  alert: 设置闹钟
 *
 *  　Params:
 * 　　　　alarmTitle: 闹钟标题
 * 　　　　alarmContent: 闹钟显示内容
 * 　　　　alarmUrl: 闹铃的跳转链接
 * 　　　　alarmStartTime: 设置闹钟的时间（yyyy-MM-dd HH:mm:ss）
 * 　　　　repeatInterval: 闹钟的重复时间
 *                 day: 一天
 *                 week: 每周
 *
 *      Result:
 *           data:{
 *              status : 0 成功 1 失败 2 此url已经有闹钟
 *           }
 *      时间格式错误时返回错误提示
 * </pre>
 */
@TcBridge(func = "set_alarm_info", obj = "_tc_ntv_util")
class WebBridgeSetAlarmInfo : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject(AlarmParamsObject::class.java)

        // 解析参数
        val alarmParams = h5CallContentObject.param ?: return
        // If param or alarmInfo is missing, the method returns here and callBack is never called,
        // so the page gets no reply.
        val alarmDes = alarmParams.alarmInfo ?: return

        // 确认此页面是否已经存在闹钟
        val hasAlarm = AlarmManagerHelper.getInstance(env.context).hasAlarm(env.context, alarmDes.alarmUrl)
        var status = "1"

        if (!hasAlarm) {
            // 设置时间
            var triggerAtMillis: Long
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            try {
                // A start time that does not parse ends the call here once CBErrorTipHelp has the
                // format tip, so no status JSON is sent.
                triggerAtMillis = format.parse(alarmDes.alarmStartTime).time
            } catch (e: Exception) {
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "alarmStartTime 时间格式错误.", "正确格式为 yyyy-MM-dd HH:mm:ss.")
                return
            }

            var isSuccess = false
            if (triggerAtMillis != 0L) {
                // 设置闹钟的重复
                var repeat: Long = 0
                // One day is 86,400,000 ms and one week is 604,800,000 ms, both within Int range
                // before toLong; any other repeatInterval leaves repeat at 0.
                if (alarmDes.repeatInterval == "day") {
                    repeat = (24 * 60 * 60 * 1000).toLong()
                } else if (alarmDes.repeatInterval == "week") {
                    repeat = (7 * 24 * 60 * 60 * 1000).toLong()
                }

                // 换算为开机时间基准
                triggerAtMillis += SystemClock.elapsedRealtime() - DateGetter.getInstance().currentTime

                // By now triggerAtMillis has been shifted by elapsedRealtime minus DateGetter's
                // currentTime, which moves it onto the since-boot clock: a start 3,600,000 ms
                // after that currentTime becomes elapsedRealtime plus 3,600,000.
                val alarm = AlarmManagerHelper.AlarmBuilder()
                        .setActivityUrl(alarmDes.alarmUrl)
                        .setStartTimeInMillis(triggerAtMillis)
                        .setNotificationTitle(alarmDes.alarmTitle)
                        .setAlarmRepeatInterval(repeat)
                        .setNotificationContent(alarmDes.alarmContent)
                isSuccess = AlarmManagerHelper.getInstance(env.context).scheduleAlarm(env.context, alarm)
            }

            if (isSuccess) {
                status = "0"
            }
        } else {
            status = "2"
        }

        val resultObject = AlarmResultObject()
        resultObject.status = status

        val dataString = JsonHelper.getInstance().toJson(resultObject)
        // The reply carries the plugin and tag names plus the param's tagname, so the page can
        // match it to its request.
        callBack.onResult(h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName, (h5CallContentObject.param as AlarmParamsObject).tagname, dataString)
    }
}
