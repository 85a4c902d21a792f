/*
 * Serves as the shared base for hotel Flutter pages in the boost activity container. It adds touch
 * collection, status-bar styling and NBS performance tracing around the lifecycle. Most methods
 * first call PatchProxy.proxy with changeQuickRedirect and a fixed index; when the result reports
 * isSupported, that result or an early return replaces the body. Touches go to
 * ReCrawlerDataManager and HotelOperheatTouchEventManager, which onResume points at the current
 * url and starts, and which onPause stops and flushes.
 */
package com.velralio.android.hotelcontainer.base.flutter

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.velralio.android.flutter.ELongBoostActivity
import com.velralio.android.flutter.TCELFlutterBoostActivity
import com.velralio.android.hotelcontainer.collect.ReCrawlerDataManager
import com.velralio.android.hotelcontainer.collect.operheatlog.HotelOperheatTouchEventManager
import com.velralio.android.hotelcontainer.utils.StatusBarUtil
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.flutter.embedding.android.FlutterActivity

/**
 * Open for subclassing; the NBS hooks key their timings by javaClass.name, so each subclass is
 * reported under its own name.
 */
@NBSInstrumented
open class HotelFlutterBaseActivity : TCELFlutterBoostActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * Shared by every PatchProxy.proxy call in this class; indices 1514 to 1522 tell it which
         * method is asking.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 跳转方式
         */
        fun newEngineIntent(): FlutterActivity.NewEngineIntentBuilder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1521, arrayOf<Class<*>>(), FlutterActivity.NewEngineIntentBuilder::class.java)
        if (result.isSupported) {
            return result.result as FlutterActivity.NewEngineIntentBuilder?
        }
        // Both builders name HotelFlutterBaseActivity itself as the target, not a subclass.
        return ELongBoostActivity.withNewEngine(HotelFlutterBaseActivity::class.java)
        }

         fun cachedEngineIntent(): FlutterBoostActivity.CachedEngineIntentBuilder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1522, arrayOf<Class<*>>(), FlutterBoostActivity.CachedEngineIntentBuilder::class.java)
        if (result.isSupported) {
            return result.result as FlutterBoostActivity.CachedEngineIntentBuilder?
        }
        return ELongBoostActivity.withCacheEngine(HotelFlutterBaseActivity::class.java)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 1518, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Both collectors get the event before normal dispatch, so they see it whether or not a
        // child view consumes it; only super's result is returned.
        ReCrawlerDataManager.getInstance().onTouchEvent(ev)
        HotelOperheatTouchEventManager.getInstance().onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1515, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Closing goes through back() instead of super.finish(), so callers of finish() take
        // whatever path back() takes.
        back()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 1519, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check and activityCreateEndIns runs on both exits, so
        // each create is closed in the trace. A replacement body must call super.onCreate itself,
        // or the framework throws SuperNotCalledException.
        NBSTraceEngine.startTracing(javaClass.name)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1514, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1517, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // Runs after super.onPause and undoes what onResume started: listening stops, then the
        // touch manager is flushed.
        ReCrawlerDataManager.getInstance().stopListening()
        HotelOperheatTouchEventManager.getInstance().flush()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1516, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()

        // Runs on every resume, after super.onResume, so both collectors attribute later touches
        // to this page's url until the matching onPause.
        ReCrawlerDataManager.getInstance().onPageChanged(url)
        ReCrawlerDataManager.getInstance().startListening(this)
        HotelOperheatTouchEventManager.getInstance().setPageName(url)
        HotelOperheatTouchEventManager.getInstance().init(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Only when setStatusBarDarkMode reports failure is the fixed fallback color applied, and it
     * is the same color for both modes.
     */
    fun refreshStatusBarColor(darkMode: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(darkMode), this, changeQuickRedirect, false, 1520, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (darkMode) {
            if (!StatusBarUtil.setStatusBarDarkMode(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000)
            }
        } else {
            if (!StatusBarUtil.setStatusBarDarkMode(this, false)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These last lifecycle hooks have no patch check; only the NBS calls wrap super.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Started is reported before super.onStart and stopped before super.onStop, so the monitor
        // sees the two events as a pair.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
