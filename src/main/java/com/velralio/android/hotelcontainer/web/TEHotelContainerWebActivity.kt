/*
 * Shows a HotelWebLayout page either as a pushed full screen or as a popup (bottom sheet or
 * centered), configured only by intent extras. onCreate runs initData, initAnimation, initWebView
 * and initBridge in that order, because the later steps read the fields that initData fills. The
 * registered bridge method takes a JSON result from the page and reports a successful
 * verification-code check against the previous page. It then closes the screen and unregisters
 * itself, and onDestroy unregisters again. finish repeats the animation choice of initAnimation,
 * so the exit transition mirrors the entry one.
 */
package com.velralio.android.hotelcontainer.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velralio.android.hotelcontainer.R
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod
import com.velralio.android.hotelcontainer.network.base.HotelVerifyCodeSubscriber
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelcontainer.utils.CommonUtils
import com.velralio.android.hotelcontainer.utils.StatusBarUtil
import com.velralio.android.hotelcontainer.web.entity.HotelWebViewCallBackData
import com.velralio.android.hotelproxy.common.PConfig
import com.velralio.lib.savior.TCTrack
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

/**
 * Most methods begin with a PatchProxy.proxy call carrying their own numeric id and argument
 * types; when the result reports isSupported, the body is skipped and any NBS end hook is still
 * called.
 */
@NBSInstrumented
public class TEHotelContainerWebActivity : AppCompatActivity(), View.OnClickListener {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Intent extra names read by initData; callers must put values under exactly these keys.
     */
    companion object {
        const val KEY_URL = "url"
        const val KEY_POP = "isPop"
        const val KEY_BOTTOM = "isBottom"
        const val KEY_HEIGHT = "height"
        const val KEY_TITLE = "title"
        const val KEY_BUSINESS_TYPE = "businessType"
        const val KEY_TRANSPARENT = "isTransparent"
        const val KEY_REQUEST_CODE = "requestCode"

        /**
         * Static redirect passed to every PatchProxy check made on the activity instance.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Intent URL after CommonUtils.appendChannelParams; onResume tracks it with the query stripped
     * as the page name.
     */
    var url: String? = null

    private var isPop: Boolean = false

    private var isTransparent: Boolean = false

    private var isBottom: Boolean = false

    private var hotelWebLayout: HotelWebLayout? = null

    private var title: String? = null

    /**
     * Popup height in pixels from the intent, default 0. A positive value gives a fixed-height
     * bottom panel with fade transitions; 0 or less gives slide transitions and a transparent
     * container.
     */
    private var height: Int = 0

    private var titleView: View? = null

    /** 点击半透明区域隐藏  */
    private var webcontainer: LinearLayout? = null

    /**
     * Only the value 1 has an effect: onDestroy then calls
     * HotelVerifyCodeSubscriber.clearPendingRequests.
     */
    private var businessType: Int = 0

    /**
     * activityCreateEndIns is called on both the early-return path and the normal path, so each
     * startTracing is closed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(TEHotelContainerWebActivity::class.java.name)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2991, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        initData()
        initAnimation()
        initWebView()
        initBridge()
        NBSAppInstrumentation.activityCreateEndIns()

    }

    /**
     * Choice table: isPop false pushes; isPop true with isBottom false fades; isPop and isBottom
     * with height 300 fade; isPop and isBottom with height 0 slide. It must run after initData,
     * while the activity is starting, for the enter transition to apply.
     */
    private fun initAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2992, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (isPop) {
            if (isBottom) {
                if (height > 0) {
                    fadeAnimation()
                } else {
                    slideAnimation()
                }
            } else {
                fadeAnimation()
            }
        } else {
            pushAnimation()
        }
    }

    /**
     * Registers a bridge method named hotelHomePopWindowClickType with the shared
     * HContainerJsBridgeCenter; the page calls it with a context and a string payload.
     */
    private fun initBridge() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3000, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        HContainerJsBridgeCenter
                .registerJsBridge(object : IHContainerJsBridge {

                    // Shadows the companion field inside this object, so the lambda's PatchProxy
                    // check below reads this value, which is always null.
                    private val changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun getMethodName(): String {
                        return "hotelHomePopWindowClickType"
                    }

                    override fun getJsBridgeCallMethod(): IHContainerJsBridgeCallMethod {
                        return IHContainerJsBridgeCallMethod { context, s ->
                            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this@TEHotelContainerWebActivity, context, s), null, changeQuickRedirect, true, 3007, arrayOf<Class<*>>(TEHotelContainerWebActivity::class.java, Context::class.java, String::class.java), String::class.java)
                            if (result.isSupported) {
                                return@IHContainerJsBridgeCallMethod result.result as String?
                            }
                            // The payload is handled before finishing; unregistering afterwards
                            // keeps later page calls from reaching this closed activity. The
                            // lambda then returns null as the bridge result.
                            handBackDate(s)
                            this@TEHotelContainerWebActivity.finish()
                            HContainerJsBridgeCenter.unregisterJsBridge("hotelHomePopWindowClickType")
                            null
                        }
                    }
                })
    }

    /**
     * Missing extras fall back to false, 0 or null; a null title means no title bar is added.
     */
    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2995, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        url = CommonUtils.appendChannelParams(intent.getStringExtra(KEY_URL))

        isPop = intent.getBooleanExtra(KEY_POP, false)

        isBottom = intent.getBooleanExtra(KEY_BOTTOM, false)

        isTransparent = intent.getBooleanExtra(KEY_TRANSPARENT, false)

        height = intent.getIntExtra(KEY_HEIGHT, 0)

        title = intent.getStringExtra(KEY_TITLE)

        businessType = intent.getIntExtra(KEY_BUSINESS_TYPE, 0)
    }

    private fun initWebView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2993, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Vertical container with bottom gravity, so a wrap-content web view sits against the
        // bottom edge and the title bar, added first, sits directly above it.
        webcontainer = LinearLayout(this)
        webcontainer!!.setOrientation(LinearLayout.VERTICAL)
        webcontainer!!.setGravity(Gravity.BOTTOM)
        hotelWebLayout = HotelWebLayout(this, null, url, true)

        /**新增标题栏  */
        if (title != null) {
            titleView = View.inflate(this, R.layout.ih_hotel_popup_window_common_title, null)
            val title = titleView!!.findViewById<View>(R.id.title) as TextView
            title.text = this.title

            // App flavor 1 gets one title text color and every other flavor gets the other.
            if (PConfig.getAppFlavor() == 1) {
                title.setTextColor(Color.parseColor("#333333"))
            } else {
                title.setTextColor(Color.parseColor("#37383d"))
            }

            // The close button goes through finish, so it gets the same exit animation as a tap
            // outside the page.
            titleView!!.findViewById<ImageView>(R.id.close).setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 3006, arrayOf<Class<*>>(TEHotelContainerWebActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                finish()
            }

            webcontainer!!.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        /** 显示的是弹窗  */
        val lp: LinearLayout.LayoutParams
        // Layout example for a non-transparent bottom popup with height 0 and usable height 1800:
        // 1800 * 2 / 3 gives a 1200 px panel. A transparent bottom popup fills the screen; a
        // non-bottom popup or a pushed page wraps its content.
        if (isPop) {
            /** 处理 status bar 的颜色 为透明，ios 没有statusbar，说以直接给它定成透明的  */
            StatusBarUtil.setTranslucentStatus(this, true)
            StatusBarUtil.setStatusBarTransparent(this)
            hotelWebLayout!!.setProgressBarVisibility(View.GONE)
            /** webView  全屏透明处理  */
            if (height <= 0) {
                setTransparent(webcontainer!!)
            }
            if (isBottom) { // 由底部弹出窗
                if (!isTransparent) { // 只是box透明
                    webcontainer!!.setBackgroundColor(resources.getColor(R.color.ihc_sixty_percent_transparent_black))
                    lp = if (height > 0) {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    } else {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                CommonUtils.getUsableHeight(this) * 2 / 3)
                    }
                } else {// 直接全屏了
                    lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                lp.gravity = Gravity.BOTTOM
                // Taps that reach the container itself, outside the web view, close the popup
                // through onClick; only bottom popups get this listener.
                webcontainer!!.setOnClickListener(this)
            } else {
                lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        webcontainer!!.addView(if (hotelWebLayout != null) hotelWebLayout!!.webLayout else null, lp)
        // show runs after setContentView so the web layout is already attached; any exception it
        // throws is caught and dropped.
        setContentView(webcontainer)

        try {
            hotelWebLayout!!.show()
        } catch (e: Exception) {
        }

    }

    /**
     * Makes the web layout and the given view see-through by setting a transparent color and zero
     * alpha on the view's background.
     */
    private fun setTransparent(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2994, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        hotelWebLayout!!.setBackgroundTransparent()
        view.setBackgroundColor(Color.TRANSPARENT)
        view.background.alpha = 0
        view.setBackgroundColor(Color.TRANSPARENT)
        view.background.alpha = 0
    }

    /**
     * These three helpers call overridePendingTransition, which only takes effect right after the
     * activity starts or after finish; the SDK_INT check limits it to API levels above 4.
     */
    private fun fadeAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3003, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT > 4) {
            overridePendingTransition(R.anim.hc_fadein, R.anim.hc_fadeout)
        }
    }

    private fun slideAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3002, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT > 4) {
            overridePendingTransition(R.anim.hc_slide_up_in, R.anim.hc_slide_down_out)
        }
    }

    private fun pushAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3004, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT > 4) {
            overridePendingTransition(R.anim.hc_push_left_in, R.anim.hc_push_right_out)
        }
    }

    /**
     * super.finish comes first so the transition chosen next applies to this exit; the branches
     * match initAnimation, so a bottom popup with height 0 slides down out.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2996, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.finish()
        if (isPop) {
            if (isBottom) {
                if (height > 0) {
                    fadeAnimation()
                } else {
                    slideAnimation()
                }
            } else {
                fadeAnimation()
            }
        } else {
            pushAnimation()
        }
    }

    /**
     * Unregistering here also covers exits that bypass the bridge, such as the close button, the
     * back key or a tap outside the page.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2997, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        HContainerJsBridgeCenter.unregisterJsBridge("hotelHomePopWindowClickType")
        if (businessType == 1) {
            // 清除缓存
            HotelVerifyCodeSubscriber.clearPendingRequests()
        }
    }

    /**
     * Sends an automatic page-view track with the URL query stripped and the value "1" on every
     * resume.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TEHotelContainerWebActivity::class.java.name)
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2998, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()
        TCTrack.getInstance().trackPageAuto(CommonUtils.stripQuery(url), "1")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Forwards results to the web layout, so activities launched from the page get their results
     * back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 2999, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        hotelWebLayout!!.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Empty or null input is ignored; JSON that is not well formed makes Gson throw. A success is
     * recognised when the parsed arguments have from "identifyCode", type "1" and isValidateSuc
     * "1".
     */
    private fun handBackDate(jsonStr: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(jsonStr), this, changeQuickRedirect, false, 3001, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            val callBackData = Gson().fromJson(jsonStr, HotelWebViewCallBackData::class.java)

            val args = callBackData.arguments
            if (args != null) {
                val type = args.type
                val form = args.from
                val status = args.isValidateSuc
                if ("identifyCode" == form && "1" == type && "1" == status) {
                    // 验证码验证成功
                    val activityStack = HotelActivityLifecycleManager.getUserTrackOperator().pageStack
                    // The size check keeps size - 2 at index 0 or above; a stack of 3 reads index
                    // 1, the entry just before the last.
                    if (activityStack != null && activityStack.size > 1) {
                        val preStackActivity = activityStack[activityStack.size - 2]
                        val activity = preStackActivity.activity
                        val entity = HotelTrackEntity()
                        entity.category = "hotel_verifycode"
                        entity.label = "verify_success"
                        HotelTCTrackTools.trackTechEntityFromActivity(activity, entity)
                    }
                    // Called on every recognised success, even when the stack is too short to
                    // track the event.
                    HotelVerifyCodeSubscriber.cancelPendingRequests()
                }
            }

        }
    }



    /**
     * Only the container's own listener leads to finish; onClickEventExit runs on both paths to
     * pair with onClickEventEnter.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 3005, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        if (v === webcontainer) {
            finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        return super.onKeyDown(i, keyEvent)
    }

    /**
     * onRestart, onStart and onStop have no PatchProxy check; each only wraps the super call with
     * NBS lifecycle hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TEHotelContainerWebActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TEHotelContainerWebActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TEHotelContainerWebActivity::class.java.name)
        super.onStop()
    }
}
