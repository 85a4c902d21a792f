package com.qualerel.android.module.webapp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.annotation.Router
import com.qualerel.webview.SslErrorHandler
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "webSslError", project = "policy")
class WebSSLErrorProcessAction : IAction {


    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        if (PatchProxy.proxy(arrayOf<Any?>(invoker, bridgeData), this, changeQuickRedirect, false, 29916, arrayOf<Class<*>>(Invoker::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        // Argument 0 is cast to the container's SslErrorHandler (com.qualerel.webview). cancel() refuses the certificate,
        // so the page load stops instead of proceeding. With no argument, nothing is called.
        invoker.getArgument(0)?.let {
            (it as SslErrorHandler).cancel()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
