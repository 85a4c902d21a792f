/*
 * A router action that turns a bridge bundle into a route string and a parameter map, then opens
 * it. It first tries FlutterWebRouteConfig.openFlutterRoute and falls back to
 * HotelPageRouter.openPage when that returns false. Both calls receive the same route, parameters
 * and jump code.
 */
package com.velralio.android.hotelcontainer.base.flutter

import com.velralio.android.flutter.utils.FlutterWebRouteConfig
import com.velralio.common.config.CommonConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@Router(
    module = "flutter",
    project = "hotel",
    visibility = Visibility.OUTER
)
class HotelFlutterAction : IAction {
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        if (PatchProxy.proxy(
                arrayOf(
                    invoker,
                    bridgeData
                ), this, changeQuickRedirect, false, 1509,
                arrayOf(Invoker::class.java, BridgeData::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 65534 applies when the bundle has no bridgeJumpCode. A null or non-numeric value
        // gives 0.
        var jumpCode = 65534
        val bundle = bridgeData.bundle
        // A null bundle opens nothing.
        if (bundle != null) {
            if (bundle.containsKey("bridgeJumpCode")) {
                jumpCode = bundle.getString("bridgeJumpCode")?.toIntOrNull() ?: 0
                bundle.remove(CommonConstants.BRIDGE_JUMP_CODE)
            }
            // The three urlBridge keys are skipped, "route" supplies the target, and every other
            // non-null value is copied into the parameters.
            val bundleIter = bundle.keySet().iterator()
            val paramsHashMap = hashMapOf<String, Any>()
            // Stays empty when the bundle has no "route" key.
            var route = ""
            while (bundleIter.hasNext()) {
                val key = bundleIter.next() as String
                if ("urlBridgeProject" == key || "urlBridgeModule" == key || "urlBridgeFlag" == key) {
                    continue
                }
                if ("route" == key) {
                    route = bundle[key] as String
                    continue
                }
                if (bundle[key] != null) {
                    paramsHashMap[key] = bundle[key] as Any
                }
            }
            // openFlutterRoute returning false means it did not handle the route, so
            // HotelPageRouter gets the same arguments.
            if (!FlutterWebRouteConfig.openFlutterRoute(
                    route,
                    paramsHashMap,
                    invoker.context,
                    jumpCode
                )
            ) {
                HotelPageRouter.openPage(
                    invoker.context,
                    route,
                    paramsHashMap,
                    jumpCode
                )
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
