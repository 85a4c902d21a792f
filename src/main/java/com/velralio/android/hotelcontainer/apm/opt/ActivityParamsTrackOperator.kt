/*
 * Reports the launch arguments of activities. Before an activity is created, its intent extras are
 * turned into a JSON string and reported as a hotel_pageInit event keyed by the activity's hash
 * code. Only onActivityPreCreated does work; every other lifecycle callback is empty.
 * splitIntoChunks is a standalone helper that divides a string into near-equal pieces.
 */
package com.velralio.android.hotelcontainer.apm.opt

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.velralio.android.hotelcontainer.apm.lifecycle.AppActivityLifecycleProxy
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.android.hotelcontainer.route.utils.RUtils
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelcontainer.track.HotelUserTrack
import com.google.mytcjson.Gson
import java.util.HashMap

/**
 *记录页面启动时的入参，流水号为curPageId。
 * */
class ActivityParamsTrackOperator : AppActivityLifecycleProxy {
    override fun onActivityPrePaused(activity: Activity?) {}

    override fun onActivityPostPaused(activity: Activity?) {}

    /**
     * Passing true means only pages accepted by the HotelCommonPageEvent checks are reported.
     */
    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {
        //记录页面启动入参
        trackPageInit(activity,true)
    }

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityPreStarted(activity: Activity?) {}

    override fun onActivityPostStarted(activity: Activity?) {}

    override fun onActivityPreResumed(activity: Activity?) {}

    override fun onActivityPostResumed(activity: Activity?) {}

    override fun onActivityPreStopped(activity: Activity?) {}

    override fun onActivityPostStopped(activity: Activity?) {}

    override fun onActivityPreDestroyed(activity: Activity?) {}

    override fun onActivityPostDestroyed(activity: Activity?) {}

    override fun onApplicationFrontDesk(activity: Activity?) {}

    override fun onApplicationBackground(activity: Activity?) {}

    private fun trackPageInit(activity: Activity?, isRestrictHotelPage: Boolean) {
        // Returns early unless the page is an excluded activity class or a Flutter hotel page.
        // With false, the filter is skipped and any activity with extras is reported.
        if (isRestrictHotelPage && !(HotelCommonPageEvent.isExcludedActivityClass(activity) ||
                    HotelCommonPageEvent.isFlutterHotelPage(activity))
        ) {
            return
        }
        // A null activity, intent or extras bundle means nothing is reported.
        if (activity?.intent?.extras != null) {
            val s = JSON.toJSONString(RUtils.bundleToJsonMap(activity.intent?.extras))
            val trackEntity = HotelTrackEntity()
            trackEntity.category = "hotel_pageInit"
            trackEntity.label = HotelUserTrack.getPageName(activity)
            trackEntity.action = "hotel_tech"
            val mapTracViewData = HashMap<String, Any>()
            // curPageId is the activity instance's hashCode, not a value taken from the extras.
            mapTracViewData["curPageId"] = activity.hashCode()
            // Oversized params are dropped, not cut: a 12000-character string is reported as an
            // empty initParams, while 9999 characters pass.
            if (!TextUtils.isEmpty(s) && s.length < 10000) {
                mapTracViewData["initParams"] = s
            }else{
                mapTracViewData["initParams"] = ""
            }
            // initParams is already a JSON string, so it ends up as an escaped string inside this
            // JSON value.
            trackEntity.value = Gson().toJson(mapTracViewData)
            HotelTCTrackTools.trackActionEntityWithPage(activity, HotelUserTrack.getPageName(activity), trackEntity)
        }
    }

    /**
     * The remainder is spread one character each over the first chunks. For "abcdefg" with count
     * 3, chunkSize is 2 and remainder is 1, giving "abc", "de", "fg". A count above the length
     * yields one-character chunks followed by empty ones. A count of 0 throws ArithmeticException
     * from the division.
     */
    fun splitIntoChunks(str: String, count: Int): List<String> {
        val length = str.length
        val chunkSize = length / count
        var remainder = length % count
        val result = mutableListOf<String>()
        var startIndex = 0
        for (i in 0 until count) {
            var endIndex = startIndex + chunkSize
            if (remainder > 0) {
                endIndex++
                remainder--
            }
            val substring = str.substring(startIndex, endIndex)
            result.add(substring)
            startIndex = endIndex
        }
        return result
    }
}
