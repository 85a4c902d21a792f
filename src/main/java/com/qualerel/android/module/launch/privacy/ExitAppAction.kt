/*
 * Closes the app when routed to "exit": after a 500 ms delay on the main thread it finishes and
 * removes every task that ActivityManager lists for this app. Nothing happens when the invoker
 * carries no context.
 */
package com.qualerel.android.module.launch.privacy

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

/**
 * Desc: 退出app，会关闭所有app中的task，延时500ms执行
 */
@Router(module = "exit", project = "app")
class ExitAppAction : IAction {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Main-looper handler, so the task removal always runs on the UI thread, whatever thread
     * routed the call.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun actEvent(invoker: Invoker, bridge: BridgeData) {
        if (PatchProxy.proxy(arrayOf<Any>(invoker, bridge), this, changeQuickRedirect, false, 22341, arrayOf<Class<*>>(Invoker::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a context there is no ActivityManager to ask, so the route quietly ends here.
        val context = invoker.context ?: return

        // 延时关闭
        handler.postDelayed({
            if (PatchProxy.proxy(arrayOf<Any>(context), null, changeQuickRedirect, true, 22342, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return@postDelayed
            }
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // appTasks lists only this app's own tasks, so other apps are untouched.
            // finishAndRemoveTask also drops each task from the recents screen.
            for (task in activityManager.appTasks) {
                task.finishAndRemoveTask()
            }
        }, 500)
    }
}
