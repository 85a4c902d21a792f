/*
 * Registers the app with the push service some time after startup. actEvent takes the Application
 * from the invoker's context and starts a global coroutine that waits and then calls init. init
 * builds a PushConfig and passes it to TEPushManager. Both methods first offer their arguments to
 * PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.qualerel.android.initializer.app.car

import android.app.Application
import com.velralio.push.core.PushConfig
import com.velralio.push.core.TEPushManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Router(project = "init", module = "carPush")
class CarPushInit : IAction {

    companion object {
        /**
         * This field is shared by both PatchProxy.proxy calls in the class, and each call pairs it
         * with its own numeric id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {

        val clazzArray = arrayOf<Class<*>>(
            Invoker::class.java,
            BridgeData::class.java
        )
        val paramArray = arrayOf<Any>(invoker, bridgeData)
        val patchRes = PatchProxy.proxy(
            paramArray,
            this,
            changeQuickRedirect,
            false,
            18263,
            clazzArray,
            Void.TYPE
        )
        if (patchRes.isSupported) {
            return
        }
        // A context that is not an Application ends the method silently, so push is never
        // initialized for that call.
        val application = invoker.context as? Application ?: return
        // Push registration is deferred by 30 seconds after startup
        GlobalScope.launch {
            delay(30000L)
            init(application)
        }
    }

    fun init(application: Application) {
        val clazzArray = arrayOf<Class<*>>(
            Application::class.java
        )
        val paramArray = arrayOf<Any>(application)
        val patchRes = PatchProxy.proxy(
            paramArray,
            this,
            changeQuickRedirect,
            false,
            18264,
            clazzArray,
            Void.TYPE
        )
        if (patchRes.isSupported) {
            return
        }
        // This config turns on the Huawei, Vivo, Oppo and Xiaomi channels and turns off Getui.
        var config = PushConfig.Builder()
            .setHuaweiEnabled(true)
            .setVivoEnabled(true)
            .setOppoEnabled(true)
            .setXiaomiEnabled(true)
            .setGetuiEnabled(false)
            .build()

        TEPushManager.getInstance().init(application, 102, config)
    }
}
