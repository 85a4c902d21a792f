/*
 * Reports one FPS sample for a page as a tracking event. Each call starts a coroutine that moves
 * to the IO dispatcher, where it samples CPU, memory, refresh rate and CPU frequency. It packs
 * those figures with the FPS value into a metrics JSON string and hands it to the activity-scoped
 * tracker. The CPU and memory monitor is started before the readings and stopped in a finally
 * block, so it is stopped whether the report succeeds or throws.
 */
package com.velralio.android.hotelcontainer.apm

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.apm.performance.CpuAndMemoryInfoManager
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsEntity
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.networkbench.com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

object HotelAPMHelper {

    /**
     * Coroutines launched from this scope start on the main dispatcher, and the actual work is
     * switched to IO inside each launch.
     */
    private val scope = MainScope()

    /**
     * 上报 FPS
     */
    @JvmStatic
    fun reportFPS(activity: Activity, option: HotelFpsEntity) {
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // The monitor has to be initialized and started before the usage getters below
                    // are read.
                    CpuAndMemoryInfoManager.initActivityManager()
                    CpuAndMemoryInfoManager.startMonitor()

                    val hotelTrackEntity =
                        buildTrackEntity("hotel_event_framework", "performance").apply {
                            action = "hotel_tech"
                            flutterPageName = option.pageName
                        }
                    val metricsArray = JSONArray()
                    val metricsObj = JSONObject()
                    val msgJson = JSONObject().apply {
                        val display: WindowManager =
                            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        // The refresh rate is truncated to an int, so for example 59.94 Hz is
                        // reported as "59".
                        val refreshRate = display.defaultDisplay.refreshRate.toInt()
                        put("cpuRate", CpuAndMemoryInfoManager.getCpuUsageString())
                        put("memoryRate", CpuAndMemoryInfoManager.getMemoryUsageRatioString())
                        put("refreshRate", refreshRate.toString())
                        put("cpuFreq", CpuAndMemoryInfoManager.getCurrentCpuFreq())
                    }
                    val fpsMetrics = JSONObject().apply {
                        put("value", option.fpsValue)
                        put("name", "fps_pageEnter")
                        put("type", "fps")
                        put("time", System.currentTimeMillis().toString())
                        put("group", "default")
                        // The status is 0 for 30 fps or more and 1 below that, so an fpsValue of
                        // 29 gives 1 and 30 gives 0.
                        put("status", if (option.fpsValue >= 30) 0 else 1)
                        // The device figures go in as a serialized JSON string under "msg", not as
                        // a nested object.
                        put("msg", Gson().toJson(msgJson))
                    }
                    metricsArray.add(fpsMetrics)

                    metricsObj.put("metrics", metricsArray)
                    metricsObj.put("type", option.type)
                    // The whole metrics object, holding the one-element array and the type,
                    // travels as a string in the entity's value.
                    hotelTrackEntity.value = metricsObj.toJSONString()

                    HotelTCTrackTools.trackTechEntityFromActivity(activity, hotelTrackEntity)
                } catch (e: Exception) {
                    // 上报失败时忽略
                } finally {
                    // The monitor is stopped after the success path and after a swallowed
                    // exception alike.
                    CpuAndMemoryInfoManager.stopMonitor()
                }

            }
        }
    }

    /**
     * Builds the base entity with the given category and label and the fixed "hotel_tech" action.
     */
    private fun buildTrackEntity(category: String, label: String): HotelTrackEntity {
        val hotelTrackEntity = HotelTrackEntity()
        hotelTrackEntity.category = category
        hotelTrackEntity.label = label
        hotelTrackEntity.action = "hotel_tech"
        return hotelTrackEntity
    }
}
