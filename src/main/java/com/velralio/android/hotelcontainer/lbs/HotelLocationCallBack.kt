/*
 * Receives the result of a location request, stores the outcome code in the HotelLocationManager
 * singleton and sends a technical tracking event through the given activity. onFail records
 * failInfo.code and reports status 1. onSuccess clears the code to an empty string and reports
 * status 0. onTimeOut neither changes the code nor reports anything.
 */
package com.velralio.android.hotelcontainer.lbs

import android.app.Activity

import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.location.LocationCallback
import com.qualerel.location.entity.FailInfo
import com.qualerel.location.entity.PlaceInfo

open class HotelLocationCallBack(activity: Activity) : LocationCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Used both to classify the page in the tracking payload and as the target of the tracking
     * call.
     */
    var activity: Activity = activity
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2181, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    override fun onFail(failInfo: FailInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(failInfo), this, changeQuickRedirect, false, 2183, arrayOf<Class<*>>(FailInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Written before reporting, so HotelLocationManager.getCode returns this failure code
        // until a later success clears it.
        HotelLocationManager.getInstance4().setCode(failInfo.code)
        reportLocationStatus(1)
    }

    override fun onSuccess(placeInfo: PlaceInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(placeInfo), this, changeQuickRedirect, false, 2182, arrayOf<Class<*>>(PlaceInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        HotelLocationManager.getInstance4().setCode("")
        reportLocationStatus(0)
    }

    /**
     * Leaves the stored code untouched, so getCode still shows the result of any earlier success
     * or failure.
     */
    override fun onTimeOut() {
        // 超时回调
    }

    /**
     * type is 0 for success and 1 for failure, and only 1 fills msg. For example, a failure on a
     * page that is neither a Flutter hotel page nor an FbView activity sends the page type
     * "native" with status 1.
     */
    private fun reportLocationStatus(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2184, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return;
        }
        //技术定位埋点上报
        val gson = Gson()
        val hotelTrackEntity = HotelTrackEntity().apply {
            category = "hotel_event_framework"
            label = "event"
            // The Flutter hotel page check runs before the FbView check, so a page matching both
            // is reported as "Flutter".
            value = gson.toJson(hashMapOf(
                    "type" to if (HotelCommonPageEvent.isFlutterHotelPage(activity)) "Flutter" else if (HotelCommonPageEvent.isFbViewActivity(activity)) "flutter-web" else "native",
                    "event" to hashMapOf("type" to "white_screen",
                            "name" to "location",
                            "status" to type,
                            "msg" to if (type == 1) "定位失败" else "")))
        }
        HotelTCTrackTools.trackTechEntityFromActivity(activity, hotelTrackEntity)
    }
}
