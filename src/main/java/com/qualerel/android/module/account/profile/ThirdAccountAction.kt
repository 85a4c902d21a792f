/*
 * Routes the third-party account binding request to one of two inner account pages, picked by the
 * login type stored in MemoryCache.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.global.MemoryCache
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "thirdAccountBind", project = "account")
class ThirdAccountAction : IAction {
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        // Login type "4" opens bindWechat without extras; any other value opens
        // thirdAccountBindOther and passes on the incoming URI bundle.
        when (MemoryCache.Instance.loginType) {
            "4" -> URLBridge.createInnerRouter("account", "bindWechat").routeFromInvoker(invoker)
            else -> URLBridge.createInnerRouter("account", "thirdAccountBindOther").putExtras(bridgeData.uri.bundle).routeFromInvoker(invoker)
        }
    }
}
