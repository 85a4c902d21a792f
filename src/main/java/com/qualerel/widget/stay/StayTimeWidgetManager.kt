/*
 * Keeps one stay-time widget per activity in a SparseArray keyed by the activity's hashCode.
 * startStayTime reads task parameters from the URL, including one level of nested pairs, and falls
 * back to the Bundle. It builds a widget only when taskType is "1" and taskId is not empty.
 * Resume, stop, save and destroy calls reach widgets by that key, while the background flag stops
 * StayTimeManager and restarts the last activity's widget on return.
 */
package com.qualerel.widget.stay

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import com.qualerel.widget.stay.entity.StayTimeParamEntity
import java.net.URLDecoder
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.properties.Delegates

object StayTimeWidgetManager {

    private const val statusKey = "stayTimeStatus"
    private const val wasteTimeKey = "wasteTime"

    /**
     * The observer runs on every assignment, but the callbacks fire only when the value changes,
     * so repeated setBackground(true) stops StayTimeManager once.
     */
    private var inBackground by Delegates.observable(false) { _, oldBoolen, newBoolen ->
        val isBackground = newBoolen
        if (oldBoolen != isBackground) {
            when (isBackground) {
                true -> onBackground();
                false -> onForeground()
            }
        }
    }

    private val widgets: SparseArray<StayTimeWidget> = SparseArray()

    /**
     * Only startWidget and resumeWidget set this, and it is never cleared; if its widget was
     * removed, onForeground finds nothing and does nothing.
     */
    private var foregroundActivityId: Int? = null

    /**
     * 恢复
     */
    private fun onForeground() {
        // Coming back restarts the widget of the last resumed activity, while going to the
        // background only stops the shared StayTimeManager.
        foregroundActivityId?.let { getWidget(it)?.start() }
    }

    /**
     * 切到后台
     */
    private fun onBackground() {
        StayTimeManager.stop()
    }

    fun isBackground2(): Boolean = inBackground

    fun setBackground(b: Boolean) {
        inBackground = b
    }

    /**
     * 存储activity产生的widget状态
     */
    fun saveState(activityId: Int, outState: Bundle) {
        // Nothing is written for an activity without a widget, so createWidget later falls back to
        // status 0 and wasteTime 0.
        getWidget(activityId)?.let {
            outState.putInt(statusKey, it.status)
            outState.putLong(wasteTimeKey, it.wasteTime)
        }
    }

    private fun createWidget(activity: Activity, entity: StayTimeParamEntity, outState: Bundle?): StayTimeWidget {
        return StayTimeWidget(activity).let {
            it.bindView(entity)
            it.status = outState?.getInt(statusKey, 0) ?: 0
            it.wasteTime = outState?.getLong(wasteTimeKey, 0) ?: 0
            it
        }
    }

    /**
     * A URL parameter wins over a Bundle extra, and the result is null when neither has the key.
     */
    private fun getParam(key: String, bundle: Bundle, map: HashMap<String, String>): String? {
        var result = map[key]
        if (result == null) {
            result = bundle.getString(key)
        }
        return result
    }

    private fun decodeOrRaw(value: String): String {
        return try {
            // Malformed escapes such as "%zz" make the decoder throw, so the raw text is kept.
            URLDecoder.decode(value)
        } catch (e: IllegalArgumentException) {
            value
        }
    }

    private fun parseParams(url: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (url == null) {
            return map
        }
        // Each match is a key=value pair containing none of ? = & #; "a?x=1&b=2" yields x→1 and
        // b→2.
        val pattern = Pattern.compile("([^?=&#]+)=([^?=&#]+)")
        val matcher = pattern.matcher(url)
        while (matcher.find()) {
            if (matcher.groupCount() >= 2 && !TextUtils.isEmpty(matcher.group(1)) && !TextUtils.isEmpty(matcher.group(2))) {
                val needDecodeStr = decodeOrRaw(matcher.group(2)!!)
                map[matcher.group(1)!!] = needDecodeStr
                // decoded values may carry nested parameters of their own
                val matcher2 = pattern.matcher(needDecodeStr)
                // Inner pairs go into the same map, so a later key overwrites an earlier one of
                // the same name; "u=p%3D5" gives u→"p=5" and p→"5".
                while (matcher2.find()) {
                    if (matcher2.groupCount() >= 2 && !TextUtils.isEmpty(matcher2.group(1)) && !TextUtils.isEmpty(matcher2.group(2))) {
                        map[matcher2.group(1)!!] = decodeOrRaw(matcher2.group(2)!!)
                    }
                }
            }
        }
        return map
    }

    private fun putWidget(activityId: Int, countDownWidget: StayTimeWidget) {
        // An existing widget for the same id is destroyed before it is replaced.
        removeWidget(activityId)
        widgets.put(activityId, countDownWidget)
    }

    private fun removeWidget(activityId: Int) {
        getWidget(activityId)?.destroy()
        widgets.remove(activityId)
    }

    fun startStayTime(activity: Activity, bundle: Bundle, url: String?, outState: Bundle?, flowCallback: StayTimeFlowCallback?) {
        var map = parseParams(url)
        // Any other taskType, including a missing one, leaves the activity without a widget.
        if ("1" == getParam("taskType", bundle, map)) {
            val entity = StayTimeParamEntity().apply {
                refId = getParam("refId", bundle, map)
                taskId = getParam("taskId", bundle, map)
                stayTime = getParam("stayTime", bundle, map)
                processText = getParam("processText", bundle, map)
                finishText = getParam("finishText", bundle, map)
                rpy = getParam("rpy", bundle, map)
            }
            startWidget(activity, entity, outState, flowCallback)
        }
    }

    fun startWidget(activity: Activity, entity: StayTimeParamEntity, outState: Bundle?, flowCallback: StayTimeFlowCallback?) {
        // A null or empty taskId skips creation and leaves the current widget and
        // foregroundActivityId unchanged.
        if (!TextUtils.isEmpty(entity.taskId)) {
            // Callers of the id-based methods must pass this same hashCode for the activity.
            val aId = activity.hashCode()
            val widget = createWidget(activity, entity, outState)
            widget.flowCallback = flowCallback
            putWidget(aId, widget)
            foregroundActivityId = aId
        }
    }

    fun destroyWidget(activityId: Int) {
        removeWidget(activityId)
    }

    fun getWidget(activityId: Int): StayTimeWidget? {
        return widgets.get(activityId)
    }

    fun resumeWidget(activityId: Int) {
        foregroundActivityId = activityId
        getWidget(activityId)?.start()
    }

    fun stopWidget(activityId: Int): Long {
        val widget = getWidget(activityId)
        // Returns 0 when the activity has no widget.
        return widget?.stop() ?: 0
    }
}
