/*
 * Marks qualifying pages with a user identification strip and reports screenshots taken on them. A
 * page qualifies when it is an excluded activity class or a Flutter hotel page; creation and
 * resume also require BaseAppInfoUtil.isDeviceAvailable() to be false. After creation, the bits of
 * the user line code are drawn as dots along the bottom of the content view, and debug builds add
 * an area-type label. Resume starts screenshot listening and CaptureScreenUtils registration, and
 * pause stops both. Each screenshot path is reported once, labelled with the user line code.
 */
package com.velralio.android.hotelcontainer.apm.opt

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleProxy
import com.velralio.android.hotelcontainer.apm.opt.capturescreen.CaptureScreenUtils
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.android.hotelcontainer.constans.AreaType
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelcontainer.track.HotelUserTrack
import com.velralio.android.hotelproxy.common.HotelScreenShotHelper
import com.velralio.android.hotelproxy.config.IConfig
import com.velralio.base.utils.BaseAppInfoUtil

/**
 * 截图监听上报
 * 页面底部添加用户标识线
 */
class ScreenShotOperator : HotelActivityLifecycleProxy {
    /**
     * Shared by every activity this operator serves. It holds the last reported path, null
     * included, for the duplicate check in onShot.
     */
    private var lastScreenShotPath: String? = ""
    override fun onActivityPrePaused(activity: Activity?) {}

    override fun onActivityPostPaused(activity: Activity?) {
        // Stops listening for every qualifying page without the isDeviceAvailable check that
        // resume applies, so the stop calls also run when resume never started listening.
        // activity!! throws for a null activity.
        if (HotelCommonPageEvent.isExcludedActivityClass(activity!!) ||
            HotelCommonPageEvent.isFlutterHotelPage(activity)
        ) {
            HotelScreenShotHelper.stopListening()
            CaptureScreenUtils.unregister()
        }
    }

    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (BaseAppInfoUtil.isDeviceAvailable()) {
            return
        }
        if (!(HotelCommonPageEvent.isExcludedActivityClass(activity!!) ||
                    HotelCommonPageEvent.isFlutterHotelPage(activity))
        ) {
            return
        }
        // The strip and the debug label become children of the window's content view, and this
        // cast requires that view to be a FrameLayout.
        val rootView = activity.window
            .decorView.findViewById<View>(android.R.id.content) as FrameLayout
        val userLineCode = HotelUserInfoLineUtil.getUserLineCode()
        if (!TextUtils.isEmpty(userLineCode)) {
            //在页面底部绘制用户标识线
            val lineString = HotelUserInfoLineUtil.getUserLineCode()
            // Evaluates to 2f, which puts each 1-pixel dot on the bottom row of the 3-pixel strip.
            val dotY = 3 - 1f //高-下边距
            // The width is integer-divided by the code length, so the floor changes nothing. A
            // 720-pixel width and a 27-character code give 26 pixels per bit, leaving 18 pixels at
            // the right edge uncovered.
            val eachWidth = Math.floor(
                Resources.getSystem().displayMetrics.widthPixels.div(lineString.length).toDouble()
            )
            val layout1 = FrameLayout(activity)
            // The height is 3 raw pixels, not density-scaled; the white background shows wherever
            // a bit is 0.
            val layoutParams1 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3)
            layoutParams1.gravity = Gravity.BOTTOM
            layout1.layoutParams = layoutParams1
            layout1.setBackgroundColor(Color.parseColor("#ffffff"))
            // The start and end colors are equal, so the prefix test below gives prefix bits the
            // same color as the rest.
            val pointColorStart = Color.parseColor("#f1f1f1")
            val pointColorEnd = Color.parseColor("#f1f1f1")

            for (i in lineString.indices) {
                // Only a "1" gets a view, placed at i * eachWidth; each "0" leaves a gap of white
                // background.
                val s = lineString.substring(i, i + 1)
                if (s == "1") {
                    val pointView = View(activity)
                    //宽平分，高为1
                    pointView.layoutParams = ViewGroup.LayoutParams(
                        eachWidth.toInt(),
                        1f.toInt()
                    )
                    pointView.x = i * eachWidth.toFloat()
                    pointView.y = dotY
                    pointView.setBackgroundColor(
                        if (i < HotelUserInfoLineUtil.getPrefix().length) {
                            pointColorStart
                        } else {
                            pointColorEnd
                        }
                    )
                    layout1.addView(pointView)
                }
            }
            // The strip is added after the existing content, so it draws on top of the page's
            // bottom edge.
            rootView.addView(layout1)
        }
        if (IConfig.isDebug()) {
            // The listener runs on every draw of the content view for the life of the page.
            // Finding the label by its tag and adding it only while it has no parent keeps one
            // label instead of one per frame.
            rootView.viewTreeObserver?.addOnDrawListener {
                //显示当前页面的区域类型标签
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

                val globalTextView: TextView = rootView.findViewWithTag<TextView>("globalTag")
                    ?: TextView(activity)

                // A null operator, or an area type other than GAT or GLOBAL, falls through to the
                // domestic label.
                val areaType = HotelActivityLifecycleManager
                    .getUserTrackOperator()?.getAreaTypeOf(activity)
                val type = when (areaType) {
                    AreaType.GAT -> {
                        "港澳台"
                    }
                    AreaType.GLOBAL -> {
                        "国际"
                    }
                    else -> {
                        "国内"
                    }
                }
                globalTextView.tag = "globalTag"
                globalTextView.text = type
                globalTextView.setBackgroundColor(Color.YELLOW)
                if (globalTextView.parent == null){
                    rootView.addView(globalTextView, layoutParams)
                }
            }
        }
    }

    override fun onActivityPreStarted(activity: Activity?) {}

    override fun onActivityPostStarted(activity: Activity?) {}

    override fun onApplicationFrontDesk(activity: Activity?) {}

    override fun onApplicationBackground(activity: Activity?) {}

    override fun onActivityPreResumed(activity: Activity?) {}

    override fun onActivityPostResumed(activity: Activity?) {
        if (BaseAppInfoUtil.isDeviceAvailable()) {
            return
        }
        if (HotelCommonPageEvent.isExcludedActivityClass(activity!!) ||
            HotelCommonPageEvent.isFlutterHotelPage(activity)
        ) {
            // Resume starts both; the matching stop and unregister happen in onActivityPostPaused.
            listenForScreenShots(activity)
            CaptureScreenUtils.registerActivity(activity)
        }
    }

    override fun onActivityPreStopped(activity: Activity?) {}

    override fun onActivityPostStopped(activity: Activity?) {}

    override fun onActivityPreDestroyed(activity: Activity?) {}

    override fun onActivityPostDestroyed(activity: Activity?) {}

    private fun listenForScreenShots(activity: Activity) {
        // 在界面上开始监听截图
        HotelScreenShotHelper.startListening(activity,
            object : HotelScreenShotHelper.OnScreenShotListener {
                override fun onShot(path: String?) {
                    // Only a non-empty path equal to the last one is dropped; null or empty paths
                    // are always reported. Because the field is shared, a path already reported on
                    // another page is also skipped.
                    if (!TextUtils.isEmpty(path) && lastScreenShotPath == path) {
                        //同一路径的截图只上报一次
                        return
                    }
                    lastScreenShotPath = path
                    val trackEntity = HotelTrackEntity()
                    trackEntity.action = "hotel_tech"
                    trackEntity.category = "hotel_event_screenshot"
                    // The label is "" when there is no usable phone number.
                    trackEntity.label = HotelUserInfoLineUtil.getUserLineCode()
                    HotelTCTrackTools.trackActionEntityWithPage(activity, HotelUserTrack.getPageName(activity), trackEntity)
                }
            })
    }
}
