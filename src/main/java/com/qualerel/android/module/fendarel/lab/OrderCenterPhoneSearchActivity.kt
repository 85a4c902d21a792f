/*
 * Hosts the order-center fragment in phone-search mode for a routed entry point. onCreate reads
 * the memberId, backto and phoneNumber extras, copies the launching extras into the fragment's
 * arguments with phone-search flags added, and attaches the fragment only on a fresh start. On a
 * back press the stored backto value decides the result: when StringBoolean.isTrue accepts it, the
 * activity routes to the home page and clears the activities above it; otherwise the default back
 * handling runs. onCreate and the back-navigation methods first ask PatchProxy whether a
 * registered redirect handles the call and return early if so, while the lifecycle overrides wrap
 * their super calls in tracing hooks.
 */
package com.qualerel.android.module.fendarel.lab

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.fendarel.OrderCenterFragment
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.string.StringBoolean

/**
 * The router annotation registers this activity under the orderCenter project and the
 * phoneQueryResult module with outer visibility, so it can be opened by route.
 */
@Router(project = "orderCenter", module = "phoneQueryResult", visibility = Visibility.OUTER)
@NBSInstrumented
class OrderCenterPhoneSearchActivity : BaseActivity() {
    /**
     * Set from intent extras in onCreate; each stays null when its extra is absent.
     */
    private var memberId: String? = null
    private var mobile: String? = null
    /**
     * Holds the "backto" extra, which needBackToMine tests on every back press.
     */
    private var backType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        // When the proxy handles the call, the create-end hook still runs so the trace started
        // above is closed, and super.onCreate is skipped.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 24321, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_center)
        memberId = intent.getStringExtra("memberId")
        backType = intent.getStringExtra("backto")
        mobile = intent.getStringExtra("phoneNumber")
        val transaction = supportFragmentManager.beginTransaction()
        val orderCenterFragment = OrderCenterFragment()
        // The launching extras bundle is reused when present so every original extra reaches the
        // fragment; the puts below overwrite any extras with the same keys.
        val bundle = intent.extras ?: Bundle()
        // Marks the arguments with fragment_in = 1 and phoneSearch = true for the fragment.
        bundle.putInt("fragment_in", 1)
        bundle.putString("memberId", memberId)
        bundle.putString("phoneNumber", mobile)
        bundle.putBoolean("phoneSearch", true)
        orderCenterFragment.arguments = bundle
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // again would stack a second one under the same tag.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, orderCenterFragment, "OrderCenterFragment")
            transaction.commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun needBackToMine(): Boolean {
        // When the proxy handles the call, its boxed result is returned as the answer.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24325, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A missing backto extra reaches StringBoolean.isTrue as null.
        return StringBoolean.isTrue(backType)
    }

    private fun backToMine() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24323, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // The home route gets tag "mytc" and jump code -1, and the SINGLE_TOP | CLEAR_TOP flags
        // bring an existing home screen forward instead of opening a new one.
        val bundle = Bundle()
        val param = "mytc"
        bundle.putString("tag", param)
        URLBridge.createInnerRouter("homepage", "homePage")
                .putExtras(bundle).setJumpCode(-1)
                .setJumpFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .open(this)
    }

    //回到订单中心
    private fun backToOrderCenter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24324, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Opens the orderCenter "all" route with the same flags but no extras.
        URLBridge.createInnerRouter("orderCenter", "all")
                .setJumpFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .open(this)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24322, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only a true backto value leaves through the home page.
        if (needBackToMine()) backToMine() else super.onBackPressed()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Static field read by every PatchProxy call in this class; it starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each lifecycle override brackets its super call with begin and end hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are also reported to the application state monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
