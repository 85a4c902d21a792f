/*
 * Tells whether isFastClick was called from the same file and line within 500 ms of the last call
 * there, keying a map by the caller's stack frame; elapsedRealtime ignores wall-clock changes.
 */
package com.velralio.android.hotelcontainer.utils

import android.os.SystemClock
import java.util.HashMap

/**
 * 检测快速点击.
 */
object CheckFastClickUtils {
    private val lastClickTimes : MutableMap<String,Long> = HashMap()
    fun isFastClick(): Boolean {
        if (lastClickTimes.size > 1000){
            lastClickTimes.clear()
        }
        val topTraceStackEle = Throwable().stackTrace[1]
        val flag = "${topTraceStackEle.fileName}${topTraceStackEle.lineNumber}"
        val lastClickTime = lastClickTimes[flag] ?: 0L
        val now = SystemClock.elapsedRealtime()
        lastClickTimes[flag] = now
        return 0 <= now - lastClickTime && now - lastClickTime <= 500
    }
}
