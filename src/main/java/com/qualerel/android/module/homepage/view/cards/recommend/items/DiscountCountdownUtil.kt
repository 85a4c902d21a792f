/*
 * Works out a discount event's phase and remaining countdown by parsing its start and finish
 * strings as "yyyy-MM-dd HH:mm:ss" in GMT+8 and subtracting the current time from DateGetter.
 * getCountdownMillis and getCountdownState run the same checks in the same order, start first and
 * then finish, and each check needs at least 1000 ms left, so the phase and the duration follow
 * one rule. A single SimpleDateFormat serves parsing, getCurrentTime and callers of
 * getTimeFormatter.
 */
package com.qualerel.android.module.homepage.view.cards.recommend.items

import com.qualerel.utils.date.DateGetter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 折扣活动倒计时工具类
 *
 */
object DiscountCountdownUtil {
    private val timeZoneId = "GMT+8"
    private val timeFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** 活动未开始 */
    val stateNotStarted = 1

    /** 活动进行中 */
    val stateRunning = 2

    /** 活动已结束 */
    val stateFinished = 3

    /** 其他情况 */
    val stateNone = 0

    /**
     * 获取倒计时剩余的时长
     * 活动未开始，返回距离开始的时间
     * 活动进行中，返回距离结束的时间
     * 活动已结束，返回0
     */
    fun getCountdownMillis(startTime: String, finishTime: String): Long {
        // Example: a start five seconds ahead returns 5000, while a start only 500 ms ahead counts
        // as begun, so the finish time is measured instead.
        val currentTime = DateGetter.getInstance().currentTime
        val startTimeMillis = parseTime(startTime).time - currentTime
        if (startTimeMillis >= 1000) {
            return startTimeMillis
        }
        val finishTimeMillis = parseTime(finishTime).time - currentTime
        if (finishTimeMillis >= 1000) {
            return finishTimeMillis
        }

        // Less than a second to the finish counts as over, so 999 ms left returns 0.
        return 0
    }

    /**
     * 获取活动状态
     */
    fun getCountdownState(startTime: String, finishTime: String): Int {
        val currentTime = DateGetter.getInstance().currentTime
        val startTimeMillis = parseTime(startTime).time - currentTime
        if (startTimeMillis >= 1000) {
            return stateNotStarted
        }
        val finishTimeMillis = parseTime(finishTime).time - currentTime
        if (finishTimeMillis >= 1000) {
            return stateRunning
        }
        return stateFinished
    }

    fun getTimeFormatter(): SimpleDateFormat {
        return timeFormatter
    }

    fun getTimeZoneId(): String {
        return timeZoneId
    }

    /**
     * 转换格式为2位数两位数前补0
     */
    fun formatTwoDigits(time: Long): String {
        // Pads to at least two digits, so 7 becomes "07" while 123 stays "123".
        return String.format("%02d", time)
    }

    private fun parseTime(time: String): Date {
        // Set on each call because the formatter is shared and callers can reach it through
        // getTimeFormatter.
        timeFormatter.timeZone = TimeZone.getTimeZone(timeZoneId)
        try {
            return timeFormatter.parse(time)
        } catch (e: ParseException) {
            // An unparseable string falls back to DateGetter's date instead of throwing.
            return DateGetter.getInstance().getDate()
        }
    }

    /**
     * 获取当前时间
     *
     * @return 字符串格式当前时间
     */
    fun getCurrentTime(): String {
        val currentTime = DateGetter.getInstance().currentTime
        timeFormatter.timeZone = TimeZone.getTimeZone(timeZoneId)
        return timeFormatter.format(currentTime)
    }
}
