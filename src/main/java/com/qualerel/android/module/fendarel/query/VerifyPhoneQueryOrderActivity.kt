/*
 * Configures the shared verify-code screen for phone-number order lookup. After the base onCreate
 * it sets the title, the button text and a tips line whose leading asterisk is red. It reports the
 * login flag as false and adds a tracking event after the base class handles reported success,
 * reported failure and the commit click. Lifecycle methods are wrapped in NBS instrumentation
 * calls, and the patchable methods first offer the call to PatchProxy.
 */
package com.qualerel.android.module.fendarel.query

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.verify.IAccountHeader
import com.qualerel.android.module.account.verify.TemplateVerifyInterceptorActivity
import com.qualerel.android.module.fendarel.R
import com.qualerel.track.Track
import com.qualerel.urlroute.annotation.Router

/**
 * 手机号查单登录验证页面
 */
@NBSInstrumented
@Router(module = "order", project = "verify")
class VerifyPhoneQueryOrderActivity : TemplateVerifyInterceptorActivity(), IAccountHeader<BaseActivity> {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check, so the patched path also calls
        // activityCreateEndIns before it returns.
        NBSTraceEngine.startTracing(VerifyPhoneQueryOrderActivity::class.java.name)
        val constructorArgTypes = arrayOf<Class<*>>(Bundle::class.java)
        val constructorArgValues = arrayOf<Any?>(savedInstanceState)
        if (PatchProxy.proxy(constructorArgValues, this, changeQuickRedirect, false, 24420, constructorArgTypes, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // The base class runs first, and the title, button text and mTvTips changes below are
        // applied on top of its setup.
        super.onCreate(savedInstanceState)
        with(this) {
            title = "手机号查单"
            verifyButtonText = "查询订单"
            mTvTips.apply {
                gravity = Gravity.START
                visibility = View.VISIBLE
                val dimension = resources.getDimension(R.dimen.text_size_hint)
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
                // The tips say that only orders from the past year can be queried and that
                // non-member numbers are registered automatically after the query.
                text = SpannableString("仅支持查询近一年的订单\n*非会员手机号查询后自动注册").apply {
                    val mainRed = resources.getColor(R.color.main_red)
                    // The first line is 11 characters at indices 0 to 10 and the newline is index
                    // 11, so the span from 12 to 13 colors only the asterisk.
                    setSpan(ForegroundColorSpan(mainRed), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun enableLoginFlag(): Boolean {
        return false
    }

    /**
     * Both report callbacks use event id a_1102; the label ending in _1 marks success and _0 marks
     * failure, and each is tracked only after the base class has handled the report.
     */
    override fun onReportedSuccess() {
        val constructorArgTypes = arrayOfNulls<Class<*>>(0)
        val constructorArgValues = arrayOfNulls<Any>(0)
        if (PatchProxy.proxy(constructorArgValues, this, changeQuickRedirect, false, 24422, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        super.onReportedSuccess()
        Track.getInstance(this).trackActivity(this, "a_1102", "hqyzm_订单中心_短信_1")
    }

    override fun onReportedFailed(msg: String) {
        val constructorArgTypes = arrayOf<Class<*>>(String::class.java)
        val constructorArgValues = arrayOf<Any>(msg)
        if (PatchProxy.proxy(constructorArgValues, this, changeQuickRedirect, false, 24421, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        super.onReportedFailed(msg)
        Track.getInstance(this).trackActivity(this, "a_1102", "hqyzm_订单中心_短信_0")
    }

    /**
     * The commit click is tracked under the same event id, after the base handler has run.
     */
    override fun onClickVerifyCodeCommit() {
        val constructorArgTypes = arrayOfNulls<Class<*>>(0)
        val constructorArgValues = arrayOfNulls<Any>(0)
        if (PatchProxy.proxy(constructorArgValues, this, changeQuickRedirect, false, 24423, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        super.onClickVerifyCodeCommit()
        Track.getInstance(this).trackActivity(this, "a_1102", "查询订单_订单中心")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart, resume and start send their end mark after super, while start and stop report
        // to the state monitor before super.
        NBSAppInstrumentation.activityRestartBeginIns(VerifyPhoneQueryOrderActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VerifyPhoneQueryOrderActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VerifyPhoneQueryOrderActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VerifyPhoneQueryOrderActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
