/*
 * Route interceptor registered as accountVerify. It lets a route through when the bundle already
 * carries a verify sign. Otherwise it stores the action type and the original uri in the bundle,
 * sends it to the inner verify route named by value (or "default" when value is empty), and yields
 * -1 instead of 0.
 */
package com.qualerel.android.module.account.verify

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.InterceptorDefine
import com.qualerel.urlroute.core.interceptor.Interceptor
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@InterceptorDefine(name = "accountVerify")
class AccountVerifyInterceptor : Interceptor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun intercept(invoker: Invoker, bridgeData: BridgeData): Int {
        // When the patch proxy reports support, its result replaces the whole check.
        val result = PatchProxy.proxy(arrayOf(invoker, bridgeData), this, changeQuickRedirect, false, 20152, arrayOf(Invoker::class.java, BridgeData::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // 校验
        return verifyBundle {
            val bundle = bridgeData.bundle
            // 校验不通过，拦截
            if (bundle.verifySign() == null) {
                bundle.putVerifyActionType(value)
                // An empty value routes to "default" instead.
                bundle.putVerifyDestUrl(bridgeData.uri.toUriString())
                // 通知校验接口，通过urlRouter上下文协议进行intent跳转
                URLBridge.createInnerRouter("verify", value.takeIf { !TextUtils.isEmpty(it) } ?: "default").putExtras(bundle).routeFromInvoker(invoker)
                -1
            } else {
                // Any non-null sign passes, an empty string included.
                0
            }
        }
    }
}
