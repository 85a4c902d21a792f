/*
 * Intercepts routes whose bundle carries both track data and a route. It caches any wakeRefId and
 * records a wake-up activity event. For track type 0x10 it also starts hover arousal and forwards
 * the route to the deeplink router. Every path returns 0.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.os.Bundle
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.arouse.HoverController
import com.qualerel.track.Track
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.InterceptorDefine
import com.qualerel.urlroute.core.interceptor.Interceptor
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@InterceptorDefine(name = "wakeUp-track")
class WakeUpTrackInterceptor : Interceptor(), PrintfExtensions, BundleExtensions {

    override fun intercept(invoker: Invoker, data: BridgeData): Int {
        val trackData = data.bundle.trackData() ?: return 0
        var route = data.bundle.route() ?: return 0

        // A wakeRefId in the data overwrites the shared cached one, so a later wake without it
        // reuses the last value seen.
        data.getStringIgnoreCase("wakeRefId")?.let { MemoryCache.Instance.wakeRefId = it }
        trackData.recordTrackData(route, invoker, data.getStringIgnoreCase("wakeType"), MemoryCache.Instance.wakeRefId)

        // 类型为16时通过deeplink路由打开该链接
        if (trackData.type == 0x10) {
            HoverController.getInstance().startArouse(route)
            URLBridge.createInnerRouter("deeplink", "of")
                .putExtras(Bundle().apply { putString("url", route) })
                .routeFromInvoker(invoker)
        }
        return 0
    }

    /**
     * Null label or value fall back to wakeType and the cached wakeRefId; e.g. null label with
     * wakeType "push" sends "push".
     */
    private fun TrackData.recordTrackData(route: String, invoker: Invoker, wakeType: String?, wakeRefId: String?) {
        printf { "${route} start track!" }
        printf { "${category}/${action}/${label ?: wakeType}/${value ?: wakeRefId}" }
        // The cast requires the invoker's context to be an Activity.
        Track.getInstance(invoker.context).trackActivityEvent(
            invoker.context as Activity,
            category,
            action,
            label ?: wakeType,
            value ?: wakeRefId
        )
    }
}
