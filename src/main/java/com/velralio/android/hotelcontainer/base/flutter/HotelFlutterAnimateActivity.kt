/*
 * A Flutter container activity that can override its exit transition on finish. Whether it does is
 * read from HotelPageRouter's route parameters in onCreate. The lifecycle overrides wrap each
 * super call with NBS instrumentation calls. The companion builds new-engine and cached-engine
 * intents aimed at this activity class.
 */
package com.velralio.android.hotelcontainer.base.flutter

import android.os.Bundle
import android.view.KeyEvent
import com.velralio.android.flutter.ELongBoostActivity
import com.velralio.android.hotelcontainer.R
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.flutter.embedding.android.FlutterActivity

@NBSInstrumented
class HotelFlutterAnimateActivity : HotelFlutterBaseActivity() {

    /**
     * Set in onCreate and read in finish. The setter can change it in between.
     */
    private var needAnimation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check, so activityCreateEndIns must be called on both
        // return paths below.
        NBSTraceEngine.startTracing(HotelFlutterAnimateActivity::class.java.name)
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                1510,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // super.onCreate runs before the route params are read.
        super.onCreate(savedInstanceState)
        val params = HotelPageRouter.getRouteParams()
        // Only a value equal to "1" enables the animation. For example, "1" gives true, while "0"
        // or a missing key gives false.
        needAnimation = params.containsKey("flutter_params_need_animation") &&
                params["flutter_params_need_animation"] == "1"
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun finish() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                1511,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // overridePendingTransition is called right after finish, so the given animations replace
        // the default exit transition.
        super.finish()
        if (needAnimation) {
            overridePendingTransition(
                R.anim.hotel_flutter_anim_keep,
                R.anim.hotel_flutter_slide_out_right
            )
        }
    }

    /**
     * Reports the flag that finish uses.
     */
    fun getNeedAnimation(): Boolean {
        return needAnimation
    }

    /**
     * Changes whether a later finish call applies the custom transition.
     */
    fun setNeedAnimation(needAnimation: Boolean) {
        this.needAnimation = needAnimation
    }

    /**
     * Delegates unchanged to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The begin and end calls bracket super so the measurement covers the superclass work.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelFlutterAnimateActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelFlutterAnimateActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The application state monitor is told before super runs, and the start-end mark is recorded
     * after it.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelFlutterAnimateActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * The application state monitor is told before super runs; no end mark follows.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelFlutterAnimateActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Builds the intent for a fresh Flutter engine through ELongBoostActivity, with this class
         * as the target activity.
         */
        fun getNewEngineIntentBuilder(): FlutterActivity.NewEngineIntentBuilder? {
            val patch = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                1512,
                arrayOf<Class<*>>(),
                FlutterActivity.NewEngineIntentBuilder::class.java
            )
            if (patch.isSupported) {
                return patch.result as FlutterActivity.NewEngineIntentBuilder?
            }
            return ELongBoostActivity.withNewEngine(
                HotelFlutterAnimateActivity::class.java
            )
        }

        /**
         * Like getNewEngineIntentBuilder, but the builder uses a cached engine.
         */
        fun getCachedEngineIntentBuilder(): FlutterBoostActivity.CachedEngineIntentBuilder? {
            val patch = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                1513,
                arrayOf<Class<*>>(),
                FlutterBoostActivity.CachedEngineIntentBuilder::class.java
            )
            if (patch.isSupported) {
                return patch.result as FlutterBoostActivity.CachedEngineIntentBuilder?
            }
            return ELongBoostActivity.withCacheEngine(
                HotelFlutterAnimateActivity::class.java
            )
        }
    }
}
