/*
 * Phone-number verification screen that reuses TemplateVerifyInterceptorActivity and only sets its
 * title and button text in onCreate. The lifecycle overrides wrap the parent's calls in NBS
 * instrumentation markers so each stage is traced. A redirect in changeQuickRedirect can take over
 * onCreate entirely through PatchProxy. The screen is registered for URL routing under the
 * "verify" project.
 */
package com.qualerel.android.module.account.verify

import android.os.Bundle
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.urlroute.annotation.Router

/**
 * 手机验证码页面
 */
@Router(module = "default", project = "verify")
@NBSInstrumented
class VerifyActivity : TemplateVerifyInterceptorActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check so the early-return path still has an open trace
        // to close.
        NBSTraceEngine.startTracing(VerifyActivity::class.java.name)
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                20315,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // The create-end marker is sent on this path too, so a patched onCreate still closes
            // the trace started above; super.onCreate is skipped here.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // The title reads "Please verify your phone number" and the button reads "Verify".
        title = "请验证您的手机号"
        verifyButtonText = "验证"
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VerifyActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VerifyActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor hears of the start before super.onStart, and the end marker follows
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(VerifyActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VerifyActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
