/*
 * Hosts a web page in a full-screen container: it makes the status bar hidden or transparent,
 * builds a HotelFlutterWebview, loads the page named by the "url" intent extra and exposes a
 * HotelFwJavaScript bridge to it. Activity results are passed on to every plugin object stored in
 * the shared HotelFwConfigurations routeParams map. addJavascriptInterface, the status bar setup,
 * onActivityResult and onCreate first offer their call to PatchProxy and skip their own body when
 * a patch claims it. The lifecycle callbacks are bracketed by NBS tracing calls.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebView
import com.velralio.android.hotelcontainer.base.BaseContainerFragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility

@NBSInstrumented
@Router(project = "hotel", module = "fbview", visibility = Visibility.OUTER)
class HotelFbViewActivity : BaseContainerFragmentActivity() {
    companion object {
        /**
         * Static hook that PatchProxy reads to decide whether a loaded patch replaces a method
         * body of this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * 动态添加javascript 对象
     */
    private fun addJavascriptInterface(webView: WebView?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    webView
                ), this, changeQuickRedirect, false, 2059, arrayOf<Class<*>>(
                    WebView::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The bridge gets both this activity and the WebView it serves, so script calls can act on
        // either.
        val egifJavaScript =
            HotelFwJavaScript(
                this,
                webView
            )
        // Page scripts reach the bridge through the global name "HotelJavascript"; a null WebView
        // means no interface is added.
        webView?.addJavascriptInterface(egifJavaScript, "HotelJavascript")
    }
    private fun configureStatusBarForFullscreen() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 2058, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val window: Window = window

        // On API 30 and above the status bar is really hidden; below that it stays visible but is
        // transparent, with the layout drawn underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // R 及以上版本
            val controller = window.decorView.windowInsetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars())
            }
        } else {
            // 旧版本（R 以下）
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // insets from changing when bars toggle.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 2060,
                arrayOf<Class<*>>(
                    Int::class.java, Int::class.java,
                    Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Each value in routeParams must be a HotelFlutterBasePlugin or this cast throws; every
        // plugin receives the result, and their Boolean replies are ignored, so one plugin
        // handling it does not stop the others.
        HotelFwConfigurations.Instance.routeParams?.forEach { entry ->
            (entry.value as HotelFlutterBasePlugin).onActivityResult(requestCode, resultCode, data)
        }


    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check so that both the patched path and the normal path
        // close it with activityCreateEndIns.
        NBSTraceEngine.startTracing(HotelFbViewActivity::class.java.name)
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2057,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // Window flags and insets are set before setContentView installs the web container.
        configureStatusBarForFullscreen()

        val webview = HotelFlutterWebview(this)
        setContentView(webview)
        // Without a "url" extra nothing is loaded and the container stays blank.
        intent.getStringExtra("url")?.let { webview.loadUrl(it) }
        addJavascriptInterface(webview.getWebView())
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override
    fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelFbViewActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override
    fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelFbViewActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override
    fun onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(HotelFbViewActivity::class.java.name)

        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override
    fun onStop() {
        // Stop is reported to the state monitor before the superclass runs, mirroring onStart,
        // which reports before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelFbViewActivity::class.java.name)
        super.onStop()
    }

}
