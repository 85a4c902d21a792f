/*
 * Adds an "appfrom" header naming a page to network requests. The page key comes from the
 * user-track operator held by the activity lifecycle manager. One variant looks up the key for a
 * given activity, and the other uses the operator's current page key. Both return the same request
 * object, with the header added only when the key is non-empty.
 */
package com.velralio.android.hotelcontainer.apm

import android.app.Activity
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager
import com.velralio.android.hotelcontainer.apm.opt.UserTrackOperator
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import kotlin.jvm.JvmStatic

object HotelAppFromHelper {

    /**
     * 按页面给请求添加 appfrom 请求头
     *
     * @param req RequestOption
     * @return RequestOption
     */
    @JvmStatic
    fun addAppFromHeader(activity: Activity?, req: RequestOption?): RequestOption? {
        val operator: UserTrackOperator? = HotelActivityLifecycleManager.getUserTrackOperator()
        // With no operator or no activity the key falls back to empty, so no header is added.
        val appFromHeader = if (operator != null && activity != null) {
            operator.getPageKeyOf(activity)
        } else {
            ""
        }
        // A null request is passed through as null, and a null or empty key leaves the request
        // untouched.
        if (req != null) {
            if (!appFromHeader.isNullOrEmpty() && !appFromHeader.equals("")) {
                req.addHeader("appfrom", appFromHeader)
            }
        }
        return req
    }

    /**
     * 暂时先这么用于没有上下文的的方法中，后续所有请求必须带上下文
     *
     * @param req RequestOption
     * @return RequestOption
     */
    @Deprecated("暂时先这么用于没有上下文的的方法中，后续所有请求必须带上下文")
    @JvmStatic
    fun addAppFromHeaderNoContext(req: RequestOption?): RequestOption? {
        val operator: UserTrackOperator? = HotelActivityLifecycleManager.getUserTrackOperator()
        val appFromHeader = if (operator != null) {
            // This key belongs to whatever page the operator currently tracks, which may not be
            // the page that issues the request.
            operator.currentPageKey
        } else {
            ""
        }
        if (req != null) {
            if (!appFromHeader.isNullOrEmpty() && !appFromHeader.equals("")) {
                req.addHeader("appfrom", appFromHeader)
            }
        }
        return req
    }
}
