/*
 * Routes onward to an address carried in the incoming request: the "redirect" parameter is
 * URL-decoded as UTF-8 and opened as an outer route from the same invoker. If the parameter is
 * missing, nothing happens.
 */
package com.qualerel.android.initializer.load

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import java.net.URLDecoder

@Router(module = "direct", project = "launcher", visibility = Visibility.OUTER)
class DirectLauncherAction : IAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        // When the Robust PatchProxy call reports isSupported, a patch has handled the call and
        // the original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(invoker, bridgeData), this, DirectLauncherAction.changeQuickRedirect, false, 18472, arrayOf<Class<*>>(Invoker::class.java, BridgeData::class.java), Void.TYPE).isSupported) return
        bridgeData.uri.getParam("redirect")?.let {
            URLBridge.createOuterRouter(URLDecoder.decode(it, "UTF-8")).routeFromInvoker(invoker)
        }
    }
}
