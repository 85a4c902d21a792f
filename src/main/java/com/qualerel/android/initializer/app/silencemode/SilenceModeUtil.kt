/*
 * Turns grayscale drawing on or off for a decor view from the silence-mode config, which holds an
 * all-app flag and start and end times read in Shanghai time. Graying gives the view a hardware
 * layer whose paint has a zero-saturation color filter, and the view's tag marks it as applied so
 * that repeat calls do nothing.
 */
package com.qualerel.android.initializer.app.silencemode

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import com.qualerel.android.module.setting.SettingUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

object SilenceModeUtil {
    private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    fun isAllAppSilenced(): Boolean {
        val config = SettingUtil.getInstance().configStatic.config
        return config?.silenceMode?.allApp == "1"
    }

    fun isSilenceTime(): Boolean {
        val config = SettingUtil.getInstance().configStatic.config
        return config?.silenceMode?.let {
            isWithinSilencePeriod(it.startTime, it.endTime)
        } ?: false
    }

    /**
     * An empty side stays open: with only a start, silence runs from then on, and with only an
     * end, until then. The start is inclusive and the end exclusive, and both empty means no
     * silence.
     */
    private fun isWithinSilencePeriod(startTime: String?, endTime: String?): Boolean {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return false
        }
        val sdf = SimpleDateFormat(DATE_PATTERN).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
        val currentTime = Calendar.getInstance()
        return try {
            when {
                TextUtils.isEmpty(endTime) -> sdf.parse(startTime).time <= currentTime.timeInMillis
                TextUtils.isEmpty(startTime) -> sdf.parse(endTime).time > currentTime.timeInMillis
                else -> {
                    val start = sdf.parse(startTime)
                    val end = sdf.parse(endTime)
                    start.time <= currentTime.timeInMillis && end.time > currentTime.timeInMillis
                }
            }
        } catch (e: ParseException) {
            // An unparseable time turns silence off instead of throwing.
            false
        }
    }

    private fun resetLayerType(decorView: View) {
        // A plain Paint has no color filter, so the layer draws in normal colors again.
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
    }

    private fun applyGrayscale(decorView: View) {
        val paint = Paint().apply {
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            colorFilter = ColorMatrixColorFilter(matrix)
        }
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun updateViewSilence(decorView: View) {
        // A single view is grayed only when the all-app flag is off and now is inside the window;
        // otherwise any earlier gray is removed.
        if (isAllAppSilenced() || !isSilenceTime()) {
            clearSilenceMode(decorView)
            return
        }

        applySilenceMode(decorView)
    }

    fun updateActivitySilence(activity: Activity) {
        val decorView = activity.window.decorView

        // Activity windows use the opposite flag: they are grayed only when the all-app flag is on
        // and now is inside the window.
        if (isAllAppSilenced() && isSilenceTime()) {
            applySilenceMode(decorView)
        } else {
            clearSilenceMode(decorView)
        }
    }

    fun applySilenceMode(decorView: View) {
        // The time is checked again, so a direct call after the window ends clears the gray.
        if (isSilenceTime()) {
            // the tag marks a view that is already drawn in grayscale
            if (decorView.tag == null) {
                decorView.tag = true
                applyGrayscale(decorView)
            }
        } else {
            clearSilenceMode(decorView)
        }
    }

    fun clearSilenceMode(decorView: View) {
        if (decorView.tag != null) {
            decorView.tag = null
            resetLayerType(decorView)
        }
    }
}
