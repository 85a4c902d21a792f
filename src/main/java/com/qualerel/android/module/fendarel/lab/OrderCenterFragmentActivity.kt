/*
 * Shows activity_order_center and places a single OrderCenterFragment in fragment_container,
 * reusing one the fragment manager already holds under the tag OrderCenterFragment. New intents
 * clear RefreshRegister's needsRefresh and are then forwarded to that fragment, and onDestroy
 * clears the open flag in OrderCenterRouteRecord. The lifecycle callbacks are wrapped in NBS
 * instrumentation calls placed around the super calls. Each patchable method first asks PatchProxy
 * whether to skip its own body.
 */
package com.qualerel.android.module.fendarel.lab

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.fendarel.OrderCenterFragment
import com.qualerel.android.module.order.list.OrderCenterRouteRecord
import com.qualerel.android.module.fendarel.RefreshRegister
import com.qualerel.urlroute.URLBridge

/**
 * Hosts one OrderCenterFragment and keeps OrderCenterRouteRecord's open flag true while this
 * activity exists.
 */
@NBSInstrumented
class OrderCenterFragmentActivity : BaseActivity() {
    /**
     * Set in onCreate to the restored or new fragment, and read by onNewIntent.
     */
    private lateinit var fragment: Fragment
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * True when the intent carries a urlBridgeFlag extra at all; the extra's value is not read.
     */
    private fun isUrl2(intent: Intent): Boolean {
        return PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 24318, arrayOf<Class<*>>(Intent::class.java), Boolean::class.javaPrimitiveType).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
            intent.hasExtra("urlBridgeFlag")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check, and both the early return and the normal path end
        // with activityCreateEndIns.
        NBSTraceEngine.startTracing(OrderCenterFragmentActivity::class.java.getName())
        PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 24315, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).run {
            if (isSupported) {
                NBSAppInstrumentation.activityCreateEndIns()
                return
            }
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_order_center)
            val orderCenterListFragment = OrderCenterFragment()
            // The fragment receives the intent's own extras Bundle with fragment_in set to 1. If
            // the intent has no extras, the arguments stay null and no flag is set.
            val extras: Bundle? = intent.extras
            extras?.putInt("fragment_in", 1)
            orderCenterListFragment.arguments = extras
            // After a recreation the fragment manager already holds the tagged fragment, so that
            // one is reused and the instance built above is dropped. Adding again would put a
            // second fragment into the container.
            val restoredFragment = supportFragmentManager.findFragmentByTag("OrderCenterFragment")
            fragment = restoredFragment ?: orderCenterListFragment
            if (restoredFragment == null) {
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.add(R.id.fragment_container, fragment, "OrderCenterFragment")
                beginTransaction.commit()
            }
            OrderCenterRouteRecord.setOrderCenterOpen(true)
            NBSAppInstrumentation.activityCreateEndIns()
        }
    }

    private fun jumpHomeTabMine() {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24320, arrayOf<Class<*>>(), Void.TYPE).run {
            if (isSupported) {
                return
            }
            // Opens the homepage route with tag mytc, jump code -1 and the given intent flags,
            // using this activity as context.
            URLBridge.createInnerRouter("homepage", "homePage").putExtras(Bundle().apply {
                putString("tag", "mytc")
            }).setJumpCode(-1).setJumpFlag(603979776).open(this@OrderCenterFragmentActivity)
        }
    }

    override fun onBackPressed() {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24319, arrayOf<Class<*>>(), Void.TYPE).run {
            if (isSupported) {
                return
            }
            super.onBackPressed()
        }
    }

    public override fun onDestroy() {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24316, arrayOf<Class<*>>(), Void.TYPE).run {
            if (isSupported) {
                return
            }
            super.onDestroy()
            OrderCenterRouteRecord.setOrderCenterOpen(false)
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 24317, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).run {
            if (isSupported) {
                return
            }
            super.onNewIntent(intent)
            // needsRefresh is cleared before the fragment receives the new intent, so the fragment
            // handles it with the flag already false.
            RefreshRegister.getInstance().needsRefresh = false
            val currentFragment = fragment
            // The type check skips forwarding if the fragment is ever something other than
            // OrderCenterFragment.
            if (currentFragment is OrderCenterFragment) {
                currentFragment.onNewIntent(intent)
            }
        }
    }

    /**
     * Passes every key event straight to BaseActivity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onStart() {
        // Start, resume and restart are bracketed by NBS begin and end calls around the super
        // call.
        NBSApplicationStateMonitor.getInstance().activityStarted(OrderCenterFragmentActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrderCenterFragmentActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrderCenterFragmentActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStop() {
        // The stop is reported before super.onStop, and no end call follows, unlike the other
        // lifecycle methods.
        NBSApplicationStateMonitor.getInstance().activityStopped(OrderCenterFragmentActivity::class.java.getName())
        super.onStop()
    }
}
