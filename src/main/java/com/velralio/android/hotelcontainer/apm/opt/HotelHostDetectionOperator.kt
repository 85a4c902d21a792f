/*
 * Opens an internal network-detection route when a qualifying page is about to be created. All
 * work happens in onActivityPreCreated, which requires BaseAppInfoUtil.isDeviceAvailable() to be
 * false and the page to be an excluded activity class or a Flutter hotel page. runNetworkDetection
 * then applies one more app check before opening the route with the application context.
 */
package com.velralio.android.hotelcontainer.apm.opt

import android.app.Activity
import android.os.Bundle
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleProxy
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.base.BaseApplication
import com.velralio.base.utils.BaseAppInfoUtil
import com.qualerel.urlroute.URLBridge

class HotelHostDetectionOperator : HotelActivityLifecycleProxy {
    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // 酒店页面创建时触发网络检测
        if (!BaseAppInfoUtil.isDeviceAvailable()) {
            // activity!! throws NullPointerException for a null activity, but only after the
            // device check has returned false.
            if ((HotelCommonPageEvent.isExcludedActivityClass(activity!!) ||
                        HotelCommonPageEvent.isFlutterHotelPage(activity))
            ) {
                runNetworkDetection()
            }
        }
    }

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityPrePaused(activity: Activity?) {}

    override fun onActivityPostPaused(activity: Activity?) {}

    override fun onActivityPreResumed(activity: Activity?) {}

    override fun onActivityPostResumed(activity: Activity?) {}

    override fun onActivityPreStarted(activity: Activity?) {}

    override fun onActivityPostStarted(activity: Activity?) {}

    override fun onApplicationFrontDesk(activity: Activity?) {}

    override fun onApplicationBackground(activity: Activity?) {}

    override fun onActivityPreStopped(activity: Activity?) {}

    override fun onActivityPostStopped(activity: Activity?) {}

    override fun onActivityPreDestroyed(activity: Activity?) {}

    override fun onActivityPostDestroyed(activity: Activity?) {}

    /**
     * 打开网络检测路由
     */
    private fun runNetworkDetection() {
        if (!BaseAppInfoUtil.isElongApp()) {
            // Nothing here remembers a previous run, so each qualifying page creation opens the
            // route again.
            URLBridge.createInnerRouter("network", "detection").open(BaseApplication.getContext())
        }
    }
}
