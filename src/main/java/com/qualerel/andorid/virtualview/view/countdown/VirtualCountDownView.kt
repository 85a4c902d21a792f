/*
 * Runs a countdown widget from JSON data. Each bind parses a CountDownEntity and picks a status by
 * comparing now with startTime and finishTime. It then starts a one-second CountDownTimer toward
 * the next boundary, moving from BEFORE_START to ONGOING to FINISHED. applyStatus stores the
 * status, cancels the old timer and starts the new one. Ticks split the remaining millis over the
 * time views that exist and pass it to callback; pausing cancels the timer and resuming recomputes
 * everything from the clock.
 */
package com.qualerel.andorid.virtualview.view.countdown

import android.os.CountDownTimer
import android.text.TextUtils
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.layout.VHLayout
import com.tmall.wireless.vaf.virtualview.view.text.NativeText
import com.qualerel.andorid.virtualview.entity.CountDownEntity
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.string.StringBoolean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VirtualCountDownView(
    context: VafContext,
    viewCache: ViewCache
) : VHLayout(context, viewCache) {

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_BEFORE_START = 1
        const val STATUS_ONGOING = 2
        const val STATUS_FINISHED = 3
        const val ID_MAIN_TEXT = 1310
        const val ID_KEEP_TIME_VIEW = 1309
        const val ID_DAY_TEXT = 1305
        const val ID_DAY_LABEL = 1304
        const val ID_HOUR_TEXT = 1303
        const val ID_MINUTE_TEXT = 1302
        const val ID_SECOND_TEXT = 1301
        /**
         * One formatter is shared by every instance; parseTime sets its zone to TIME_ZONE_ID
         * before each parse, so inputs are read as GMT+8 wall-clock times.
         */
        val TIME_FORMATTER: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        const val TIME_ZONE_ID = "GMT+8"
    }

    /**
     * Gets the remaining millis on every tick and, once a timer ends, the status just applied.
     */
    var callback: VirtualCountDownCallback? = null

    var mainText: NativeText? = null
    var keepTimeView: ViewBase? = null
    var dayText: NativeText? = null
    var dayLabel: ViewBase? = null
    var hourText: NativeText? = null
    var minuteText: NativeText? = null
    var secondText: NativeText? = null

    private var entity: CountDownEntity? = null
    private var status = STATUS_NONE
    /**
     * Set by startTimer and nulled at the start of each applyStatus, so after FINISHED or NONE it
     * stays null and onResume does nothing.
     */
    private var timer: CountDownTimer? = null

    /**
     * Children are fetched by the ID constants after super.v1, and data's toString must be
     * CountDownEntity JSON; with null data nothing is reparsed and the previous entity and status
     * remain.
     */
    override fun v1(data: Any?) {
        super.v1(data)
        mainText = s(ID_MAIN_TEXT) as? NativeText
        keepTimeView = s(ID_KEEP_TIME_VIEW)
        dayText = s(ID_DAY_TEXT) as? NativeText
        dayLabel = s(ID_DAY_LABEL)
        hourText = s(ID_HOUR_TEXT) as? NativeText
        minuteText = s(ID_MINUTE_TEXT) as? NativeText
        secondText = s(ID_SECOND_TEXT) as? NativeText
        data?.let {
            entity = JsonHelper.getInstance().fromJson(it.toString(), CountDownEntity::class.java)
            applyStatus(getInitialStatus(entity))
        }
    }

    /**
     * Takes off units from largest to smallest, each only if its view exists, so a missing unit
     * rolls into the next: 90061000 ms gives 1 day 01:01:01, but without dayText the hours show
     * 25.
     */
    private fun updateCountDown(millisTime: Long) {
        var millis = millisTime
        if (dayText != null) {
            val days = millis / 86400000L
            dayText?.q2(days.toString())
            // 可见性：1 显示，2 隐藏
            if (!StringBoolean.isTrue(entity?.keepDayWhenIn24h) && days <= 0) {
                dayText?.b2(2)
                dayLabel?.b2(2)
            } else {
                dayText?.b2(1)
                dayLabel?.b2(1)
            }
            millis %= 86400000L
        }
        if (hourText != null) {
            hourText?.q2(formatTwoDigits(millis / 3600000L))
            millis %= 3600000L
        }
        if (minuteText != null) {
            minuteText?.q2(formatTwoDigits(millis / 60000L))
            millis %= 60000L
        }
        secondText?.q2(formatTwoDigits(millis / 1000L))
    }

    private fun formatTwoDigits(time: Long): String {
        return String.format("%02d", time)
    }

    /**
     * A boundary counts as ahead only with at least 1000 ms to go, so one under a second away is
     * treated as passed; an empty finishTime gives NONE even when startTime is set.
     */
    private fun getInitialStatus(entity: CountDownEntity?): Int {
        if (entity == null || TextUtils.isEmpty(entity.finishTime)) {
            return STATUS_NONE
        }
        val now = DateGetter.getInstance().currentTime
        if (!TextUtils.isEmpty(entity.startTime)) {
            if (parseTime(entity.startTime!!).time - now >= 1000L) {
                return STATUS_BEFORE_START
            }
        }

        if (!TextUtils.isEmpty(entity.finishTime)) {
            if (parseTime(entity.finishTime!!).time - now >= 1000L) {
                return STATUS_ONGOING
            }
        }
        return STATUS_FINISHED
    }

    private fun applyStatus(status: Int) {
        this.status = status
        // Cancelling first keeps at most one timer driving the view, including when onFinish
        // reenters here.
        timer?.cancel()
        timer = null
        // 可见性：1 显示，2 隐藏
        when (status) {
            STATUS_NONE -> {
                mainText?.q2(null)
                mainText?.b2(2)
                keepTimeView?.b2(2)
            }
            STATUS_BEFORE_START -> {
                // A missing time leaves the status set but schedules no timer.
                if (TextUtils.isEmpty(entity?.startTime)) {
                    return
                }
                mainText?.q2(entity?.beforeStartText)
                mainText?.b2(if (TextUtils.isEmpty(mainText?.l2())) 2 else 1)
                val startMillis = parseTime(entity?.startTime!!).time - DateGetter.getInstance().currentTime
                startTimer(startMillis, STATUS_ONGOING)
            }
            STATUS_ONGOING -> {
                if (TextUtils.isEmpty(entity?.finishTime)) {
                    return
                }
                mainText?.q2(entity?.ongoingText)
                mainText?.b2(if (TextUtils.isEmpty(mainText?.l2())) 2 else 1)
                val finishMillis = parseTime(entity?.finishTime!!).time - DateGetter.getInstance().currentTime
                startTimer(finishMillis, STATUS_FINISHED)
            }
            STATUS_FINISHED -> {
                mainText?.q2(entity?.finishText)
                mainText?.b2(if (TextUtils.isEmpty(mainText?.l2())) 2 else 1)
                keepTimeView?.b2(if (StringBoolean.isTrue(entity?.keepTimeViewWhenFinish)) 1 else 2)
                dayText?.b2(if (StringBoolean.isTrue(entity?.keepDayWhenIn24h)) 1 else 2)
                dayLabel?.b2(if (StringBoolean.isTrue(entity?.keepDayWhenIn24h)) 1 else 2)
            }
        }
    }

    /**
     * A ParseException is caught and DateGetter's date returned, so a bad time string does not
     * throw out of status selection.
     */
    private fun parseTime(time: String): Date {
        val simpleDateFormat = TIME_FORMATTER
        simpleDateFormat.timeZone = TimeZone.getTimeZone(TIME_ZONE_ID)
        return try {
            simpleDateFormat.parse(time)!!
        } catch (e: ParseException) {
            DateGetter.getInstance().date
        }
    }

    /**
     * Ticks once per second for millis; onFinish applies nextStatus before notifying callback, so
     * the callback sees the new status already in place.
     */
    private fun startTimer(millis: Long, nextStatus: Int) {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountDown(millisUntilFinished)
                callback?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                applyStatus(nextStatus)
                callback?.onFinish(nextStatus)
            }
        }
        timer?.start()
    }

    /**
     * The timer is cancelled but not cleared, so onResume can tell a countdown had been started.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    /**
     * A cancelled CountDownTimer cannot continue, so the status and remaining time are rebuilt
     * from the current clock.
     */
    override fun onResume() {
        super.onResume()
        if (timer != null) {
            applyStatus(getInitialStatus(entity))
        }
    }

    /**
     * Creates a new view on every build call.
     */
    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return VirtualCountDownView(context, viewCache)
        }
    }
}
